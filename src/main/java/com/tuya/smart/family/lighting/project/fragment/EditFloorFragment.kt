/*
 * Shows the edit screen for one floor: its name, its list of areas, the favorite and quick-switch
 * toggles, and a brightness slider, all bound to the shared ProjectViewModel. initView wires the
 * slider and hides the toggles and brightness row when BusinessProjectManager.editMode is false.
 * initEvent then observes the view model's floor state and network-status LiveData, and wires
 * listeners that send user changes back through the view model. Each network-status observer shows
 * a full-page loading view on LOADING, hides it on SUCCESS or FAIL, and then calls that stream's
 * reset method on the view model.
 */
package com.tuya.smart.family.lighting.project.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.LightingFamilyBaseActivity
import com.tuya.smart.family.lighting.LightingFamilyBaseFragment
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.adapter.AddAreaAdapter
import com.tuya.smart.family.lighting.common.CheckStatus
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.family.lighting.extension.gone
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.showToast
import com.tuya.smart.family.lighting.extension.visible
import com.tuya.smart.family.lighting.project.ProjectViewModel
import com.tuya.smart.family.lighting.view.ItemToggleView
import com.tuya.smart.family.lighting.view.ItemView
import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.progress.ColorSeekBar

class EditFloorFragment : LightingFamilyBaseFragment<ProjectViewModel>() {

    /**
     * The four View fields below carry CheckIdentity keys and tags; AutoActionProcess.bind at the
     * end of initEvent receives this class and the root view.
     */
    @CheckIdentity(key = "AREA_EDIT",tag = "AREA_EDIT_NAME")
    var foolName: View? = null

    @CheckIdentity(key = "THRESHOLD_EDIT",tag = "THRESHOLD_EDIT")
    var seekbarView: View? = null

    @CheckIdentity(key = "AREA_QUICK_SWITCH",tag = "AREA_QUICK_SWITCH_QUICK")
    var toggle_quick: View? = null

    @CheckIdentity(key = "AREA_DEL",tag = "AREA_DEL")
    var delete: View? = null

    /**
     * Assigned in initEvent when the area list is set up; the floorLiveData observer pushes each
     * floor list into it.
     */
    private lateinit var mAdapter: AddAreaAdapter


    override fun getViewModelClass(): Class<ProjectViewModel> {
        return ProjectViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.family_fragment_edit_floor
    }

    companion object {
        /**
         * Takes no arguments; the screen reads all its floor state from the shared
         * ProjectViewModel.
         */
        fun getFragment(): LightingFamilyBaseFragment<*> {
            return EditFloorFragment()
        }
    }

