/*
 * Shows and edits one building of a lighting project: its name, address, floor list, quick-switch
 * state and brightness threshold, all held in a shared ProjectViewModel. initView wires the
 * brightness seek bar and the floor list adapter. initEvent subscribes to the view model's
 * LiveData, attaches the row click and toggle handlers, and finally passes this class and the root
 * view to AutoActionProcess.bind. User edits are sent to the view model, and request outcomes come
 * back through status LiveData, which the fragment resets once handled. Destroying the fragment
 * calls exitEditBuilding.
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

class EditBuildingFragment : LightingFamilyBaseFragment<ProjectViewModel>() {
    /**
     * Assigned in initView; the buildingLiveData observer in initEvent uses it, so initView must
     * run before that LiveData delivers.
     */
    private lateinit var mAdapter: AddAreaAdapter
    /**
     * View slots annotated with an identity key and tag; the keys have the same form as codes
     * checked through IdentityCacheManager, such as AREA_ADD below.
     */
    @CheckIdentity(key = "AREA_EDIT", tag = "AREA_EDIT_NAME")
    var buildName: View? = null
    @CheckIdentity(key = "AREA_EDIT", tag = "AREA_EDIT_ADDRESS")
    var address: View? = null
    @CheckIdentity(key = "AREA_QUICK_SWITCH", tag = "AREA_QUICK_SWITCH")
    var toggle: View? = null
    @CheckIdentity(key = "AREA_DEL", tag = "AREA_DEL")
    var delete: View? = null

    @CheckIdentity(key = "THRESHOLD_EDIT", tag = "THRESHOLD_EDIT")
    var seekbarView: View? = null


    override fun getLayoutId(): Int {
        return R.layout.family_fragment_edit_building
    }

    override fun getViewModelClass(): Class<ProjectViewModel> {
        return ProjectViewModel::class.java
    }

    override fun initView() {
        // If the fragment has no activity, the safe calls yield null and the label is set to null.
        requireView().findViewById<TextView>(R.id.tvSave).text=activity?.resources?.getString(R.string.action_done)
        requireView().findViewById<ColorSeekBar>(R.id.brightnessSeekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // brightness never goes below 1
                if(progress==0) {
                    // Setting progress fires onProgressChanged again with 1, which writes the
                    // label, so a drag to 0 ends up showing "1%" rather than "0%".
                    seekBar.progress = 1
                }
                if(progress != 0){
                    requireView().findViewById<TextView>(R.id.tvCurrentBrightness).text = progress.toString() + "%"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            // Sends the brightness only when the drag is released, so each gesture produces one
            // request instead of one per step; the AreaSetting carries only the brightness.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                val areaSetting = AreaSetting()
                areaSetting.setCurrentBrightness(progress)
                mViewModel.onAreaSettingChange(1, areaSetting)
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rvFloor).layoutManager = LinearLayoutManager(context)
        // Tapping the add row asks for a floor name. Tapping a floor tells the view model which
        // floor was chosen before EditFloorFragment is added.
        mAdapter = AddAreaAdapter(res2String(R.string.cl_add_floor)).apply {
            setOnAddListener {
                showInputFloorDialog()
            }
            setOnItemClickListener {
                mViewModel.enterEditFloor(it)
                addFragment(this@EditBuildingFragment, EditFloorFragment.getFragment())
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvFloor).adapter = mAdapter
    }

    override fun initEvent() {
        // A null floor list is shown as empty.
        mViewModel.buildingLiveData.observe(this) {
            mAdapter.updateDataSource(it ?: emptyList())
            // hide the floor title when there are no floors and the user may not add one
            if(it==null||it.isEmpty()){
                if(!IdentityCacheManager.getInstance().isContainsCode("AREA_ADD")){
                    requireView().findViewById<TextView>(R.id.tvName).gone()
                }else{
                    requireView().findViewById<TextView>(R.id.tvName).visible()
                }
            }else{
                requireView().findViewById<TextView>(R.id.tvName).visible()
            }
        }
        mViewModel.buildingNameLiveData.observe(this) {
            requireView().findViewById<ItemView>(R.id.itName).content = it ?: ""
        }
        mViewModel.buildingAddressLiveData.observe(this) {
            requireView().findViewById<ItemView>(R.id.itAddress).content = it ?: ""
        }
        mViewModel.currentBuildingBrightness.observe(this) {
            // The seek bar gets the LiveData value truncated to Int, while the label shows the
            // value's own string form followed by "%".
            requireView().findViewById<ColorSeekBar>(R.id.brightnessSeekbar).setProgress(mViewModel.currentBuildingBrightness.value!!.toInt())
            requireView().findViewById<TextView>(R.id.tvCurrentBrightness).text = mViewModel.currentBuildingBrightness.value.toString() + "%"
        }
        mViewModel.buildingQuickSwitchLiveData.observe(this) {
            // Any other status leaves the toggle as it is.
            if (it != null) when (it) {
                CheckStatus.CHECKED -> requireView().findViewById<ItemToggleView>(R.id.quickSwitch).setToggleSwitchChecked(true)
                CheckStatus.UN_CHECKED -> requireView().findViewById<ItemToggleView>(R.id.quickSwitch).setToggleSwitchChecked(false)
                else -> {}
            }
        }
        // SUCCESS also closes the floor-name dialog opened by showInputFloorDialog and reveals the
        // scroll view hidden in edit mode below. Each handled status is reset, so LiveData
        // redelivering its last value to a new observer does not repeat the toast or the dialog
        // close.
        mViewModel.buildingNetworkLiveData.observe(this) {
            if (it != null) when (it) {
                NetworkStatus.LOADING -> {
                    ProgressUtils.showLoadingViewFullPage(context)
                }
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    hideInputAreaDialog()
                    requireView().findViewById<NestedScrollView>(R.id.scrollView).visible()
                    mViewModel.resetBuildingNetwork()
                }
                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.resetBuildingNetwork()
                }
                else -> Unit
            }
        }
        mViewModel.deleteBuildingLiveData.observe(this) {
            if (it != null) when (it) {
                NetworkStatus.LOADING -> {
                    ProgressUtils.showLoadingViewFullPage(context)
                }
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    // A successful delete pops this fragment; onDeleteBuildingExecuteDone then
                    // clears the status in either outcome.
                    removeLastFragment(this@EditBuildingFragment)
                    mViewModel.onDeleteBuildingExecuteDone()
                }
                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.onDeleteBuildingExecuteDone()
                }
                else -> Unit
            }
        }
        // The dialog starts from the row's current text. Empty input only shows a toast, but
        // whitespace-only input is passed on.
        requireView().findViewById<ItemView>(R.id.itName).setOnClickListener {
            showInputDialog(
                    res2String(R.string.cl_building_name),
                    res2String(R.string.family_building_name_hint),
                    requireView().findViewById<ItemView>(R.id.itName).content,
                    {
                        if (it.isNotEmpty()) {
                            mViewModel.onBuildingNameChange(it)
                        } else {
                            showToast(getString(R.string.ty_light_empty_tips))
                        }
                    }
            )
        }
        requireView().findViewById<ItemView>(R.id.itAddress).setOnClickListener {
            showInputDialog(
                    res2String(R.string.family_project_address),
                    res2String(R.string.family_project_address_hint),
                    requireView().findViewById<ItemView>(R.id.itAddress).content,
                    {
                        if (it.isNotEmpty()) {
                            mViewModel.onBuildingAddressChange(it)
                        } else {
                            showToast(getString(R.string.ty_light_empty_tips))
                        }
                    }
            )
        }
        requireView().findViewById<ItemToggleView>(R.id.quickSwitch).setToggleListener(object : ItemToggleView.ItemToggleListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                val areaSetting = AreaSetting()
                // The quick-switch state is encoded as 1 for on and 0 for off.
                areaSetting.setQuickSwitchStatus(if (isChecked) 1 else 0)
                mViewModel.onAreaSettingChange(1, areaSetting)
            }
        })
        requireView().findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            showDeleteTip(R.string.cl_delete_building_confirm)
        }
        // In edit mode the content stays hidden until the building request reports SUCCESS.
        // Otherwise the quick switch and brightness rows are removed.
        if(BusinessProjectManager.editMode){
            requireView().findViewById<NestedScrollView>(R.id.scrollView).gone()
        }else{
            requireView().findViewById<ItemToggleView>(R.id.quickSwitch).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llSetBrightnessLayout).visibility = View.GONE
        }
        // Called after every view and listener above is set up, with this class and the root view.
        AutoActionProcess.bind(EditBuildingFragment::class.java, requireView())
    }

    /**
     * Fills the rows from the current LiveData values so they are not blank before the observers
     * deliver.
     */
    override fun initData() {
        requireView().findViewById<ItemView>(R.id.itName)
                .content = mViewModel.buildingNameLiveData.value ?: ""
        requireView().findViewById<ItemView>(R.id.itAddress).content = mViewModel.buildingAddressLiveData.value ?: ""
    }

    override fun doSave() {
        super.doSave()
        // A non-zero editType closes the whole host activity, while 0 returns to its root
        // fragment. The cast throws if the host is not a LightingFamilyBaseActivity.
        if (BusinessProjectManager.editType != 0) {
            (activity as LightingFamilyBaseActivity).finish()
        } else {
            (activity as LightingFamilyBaseActivity).showRootFragment()
        }
    }

    override fun initTitle() {
        setTitle(R.string.room_manage)
    }

    /**
     * Starts deletion; the outcome arrives through deleteBuildingLiveData, handled in initEvent.
     */
    override fun doDelete() {
        mViewModel.deleteBuilding()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the view model leave building-edit state whenever this fragment is destroyed,
        // whether after a save, a delete or a back press.
        mViewModel.exitEditBuilding()
    }

    private fun showInputFloorDialog() {
        // The entered floor name goes to addFloor. The dialog is closed only when
        // buildingNetworkLiveData reports SUCCESS, so it stays open after a failure.
        showInputAreaDialog(res2String(R.string.cl_new_floor)) {
            mViewModel.addFloor(it)
        }
    }

    companion object {
        /**
         * Returns a new instance on each call, typed as the base fragment.
         */
        fun getFragment(): LightingFamilyBaseFragment<*> {
            return EditBuildingFragment()
        }
    }

}
