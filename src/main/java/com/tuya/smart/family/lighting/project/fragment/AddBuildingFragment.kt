/*
 * A screen for adding a building that sends name and address edits to ProjectViewModel and mirrors
 * its LiveData back into the views. The view model sets the save button state, the shown address
 * and the network status of a save. doSave asks the view model to add the building, and each
 * LOADING, SUCCESS or FAIL status then shows or hides a full-page loader. After SUCCESS or FAIL
 * the fragment calls onBuildingSaveExecuteDone.
 */
package com.tuya.smart.family.lighting.project.fragment

import android.widget.TextView
import com.tuya.smart.family.lighting.LightingFamilyBaseFragment
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.disabled
import com.tuya.smart.family.lighting.extension.showToast
import com.tuya.smart.family.lighting.project.ProjectViewModel
import com.tuya.smart.family.lighting.view.ItemInputView
import com.tuya.smart.family.lighting.view.ItemView
import com.tuya.smart.uispecs.component.ProgressUtils

class AddBuildingFragment : LightingFamilyBaseFragment<ProjectViewModel>() {

    companion object {
        fun getFragment(): LightingFamilyBaseFragment<*> = AddBuildingFragment()
    }

    override fun getLayoutId(): Int = R.layout.family_fragment_add_building

    override fun getViewModelClass() = ProjectViewModel::class.java

    override fun initView() {
        // Save starts disabled and stays so until buildingSaveButtonLiveData emits a status.
        requireView().findViewById<TextView>(R.id.tvSave).disabled()
    }

    override fun initEvent() {
        mViewModel.buildingSaveButtonLiveData.observe(this) {
            // A null emission is treated as DISABLE.
            mSaveButtonStatus = it ?: SaveButtonStatus.DISABLE
        }
        mViewModel.buildingAddressLiveData.observe(this) {
            // A null address clears the field instead of leaving the old text.
            requireView().findViewById<ItemView>(R.id.itAddress).content = it ?: ""
        }
        mViewModel.buildingSaveNetworkLiveData.observe(this) {
            when (it) {
                NetworkStatus.LOADING -> {
                    ProgressUtils.showLoadingViewFullPage(context)
                }
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    // On success the fragment removes itself before telling the view model the
                    // save has been handled.
                    removeLastFragment(this)
                    mViewModel.onBuildingSaveExecuteDone()
                }
                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    // On failure the screen stays open and shows the message carried by the
                    // status.
                    it.msg.showToast()
                    mViewModel.onBuildingSaveExecuteDone()
                }
                else -> {
                }
            }
        }

        requireView().findViewById<ItemInputView>(R.id.itName).setOnTextChangeListener {
            mViewModel.onAddBuildingNameChange(it)
        }
        requireView().findViewById<ItemView>(R.id.itAddress).setOnClickListener {
            // The dialog opens prefilled with the current address. An empty result only shows a
            // toast and leaves the view model's address unchanged.
            showInputDialog(R.string.family_project_address.res2String(), R.string.family_project_address_hint.res2String(),
                requireView().findViewById<ItemView>(R.id.itAddress).content) { content ->
                if (content.isNotEmpty()) {
                    mViewModel.onAddBuildingAddressChange(content)
                } else {
                    getString(R.string.ty_light_empty_tips).showToast()
                }
            }
        }
    }

    override fun initTitle() {
        setTitle(R.string.family_add_building)
    }

    override fun doSave() {
        mViewModel.addBuilding()
    }
}