    override fun initView() {
        val tvSave = requireView().findViewById<TextView>(R.id.tvSave)
        tvSave.text = activity?.resources?.getString(R.string.action_done)
        requireView().findViewById<ColorSeekBar>(R.id.brightnessSeekbar)
            .let { seekBar ->
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Dragging to 0 resets the progress to 1, which calls this method again with 1
                    // and shows "1%"; the label update is skipped for 0, so "0%" is never written
                    // here.
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        // Brightness never goes below 1%
                        if (progress == 0) {
                            seekBar!!.progress = 1
                        }
                        if (progress != 0) {
                            requireView().findViewById<TextView>(R.id.tvCurrentBrightness)
                                .text = "${progress}%"
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                    }

                    // The change is sent only when the drag ends, so one drag from 20 to 80 sends
                    // a single AreaSetting with currentBrightness 80 and no intermediate values;
                    // progress set from code never reaches this path.
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        val progress = seekBar!!.progress
                        AreaSetting().apply {
                            currentBrightness = progress
                            // The toggles pass the same first argument, 2, with an AreaSetting
                            // that has only the one changed field set.
                            mViewModel.onAreaSettingChange(2, this)
                        }
                    }
                })
            }

        // Outside edit mode, the favorite toggle, the quick-switch toggle and the brightness row
        // are all hidden.
        if(!BusinessProjectManager.editMode){
            requireView().findViewById<ItemToggleView>(R.id.add2Collection)
                .let {
                    it.visibility = View.GONE
                }

            requireView().findViewById<ItemToggleView>(R.id.quickSwitch)
                .let {
                    it.visibility = View.GONE
                }

            requireView().findViewById<LinearLayout>(R.id.llSetBrightnessLayout)
                .let {
                    it.visibility = View.GONE
                }
        }
    }

    override fun initEvent() {
        // A null list is shown as empty. The heading is hidden only when the list is empty and the
        // cached identity codes lack "AREA_ADD"; an empty list with "AREA_ADD" present keeps it
        // visible.
        mViewModel.floorLiveData.observe(this) {
            mAdapter.updateDataSource(it ?: emptyList())
            if (it.isNullOrEmpty() &&
                !IdentityCacheManager.getInstance().isContainsCode("AREA_ADD")
            ) {
                requireView().findViewById<TextView>(R.id.tvName).gone()
            } else {
                requireView().findViewById<TextView>(R.id.tvName).visible()
            }
        }

        mViewModel.floorNameLiveData.observe(this) {
            requireView().findViewById<ItemView>(R.id.itName)
                .content = it ?: ""
        }

        mViewModel.floorNetworkLiveData.observe(this) {
            when (it) {
                NetworkStatus.LOADING -> {
                    ProgressUtils.showLoadingViewFullPage(context)
                }

                // The area input dialog is closed here rather than in showInputAreaDialog, so it
                // stays open while the save is loading and after a failure.
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    hideInputAreaDialog()
                    requireView().findViewById<NestedScrollView>(R.id.scrollView).visible()
                    // The done call is made on both SUCCESS and FAIL, after the loading view is
                    // hidden.
                    mViewModel.onAreaSaveExecuteDone()
                }

                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.onAreaSaveExecuteDone()
                }
                else -> {}
            }
        }

        mViewModel.deleteFloorLiveData.observe(this) {
            when (it) {
                NetworkStatus.LOADING -> {
                    ProgressUtils.showLoadingViewFullPage(context)
                }

                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    // This screen is popped only after the delete succeeds; on failure it stays
                    // and shows the message.
                    removeLastFragment(this)
                    mViewModel.onDeleteFloorExecuteDone()
                }

                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.onDeleteFloorExecuteDone()
                }
                else -> {}
            }
        }

        // Only CHECKED and UN_CHECKED change the favorite toggle.
        mViewModel.floorFavorCheckedLiveData.observe(this) {
            when (it) {
                CheckStatus.UN_CHECKED -> {
                    requireView().findViewById<ItemToggleView>(R.id.add2Collection)
                        .setToggleSwitchChecked(false)
                }

                CheckStatus.CHECKED -> {
                    requireView().findViewById<ItemToggleView>(R.id.add2Collection)
                        .setToggleSwitchChecked(true)
                }
            }
        }

        // Setting progress from code goes through the slider listener in initView, which updates
        // the label but does not send a change, because only onStopTrackingTouch sends one.
        mViewModel.currentFloorBrightness.observe(this) {
            requireView().findViewById<ColorSeekBar>(R.id.brightnessSeekbar)
                .progress =
                mViewModel.currentFloorBrightness.value!!
            requireView().findViewById<TextView>(R.id.tvCurrentBrightness)
                .text =
                "${mViewModel.currentFloorBrightness.value.toString()}%"
        }

        // Mirrors the favorite observer for the quick-switch toggle.
        mViewModel.floorQuickSwitchLiveData.observe(this) {
            when (it) {
                CheckStatus.CHECKED -> {
                    requireView().findViewById<ItemToggleView>(R.id.quickSwitch)
                        .setToggleSwitchChecked(true)
                }

                CheckStatus.UN_CHECKED -> {
                    requireView().findViewById<ItemToggleView>(R.id.quickSwitch)
                        .setToggleSwitchChecked(false)
                }
            }
        }

        mViewModel.checkFloorFavorLiveData.observe(this) {
            when (it) {
                NetworkStatus.LOADING -> {
                    ProgressUtils.showLoadingViewFullPage(context)
                }

                // Both outcomes reset the favor-check stream after the loading view is hidden.
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    mViewModel.resetCheckFloorFavor()
                }

                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.resetCheckFloorFavor()
                }
                else -> {}
            }
        }

        requireView().findViewById<ItemToggleView>(R.id.add2Collection)
            .let { itemToggleView ->
                itemToggleView.setToggleListener(object : ItemToggleView.ItemToggleListener {
                    // The checked state maps to collectionStatus: 1 when checked, 0 when not.
                    override fun onCheckedChanged(isChecked: Boolean) {
                        AreaSetting().apply {
                            collectionStatus = if (isChecked) 1 else 0
                            mViewModel.onAreaSettingChange(2, this)
                        }
                    }
                })
            }

        requireView().findViewById<ItemToggleView>(R.id.quickSwitch)
            .let {
                it.setToggleListener(object : ItemToggleView.ItemToggleListener {
                    override fun onCheckedChanged(isChecked: Boolean) {
                        AreaSetting().apply {
                            // The checked state maps to quickSwitchStatus: 1 when checked, 0 when
                            // not.
                            quickSwitchStatus = if (isChecked) 1 else 0
                            mViewModel.onAreaSettingChange(2, this)
                        }
                    }
                })
            }
        requireView().findViewById<RecyclerView>(R.id.rvArea)
            .let {
                it.layoutManager = LinearLayoutManager(context)
            }

        requireView().findViewById<RecyclerView>(R.id.rvArea)
            .let {
                // The adapter is created with the "add area" label and devCount = true; its add
                // entry opens the new-area dialog.
                mAdapter = AddAreaAdapter(res2String(R.string.cl_add_area), devCount = true)
                mAdapter.setOnAddListener {
                    showInputAreaDialog()
                }

                // The view model is told which area was tapped before EditAreaFragment is added on
                // top of this screen.
                mAdapter.setOnItemClickListener {
                    mViewModel.enterEditArea(it)
                    addFragment(this@EditFloorFragment, EditAreaFragment.getFragment())
                }

                it.adapter = mAdapter
            }

        requireView().findViewById<ItemView>(R.id.itName)
            .let {
                // Tapping the name row opens a dialog prefilled with the current name.
                it.setOnClickListener {
                    showEditFloorNameDialog()
                }
            }

        requireView().findViewById<TextView>(R.id.tvDelete)
            .let {
                it.setOnClickListener {
                    // The delete tip shows the floor-delete confirmation text.
                    showDeleteTip(R.string.cl_delete_floor_confirm)
                }
            }

        // Runs last, after every view lookup and listener above is in place.
        AutoActionProcess.bind(EditFloorFragment::class.java, requireView())
    }

    /**
     * After the base save, a nonzero BusinessProjectManager.editType closes the whole activity; 0
     * returns to the activity's root fragment.
     */
    override fun doSave() {
        super.doSave()
        if(BusinessProjectManager.editType != 0){
            (activity as LightingFamilyBaseActivity).finish()
        }else {
            (activity as LightingFamilyBaseActivity).showRootFragment()
        }
    }

    override fun initData() {
        // Fills the name row from the current LiveData value, or an empty string if none is set
        // yet.
        requireView().findViewById<ItemView>(R.id.itName)
            .content = mViewModel.floorNameLiveData.value ?: ""
    }

    override fun initTitle() {
        setTitle(R.string.room_manage)
    }

    private fun showEditFloorNameDialog() {
        showInputDialog(
            res2String(R.string.cl_floor_name),
            res2String(R.string.family_floor_name_hint),
            requireView().findViewById<ItemView>(R.id.itName).content
        ) {
            // An empty name is rejected with a toast and never reaches the view model; any
            // non-empty text, even spaces, is passed on.
            if (it.isNotEmpty()) {
                mViewModel.onFloorNameChange(it)
            } else {
                showToast(getString(R.string.ty_light_empty_tips))
            }
        }
    }

    private fun showInputAreaDialog() {
        showInputAreaDialog(res2String(R.string.cl_new_area)) {
            // The result of addArea comes back through floorNetworkLiveData.
            mViewModel.addArea(it)
        }
    }

    override fun doDelete() {
        // The outcome arrives through deleteFloorLiveData, whose SUCCESS branch removes this
        // fragment.
        mViewModel.deleteFloor()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaves floor-edit state in the view model once the base teardown has run.
        mViewModel.exitEditFloor()
    }
}
