/*
 * Hosts an area-control fragment for one area on a full-screen placeholder layout. The static jump
 * method puts the area id and a toggle flag into the intent under the keys "areaId" and
 * "toggleable". onCreate reads them back with the same keys and passes them to the fragment.
 */
package com.tuya.smart.lighting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.fragment.AreaControlFragment
import com.syteno.stencil.base.activity.BaseActivity

class AreaControlListActivity : BaseActivity() {

    companion object {
        val TAG = AreaControlListActivity::class.java.simpleName

        @JvmStatic
        fun jump(activity: Activity, areaId: Long, toggle: Boolean) {
            val intent = Intent(activity, AreaControlListActivity::class.java)
            intent.putExtra("areaId", areaId)
            intent.putExtra("toggleable", toggle)
            activity.startActivity(intent)
        }
    }

    override fun getPageName(): String? {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_homepage_content_placeholder)
        val parentAreaId = intent.getLongExtra("areaId", -1)
        val toggleable = intent.getBooleanExtra("toggleable",true)
        val fragment = AreaControlFragment.newInstance(parentAreaId,toggleable)
        // commitAllowingStateLoss runs the transaction even after the activity state has been
        // saved, so this fragment swap may not survive a state restore.
        supportFragmentManager.beginTransaction().replace(R.id.fl_rootView, fragment).commitAllowingStateLoss()
    }

}
