/*
 * Shows the current project's energy use and reloads it on every onResume through the lighting
 * business's project energy request. With no current project it shows a notice and sends no
 * request. A success fills the total line and adds one text row per entry of the "areas" array. A
 * failure shows the error message in the total line. The views are nullable fields set in
 * onCreateView, and the callbacks reach them through safe calls.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.IProjectManager
import com.tuya.smart.lighting.sdk.business.TuyaLightingBusiness
import java.util.Locale

/**
 * The monitor tab: the current project's energy use, in total and per top-level area, loaded
 * each time the tab is shown.
 */
class LightingMonitorFragment : Fragment() {
    private val business = TuyaLightingBusiness()
    private var projectTv: TextView? = null
    private var totalTv: TextView? = null
    private var areasLayout: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.lighting_monitor_fragment, container, false)
        projectTv = view.findViewById(R.id.tv_monitor_project)
        totalTv = view.findViewById(R.id.tv_monitor_total)
        areasLayout = view.findViewById(R.id.ll_monitor_areas)
        return view
    }

    override fun onResume() {
        super.onResume()
        loadEnergy()
    }

    private fun loadEnergy() {
        val projectManager = TuyaLightingKitSDK.getInstance().projectManager
        val projectId = projectManager.currentProjectId
        // Cleared before any request as well, so old rows never sit under a new project's name or
        // under the no-project notice.
        areasLayout?.removeAllViews()
        if (projectId == IProjectManager.NONE_PROJECT_ID) {
            projectTv?.setText(R.string.lighting_monitor_no_project)
            totalTv?.text = ""
            return
        }
        projectTv?.text = projectManager.currentProjectName
        business.getProjectEnergy(projectId, object : Business.ResultListener<JSONObject> {
            override fun onFailure(bizResponse: BusinessResponse, bizResult: JSONObject?, apiName: String) {
                totalTv?.text = bizResponse.errorMsg
            }

            override fun onSuccess(bizResponse: BusinessResponse, bizResult: JSONObject, apiName: String) {
                // Stops when the fragment has no Context, since none would be available to build
                // rows or read strings.
                val context = context ?: return
                // Cleared again on each success. When two resumes leave two requests in flight,
                // each success replaces the rows instead of adding to them.
                areasLayout?.removeAllViews()
                // getDoubleValue returns 0 when "total" is missing, so a missing total shows as
                // 0.00.
                totalTv?.text = getString(R.string.lighting_monitor_total, format(bizResult.getDoubleValue("total")))
                // Without an "areas" array, only the total is shown.
                val areas = bizResult.getJSONArray("areas") ?: return
                for (i in 0 until areas.size) {
                    val area = areas.getJSONObject(i)
                    val row = TextView(context)
                    row.text = getString(R.string.lighting_monitor_area, area.getString("name"), format(area.getDoubleValue("energy")))
                    areasLayout?.addView(row)
                }
            }
        })
    }

    /**
     * Two decimals with a US locale, so the separator is always a dot. For example, 3.14159
     * becomes "3.14" and 2.0 becomes "2.00".
     */
    private fun format(kwh: Double): String = String.format(Locale.US, "%.2f", kwh)

    companion object {
        fun newInstance(): LightingMonitorFragment = LightingMonitorFragment()
    }
}
