/*
 * Shows the project's buildings as a list and opens add or edit screens from it. The adapter is
 * built in initView and filled from projectLiveData in initEvent. projectNetworkLiveData drives a
 * full-page loading view, a toast on failure, and closing the input dialog on success. Before each
 * add or edit fragment is added, the shared ProjectViewModel is switched into the matching mode,
 * so that call has to come first.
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
import com.tuya.smart.family.lighting.project.fragment.AddBuildingFragment
import com.tuya.smart.family.lighting.project.fragment.EditBuildingFragment
import com.tuya.smart.uispecs.component.ProgressUtils

class BuildingManageFragment : LightingFamilyBaseFragment<ProjectViewModel>() {
    /**
     * The getter builds a new fragment on every read, so each access returns a separate instance.
     */
    companion object {
        val fragment: LightingFamilyBaseFragment<*>
            get() = BuildingManageFragment()
    }

    /**
     * Assigned only in initView, but read by the projectLiveData observer in initEvent, so
     * initView must run before that observer receives data.
     */
    private lateinit var mAdapter: AddAreaAdapter

    override fun getLayoutId() = R.layout.family_fragment_building_manage

    override fun getViewModelClass() = ProjectViewModel::class.java

    override fun initView() {
        // SUCCESS and FAIL both hide the loading view and then call resetProjectNetwork, while
        // LOADING leaves the status as it is.
        mViewModel.projectNetworkLiveData.observe(this, Observer {
            when (it) {
                NetworkStatus.LOADING -> {
                    ProgressUtils.showLoadingViewFullPage(context)
                }
                NetworkStatus.SUCCESS -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    hideInputAreaDialog()
                    // The `!!` throws if the status arrives while the fragment has no view.
                    view!!.findViewById<ScrollView>(R.id.scrollView).visible()
                    mViewModel.resetProjectNetwork()
                }
                NetworkStatus.FAIL -> {
                    ProgressUtils.hideLoadingViewFullPage()
                    showToast(it.msg)
                    mViewModel.resetProjectNetwork()
                }
                else -> {}
            }
        })
        val rvBuilding = view!!.findViewById<RecyclerView>(R.id.rvBuilding)
        rvBuilding.layoutManager = LinearLayoutManager(context)
        mAdapter = AddAreaAdapter(res2String(R.string.family_add_building), true, BusinessProjectManager.app).apply {
            rvBuilding.adapter = this
        }
        mAdapter.setOnAddListener {
            // Add mode is entered on the view model before AddBuildingFragment is added on top of
            // this one.
            mViewModel.enterAddBuilding()
            addFragment(this, AddBuildingFragment.getFragment())
        }
        mAdapter.setOnItemClickListener {
            // The clicked item goes to the view model first, so the edit target is set before
            // EditBuildingFragment is added.
            mViewModel.enterEditBuilding(it)
            addFragment(this, EditBuildingFragment.getFragment())
        }
        // The layout's save button is not used on this screen.
        view!!.findViewById<TextView>(R.id.tvSave).gone()
    }

    override fun initData() {
        mViewModel.initData()
    }

    override fun initEvent() {
        mViewModel.projectLiveData.observe(this, Observer {
            // A null list is shown as an empty list, which clears every row.
            mAdapter.updateDataSource(it ?: emptyList())
        })
    }

    override fun initTitle() {
        setTitle(R.string.cl_building)
    }

}
