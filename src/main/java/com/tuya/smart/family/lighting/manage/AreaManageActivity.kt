/*
 * Screen that hosts either the floor or the area management fragment, chosen from
 * BusinessProjectManager's shared state. actionStart writes floorId, editType and projectId into
 * BusinessProjectManager before launching, and onCreate then reads editType, so those writes must
 * happen before the activity starts.
 */
package com.tuya.smart.family.lighting.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.LightingFamilyBaseActivity
import com.tuya.smart.family.lighting.LightingFamilyBaseFragment
import com.tuya.smart.family.lighting.R

class AreaManageActivity : LightingFamilyBaseActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, which cannot start an
         * activity without it.
         */
        fun actionStart(context: Context, floorId: Long, editType: Int, projectId: Long) {
            BusinessProjectManager.floorId = floorId
            BusinessProjectManager.editType = editType
            BusinessProjectManager.projectId = BusinessProjectManager.getCurrentProjectId()
            BusinessProjectManager.projectId = projectId
            val intent = Intent(context, AreaManageActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.family_activity_area_manage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // editType 2 adds FloorManageFragment.fragment and 3 adds a new AreaManageFragment; any
        // other value adds nothing here.
        if (BusinessProjectManager.editType == 2) {
            addFragment(FloorManageFragment.fragment)
        } else if (BusinessProjectManager.editType == 3) {
            addFragment(AreaManageFragment.getFragment())
        }
    }

    private fun addFragment(fragment: LightingFamilyBaseFragment<*>) {
        LightingFamilyBaseFragment.addRootFragment(fragment, fm = supportFragmentManager)
    }

    /**
     * super is not called; back handling is left entirely to
     * LightingFamilyBaseFragment.onBackPress.
     */
    override fun onBackPressed() {
        LightingFamilyBaseFragment.onBackPress(this, supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusinessProjectManager.resetProjectId()
    }
}
