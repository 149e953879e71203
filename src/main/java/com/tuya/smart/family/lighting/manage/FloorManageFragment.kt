/*
 * Lists floors for BusinessProjectManager.floorId and lets the user add a floor by name or open
 * one for editing. initData starts the load, buildingLiveData fills the adapter, and
 * buildingNetworkLiveData drives the loading view and the toast. Tapping the add row opens a text
 * input dialog instead of a new screen. The entered name goes to addFloor. Tapping a row sets the
 * edit target on the view model, then EditFloorFragment is added.
 */
package com.tuya.smart.family.lighting.manage

import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.tuya.smart.family.lighting.project.fragment.EditFloorFragment
import com.tuya.smart.uispecs.component.ProgressUtils

class FloorManageFragment : LightingFamilyBaseFragment<ProjectViewModel>() {
    companion object {
        val fragment: LightingFamilyBaseFragment<*>
            get() = FloorManageFragment()
    }

    /**
     * Assigned in initView and read by the buildingLiveData observer in initEvent, so initView
     * must run before that observer receives data.
     */
    private lateinit var mAdapter: AddAreaAdapter

    override fun getLayoutId() = R.layout.family_fragment_area_manage

    override fun getViewModelClass() = ProjectViewModel::class.java

    override fun initView() {
        val rvArea = view!!.findViewById<RecyclerView>(R.id.rvArea)
        rvArea.layoutManager = LinearLayoutManager(context)
        mAdapter = AddAreaAdapter(res2String(R.string.cl_add_area), true, BusinessProjectManager.app).apply {
            rvArea.adapter = this
        }
        mAdapter.setOnAddListener {
            // Calls the private no-argument overload below, not the base class's version that
            // takes a title and a callback.
            showInputAreaDialog()
        }
        mAdapter.setOnItemClickListener {
            // The edit target is set on the view model before EditFloorFragment is added.
            mViewModel.enterEditFloor(it)
            addFragment(this, EditFloorFragment.getFragment())
        }
        // The layout's save button is not used on this screen.
        view!!.findViewById<TextView>(R.id.tvSave).gone()
    }

    override fun initData() {
        mViewModel.initFloorManageData(BusinessProjectManager.floorId)
    }

    override fun initEvent() {
        mViewModel.buildingLiveData.observe(this, Observer {
            // A null list is shown as an empty list, which clears every row.
            mAdapter.updateDataSource(it ?: emptyList())
        })
        mViewModel.buildingNetworkLiveData.observe(this, Observer {
            // SUCCESS and FAIL both hide the loading view and then call onAreaSaveExecuteDone,
            // while LOADING shows the full-page loader.
            when (it) {
                NetworkStatus.LOADING -> {
                    ProgressUtils.showLoadingViewFullPage(context)
                }
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    // Here the input dialog is closed only in the SUCCESS branch, not on FAIL.
                    hideInputAreaDialog()
                    // The `!!` throws if the status arrives while the fragment has no view.
                    view!!.findViewById<ScrollView>(R.id.scrollView).visible()
                    mViewModel.onAreaSaveExecuteDone()
                }
                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.onAreaSaveExecuteDone()
                }
                else -> {}
            }
        })
    }

    override fun initTitle() {
        setTitle(R.string.cl_floor)
    }


    /**
     * Opens the input dialog titled with the new-floor string and passes the entered text to
     * addFloor.
     */
    private fun showInputAreaDialog() {
        showInputAreaDialog(res2String(R.string.cl_new_floor)) {
            mViewModel.addFloor(it)
        }
    }
}
