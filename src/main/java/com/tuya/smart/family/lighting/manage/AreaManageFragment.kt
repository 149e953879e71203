/*
 * Fragment that lists the areas of the floor stored in BusinessProjectManager.floorId and lets the
 * user add an area or open one for editing. initData asks ProjectViewModel to load that floor.
 * initEvent observes the view model's floor list, floor name and network status to refresh the
 * adapter, the name field and the loading state. Adding goes through an input dialog into addArea,
 * and its result comes back as a network status.
 */
package com.tuya.smart.family.lighting.manage

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.LightingFamilyBaseFragment
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.adapter.AddAreaAdapter
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.family.lighting.extension.gone
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.showToast
import com.tuya.smart.family.lighting.extension.visible
import com.tuya.smart.family.lighting.project.ProjectViewModel
import com.tuya.smart.family.lighting.project.fragment.EditAreaFragment
import com.tuya.smart.family.lighting.project.fragment.EditFloorFragment
import com.tuya.smart.uispecs.component.ProgressUtils
import kotlinx.android.synthetic.main.family_fragment_area_manage.*

class AreaManageFragment : LightingFamilyBaseFragment<ProjectViewModel>() {

    companion object {
        fun getFragment(): LightingFamilyBaseFragment<*> = AreaManageFragment()
    }

    override fun getLayoutId(): Int = R.layout.family_fragment_area_manage

    override fun getViewModelClass(): Class<ProjectViewModel> = ProjectViewModel::class.java
    // lateinit: set in initView and read by the floorLiveData observer, so reading it before
    // initView runs throws.
    private lateinit var mAdapter: AddAreaAdapter

    override fun initView() {
        rvArea.layoutManager = LinearLayoutManager(context)
        mAdapter =
            AddAreaAdapter(R.string.cl_add_area.res2String(), true, BusinessProjectManager.app).apply {
                setOnAddListener {
                    showInputAreaDialog()
                }
                setOnItemClickListener {
                    // The clicked item goes to the view model before the edit fragment is pushed;
                    // editType 2 leads to floor editing, 3 to area editing, and other values do
                    // nothing.
                    if (BusinessProjectManager.editType == 2) {
                        mViewModel.enterEditFloor(it)
                        addFragment(this@AreaManageFragment, EditFloorFragment.getFragment())
                    } else if (BusinessProjectManager.editType == 3) {
                        mViewModel.enterEditArea(it)
                        addFragment(this@AreaManageFragment, EditAreaFragment.getFragment())
                    }
                }
            }
        rvArea.adapter = mAdapter
       tvSave.gone()
    }

    override fun initData() {

        // Loads data for the floor id written by the launching activity.
        mViewModel.initAreaManageData(BusinessProjectManager.floorId)
    }


    override fun initEvent() {
        // A null list is shown as empty.
        mViewModel.floorLiveData.observe(this, Observer { businessAreaBeans ->
            mAdapter.updateDataSource(businessAreaBeans ?: emptyList())
        })
        mViewModel.floorNameLiveData.observe(this, Observer { t -> itName.content = t ?: "" })
        mViewModel.floorNetworkLiveData.observe(this, Observer {
            // Null statuses are ignored.
            if (it == null) {
                return@Observer
            }
            when (it) {
                NetworkStatus.LOADING -> {
                    ProgressUtils.showLoadingViewFullPage(context)
                }
                NetworkStatus.SUCCESS -> {
                    // On success the input dialog is closed and the scroll view is shown; both
                    // success and failure then call onAreaSaveExecuteDone.
                    ProgressUtils.hideLoadingViewFullPage()
                    //隐藏对话框
                    hideInputAreaDialog()
                    scrollView.visible()
                    mViewModel.onAreaSaveExecuteDone()
                }
                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.onAreaSaveExecuteDone()
                }
                else -> {

                }
            }
        })
    }

    override fun initTitle() {
        // The title follows editType: 2 gives floor, 3 gives area, and any other value gives the
        // room management title.
        if (BusinessProjectManager.editType == 2) {
            setTitle(R.string.cl_floor)
        } else if (BusinessProjectManager.editType == 3) {
            setTitle(R.string.cl_area)
        }else{
            setTitle(R.string.room_manage)
        }
    }

    private fun showInputAreaDialog() {
        // Opens the base class's input dialog titled with the new-area string and passes the
        // entered name to addArea.
        showInputAreaDialog(R.string.cl_new_area.res2String()) {
            mViewModel.addArea(it)
        }
    }
}
