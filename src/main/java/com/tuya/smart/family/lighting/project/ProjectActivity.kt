/*
 * Hosts the project-management screens and picks the first fragment from state that callers store
 * in the BusinessProjectManager singleton before launch. For editType 1, 2 or 3 it asks the view
 * model for the bean with BusinessProjectManager.areaId. Once a non-null bean arrives on
 * areaLiveData, it puts the view model into building, floor or area edit mode and adds the
 * matching edit fragment. Any other editType opens ProjectFragment right away. Activity results
 * are passed on to the fragments, and the project id is reset on destroy.
 */
package com.tuya.smart.family.lighting.project

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.LightingFamilyBaseActivity
import com.tuya.smart.family.lighting.LightingFamilyBaseFragment
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.project.fragment.EditAreaFragment
import com.tuya.smart.family.lighting.project.fragment.EditBuildingFragment
import com.tuya.smart.family.lighting.project.fragment.EditFloorFragment
import com.tuya.smart.family.lighting.project.fragment.ProjectFragment
import com.tuya.smart.utils.CommonUtil

class ProjectActivity : LightingFamilyBaseActivity() {
    /**
     * Set by initViewModel, which initView calls first; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mViewModel: ProjectViewModel

    override fun getLayoutId(): Int {
        return R.layout.family_activity_project
    }

    fun getViewModelClass() = ProjectViewModel::class.java

    override fun initView() {
        initViewModel()

        mViewModel.areaLiveData.observe(this, Observer {
            // Null beans are ignored, so for edit types 1 to 3 no fragment is added until a
            // non-null bean is posted.
            if (it != null) {
                // edit type: 1 building, 2 floor, 3 area
                when (BusinessProjectManager.editType) {
                    1 -> {
                        it?.let {
                            mViewModel.enterEditBuilding(it)
                            addFragment(EditBuildingFragment.getFragment())
                        }
                    }
                    2 -> {
                        it?.let {
                            mViewModel.enterEditFloor(it)
                            addFragment(EditFloorFragment.getFragment())
                        }
                    }
                    3 -> {
                        it?.let {
                            mViewModel.enterEditArea(it)
                            addFragment(EditAreaFragment.getFragment())
                        }
                    }
                    else -> {
                        addFragment(ProjectFragment.getFragment())
                    }
                }
            }
        })

        // For example, editType 2 with areaId 42 calls getAreaBeanById(42). The fragment comes
        // later from the observer above, which calls enterEditFloor with the bean and adds
        // EditFloorFragment.
        when (BusinessProjectManager.editType) {
            1 -> {
                mViewModel.getAreaBeanById(BusinessProjectManager.areaId)
            }
            2 -> {
                mViewModel.getAreaBeanById(BusinessProjectManager.areaId)
            }
            3 -> {
                mViewModel.getAreaBeanById(BusinessProjectManager.areaId)
            }
            else -> {
                addFragment(ProjectFragment.getFragment())
            }
        }
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, resources.getColor(R.color.lighting_project_bg))
    }

    private fun addFragment(fragment: LightingFamilyBaseFragment<*>) {
        LightingFamilyBaseFragment.addRootFragment(fragment, supportFragmentManager)
    }

    /**
     * super.onBackPressed is not called; whether a fragment pops or the activity closes is left to
     * LightingFamilyBaseFragment.onBackPress.
     */
    override fun onBackPressed() {
        LightingFamilyBaseFragment.onBackPress(this, supportFragmentManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to each fragment held by the activity's own fragment manager;
        // fragments nested in child managers are not reached by this loop.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy. The launchers below write projectId into the shared
        // BusinessProjectManager, and this call resets it when the screen goes away.
        BusinessProjectManager.resetProjectId()
    }

    private fun initViewModel() {
        // Scoped to this activity, so the instance survives configuration changes, and fragments
        // that request it through the activity get the same one.
        mViewModel = ViewModelProviders.of(this).get(getViewModelClass())
    }

    companion object {
        fun actionStart(context: Context) {
            // Zero is stored as the project id. NEW_TASK is added when the context is not an
            // Activity, as Android requires when starting an activity from such a context.
            BusinessProjectManager.projectId = 0L
            context.startActivity(Intent(context, ProjectActivity::class.java)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }

        fun actionStart(context: Context, projectId: Long) {
            BusinessProjectManager.projectId = projectId
            context.startActivity(Intent(context, ProjectActivity::class.java))
        }

        /**
         * Leaves BusinessProjectManager.projectId unchanged, so the screen opens with whatever id
         * was stored last.
         */
        fun actionStartForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ProjectActivity::class.java), requestCode)
        }

        fun actionStartForResult(activity: Activity, projectId: Long, requestCode: Int) {
            BusinessProjectManager.projectId = projectId
            activity.startActivityForResult(Intent(activity, ProjectActivity::class.java), requestCode)
        }

        fun actionStart(context: Context, projectId: Long, editType: Int, areaId: Long) {
            // Only this launcher sets areaId and editType; the other launchers keep their previous
            // values.
            BusinessProjectManager.projectId = projectId
            BusinessProjectManager.areaId = areaId
            BusinessProjectManager.editType = editType
            context.startActivity(Intent(context, ProjectActivity::class.java))
        }
    }
}
