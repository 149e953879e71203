/*
 * Shows and edits one area's settings, with its name, favourite and quick-switch toggles and
 * brightness, and forwards each user change to the shared ProjectViewModel. The view model's
 * LiveData drives the widgets back and reports delete and save progress. initView sets up the
 * brightness bar and hides controls by mode. initEvent registers the observers and click handlers
 * and then binds the identity-annotated fields. onDestroy tells the view model that area editing
 * has ended.
 */
package com.tuya.smart.family.lighting.project.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.LightingFamilyBaseActivity
import com.tuya.smart.family.lighting.LightingFamilyBaseFragment
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.common.CheckStatus
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.showToast
import com.tuya.smart.family.lighting.project.ProjectViewModel
import com.tuya.smart.family.lighting.view.ItemToggleView
import com.tuya.smart.family.lighting.view.ItemView
import com.tuya.smart.home.sdk.bean.AreaSetting
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.lighting.sdk.project.ProjectManager
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.progress.ColorSeekBar

class EditAreaFragment : LightingFamilyBaseFragment<ProjectViewModel>() {
    companion object {
        fun getFragment(): LightingFamilyBaseFragment<*> {
            return EditAreaFragment()
        }
    }
    /**
     * These View fields are not assigned in this class; each carries a key/tag pair that
     * AutoActionProcess.bind can read from the class at the end of initEvent.
     */
    @CheckIdentity(key = "AREA_ADD",tag = "AREA_ADD")
    var addDevices:View?=null
    @CheckIdentity(key = "AREA_DEL",tag = "AREA_DEL")
    var delete:View?=null
    @CheckIdentity(key = "AREA_QUICK_SWITCH",tag = "AREA_QUICK_SWITCH_QUICK")
    var toggle_quick:View?=null
    @CheckIdentity(key = "AREA_EDIT",tag = "AREA_EDIT")
    var foolName:View?=null


    @CheckIdentity(key = "THRESHOLD_EDIT",tag = "THRESHOLD_EDIT")
    var seekbarView:View?=null


    override fun getLayoutId(): Int {
        return R.layout.family_fragment_edit_area
    }

    override fun getViewModelClass(): Class<ProjectViewModel> {
        return ProjectViewModel::class.java
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvSave).text =
            activity?.resources?.getString(R.string.action_done)
        // The bar is kept in the 1..max range: a drop to 0 is pushed back to 1, and only release
        // sends a value.
        requireView().findViewById<ColorSeekBar>(R.id.brightnessSeekbar).setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                // Setting progress here fires onProgressChanged again with 1, so dragging to 0
                // ends with the bar at 1 and the label at "1%"; the label never shows "0%" from a
                // drag.
                if (progress==0){
                    seekBar!!.progress=1
                }

