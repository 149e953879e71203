/*
 * Host activity for building management whose launch parameters live in BusinessProjectManager
 * rather than in the Intent. Each actionStart overload writes projectId, and the four-argument
 * form also writes editType and areaId, before starting the activity. onCreate then reads editType
 * to decide whether to add BuildingManageFragment as the root.
 */
package com.tuya.smart.family.lighting.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.LightingFamilyBaseActivity
import com.tuya.smart.family.lighting.LightingFamilyBaseFragment
import com.tuya.smart.family.lighting.R

class BuildingManageActivity : LightingFamilyBaseActivity() {
    companion object {

        /**
         * 添加
         */
        fun actionStart(context: Context) {
            // projectId 0 is written for the adding case; editType keeps whatever value was last
            // set.
            BusinessProjectManager.projectId = 0
            val intent = Intent(context, BuildingManageActivity::class.java)
            context.startActivity(intent)
        }

        fun actionStart(context: Context, projectId: Long) {
            // Leaves editType and areaId untouched; FLAG_ACTIVITY_NEW_TASK is added only when
            // context is not an Activity.
            BusinessProjectManager.projectId = projectId
            val intent = Intent(context, BuildingManageActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun actionStart(context: Context, projectId: Long, editType: Int, areaId: Long) {
            // This is the only overload that also sets editType and areaId; with editType 1 or 2
            // the activity adds no root fragment.
            BusinessProjectManager.projectId = projectId
            BusinessProjectManager.editType = editType
            BusinessProjectManager.areaId = areaId
            val intent = Intent(context, BuildingManageActivity::class.java)
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int = R.layout.family_activity_building_manage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragment()

    }

    /**
     * 编辑类型为 1 或 2 时不添加根页面
     */
    private fun addFragment() {
        if (BusinessProjectManager.editType != 1 &&
            BusinessProjectManager.editType != 2) {
            addFragment(BuildingManageFragment.fragment)
        }
    }

    private fun addFragment(fragment: LightingFamilyBaseFragment<*>) {
        LightingFamilyBaseFragment.addRootFragment(fragment, fm = supportFragmentManager)
    }

    override fun onBackPressed() {
        // super is not called; LightingFamilyBaseFragment.onBackPress handles the press.
        LightingFamilyBaseFragment.onBackPress(this, supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusinessProjectManager.resetProjectId()
    }
}
