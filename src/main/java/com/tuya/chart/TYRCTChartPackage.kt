/*
 * Registers the chart view managers with React Native: four chart and marker view managers and no
 * native modules, so this package adds UI components only.
 */
package com.tuya.chart

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.tuya.chart.viewmanager.TYRCTBarChartManager
import com.tuya.chart.viewmanager.TYRCTHorizontalBarChartManager
import com.tuya.chart.viewmanager.TYRCTLineChartManager
import com.tuya.chart.viewmanager.TYRCTMarkerViewManager
import java.util.Collections

class TYRCTChartPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return Collections.emptyList()
    }

    /**
     * A new list of fresh manager instances is built on every call, in the order bar, line,
     * horizontal bar, marker.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): ArrayList<ViewManager<*, *>> {
        return arrayListOf(
            TYRCTBarChartManager(),
            TYRCTLineChartManager(),
            TYRCTHorizontalBarChartManager(),
            TYRCTMarkerViewManager()
        )
    }
}