                if (progress!=0){
                    requireView().findViewById<TextView>(R.id.tvCurrentBrightness).text="$progress%"
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A change is sent only when the touch ends, so one drag of 20 to 80 sends a
                // single setting with 80 and none of the steps between.
                val progress = seekBar!!.progress
                // The fresh AreaSetting carries only the brightness, leaving its other fields at
                // their defaults.
                var settings= AreaSetting()
                settings.currentBrightness=progress
                mViewModel.onAreaSettingChange(4,settings)
            }

        })

        // Outside edit mode, the favourite, quick-switch, brightness and add-device controls are
        // hidden.
        if (!BusinessProjectManager.editMode) {
            requireView().findViewById<ItemToggleView>(R.id.add2Collection).visibility = View.GONE
            requireView().findViewById<ItemToggleView>(R.id.quickSwitch).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llSetBrightnessLayout).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvAddNewDevice).visibility = View.GONE
        }

        // Adding devices is offered only when the area belongs to the SDK's current project, even
        // in edit mode.
        if (BusinessProjectManager.projectId != ProjectManager.getInstance().currentProjectId){
            requireView().findViewById<TextView>(R.id.tvAddNewDevice).visibility = View.GONE
        }
    }

    override fun initEvent() {
        // Delete results close this fragment on success and toast the message on failure. Either
        // way the loader is hidden first and onDeleteAreaExecuteDone is called afterwards.
        mViewModel.deleteAreaLiveData.observe(this, Observer {
            //进度条
            when (it) {
                NetworkStatus.LOADING -> ProgressUtils.showLoadingViewFullPage(context)
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    removeLastFragment(this)
                    mViewModel.onDeleteAreaExecuteDone()
                }
                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.onDeleteAreaExecuteDone()
                }
                else->{

                }
            }
        })
        //进度条
        mViewModel.areaNetworkLiveData.observe(this, Observer {
            // This follows the same loader pattern for area updates, but a success leaves the
            // fragment open.
            when (it) {
                NetworkStatus.LOADING -> ProgressUtils.showLoadingViewFullPage(context)
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    mViewModel.resetAreaNetwork()
                }
                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.resetAreaNetwork()
                }
                else->{

                }
            }
        })

        // A null name shows as empty text.
        mViewModel.areaNameLiveData.observe(this, Observer { requireView().findViewById<ItemView>(R.id.itName).content = it ?: "" })
        mViewModel.areaFavorCheckedLiveData.observe(this, Observer {
            // Only CHECKED and UN_CHECKED change the toggle; any other state leaves it as it is.
            when (it) {
                CheckStatus.UN_CHECKED -> {
                    requireView().findViewById<ItemToggleView>(R.id.add2Collection).setToggleSwitchChecked(false)
                }
                CheckStatus.CHECKED -> {
                    requireView().findViewById<ItemToggleView>(R.id.add2Collection).setToggleSwitchChecked(true)
                }
                else->{

                }

            }
        })
        //进度条
        mViewModel.checkAreaFavorLiveData.observe(this, Observer {
            // Favourite check requests use the same loader, toast and reset sequence as the other
            // network observers.
            when (it) {
                NetworkStatus.LOADING -> ProgressUtils.showLoadingViewFullPage(context)
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    mViewModel.resetCheckAreaFavor()
                }
                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.resetCheckAreaFavor()
                }
                else->{

                }
            }
        })
        mViewModel.currentAreaBrightness.observe(this, Observer {
            // This reads the LiveData's value instead of the observed argument, so a null value
            // throws. A value of 60 sets the bar to 60 and the label to "60%".
            requireView().findViewById<ColorSeekBar>(R.id.brightnessSeekbar).progress = mViewModel.currentAreaBrightness.value!!.toInt()
            requireView().findViewById<TextView>(R.id.tvCurrentBrightness).text="${mViewModel.currentAreaBrightness.value}%"
        })
        mViewModel.areaQuickSwitchLiveData.observe(this, Observer {
            when (it) {
                CheckStatus.CHECKED -> requireView().findViewById<ItemToggleView>(R.id.quickSwitch).setToggleSwitchChecked(true)
                CheckStatus.UN_CHECKED -> requireView().findViewById<ItemToggleView>(R.id.quickSwitch).setToggleSwitchChecked(false)
                else->{

                }
            }
        })
        requireView().findViewById<ItemToggleView>(R.id.add2Collection).setToggleListener(object : ItemToggleView.ItemToggleListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                val areaSetting = AreaSetting()

                // Only collectionStatus is set, as 1 for checked and 0 for unchecked, so the
                // request changes just the favourite flag.
                areaSetting.collectionStatus = if (isChecked) 1 else 0
                mViewModel.onAreaSettingChange(4, areaSetting)
            }
        })
        requireView().findViewById<ItemToggleView>(R.id.quickSwitch).setToggleListener(object : ItemToggleView.ItemToggleListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                val areaSetting = AreaSetting()
                // Likewise, only quickSwitchStatus is sent, as 1 or 0.
                areaSetting.quickSwitchStatus = if (isChecked) 1 else 0
                mViewModel.onAreaSettingChange(4, areaSetting)
            }
        })
        requireView().findViewById<TextView>(R.id.tvAddNewDevice).setOnClickListener {
            mViewModel.gotoDeviceList()
        }
        requireView().findViewById<ItemView>(R.id.itName).setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                // The dialog opens with the current name. An empty result shows a toast and is
                // never sent to the view model.
                showInputDialog(res2String(R.string.cl_area_name), res2String(R.string.family_input_name), requireView().findViewById<ItemView>(R.id.itName).content) { name ->
                    if (name.length > 0) {
                        mViewModel.onAreaNameChange(name)
                    } else {
                        showToast(getString(R.string.ty_light_empty_tips))
                    }
                }
            }
        })
        requireView().findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            showDeleteTip(com.tuya.smart.family.lighting.R.string.cl_delete_area_confirm)
        }

        // This runs after every listener is attached and uses view!!, so it throws if the fragment
        // has no view yet.
        AutoActionProcess.bind(EditAreaFragment::class.java,view!!)

    }

    override fun initData() {
        // This seeds the name row from whatever the view model already holds, using empty text if
        // it holds null.
        requireView().findViewById<ItemView>(R.id.itName).content=mViewModel.areaNameLiveData.value?:""
    }

    override fun doSave() {
        super.doSave()
        // A non-zero editType closes the whole host activity; zero returns to its root fragment.
        // Both branches cast the host activity, so any other host type throws.
        if (BusinessProjectManager.editType != 0) {
            (activity as LightingFamilyBaseActivity).finish()
        } else {
            (activity as LightingFamilyBaseActivity).showRootFragment()
        }
    }

    override fun initTitle() {
        setTitle(R.string.room_manage)
    }

    override fun doDelete() {
        // Deletion only starts the request; progress and the fragment's removal come through
        // deleteAreaLiveData.
        mViewModel.deleteArea()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The view model is told that area editing has ended whenever this fragment is destroyed,
        // whether it was saved, deleted or left.
        mViewModel.exitEditArea()
    }


}
