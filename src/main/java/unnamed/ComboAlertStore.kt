/*
 * Stores one combo-alert timestamp in secure "lighting_combo" preferences, plus a helper that
 * finds the start of the local day for comparing times.
 */
package unnamed

import android.content.Context
import com.tuya.smart.android.sec.storage.TYSecuritySharePreference
import java.util.TimeZone

object ComboAlertStore {
    // Truncates the time to local midnight, using the default zone's raw offset (no DST).
    fun getStartOfDay(timeMillis: Long): Long {
        val timeZone = TimeZone.getDefault()
        // Example at UTC+1: 90000000 plus 3600000 is 93600000, which modulo one day leaves
        // 7200000, giving 82800000, local midnight.
        return timeMillis - (timeMillis + timeZone.rawOffset) % 86400000
    }

    fun getComboAlertTime(context: Context?): Long {
        // A null context or an unset key both yield 0.
        return context?.let { ctx ->
            val sharedPreference = TYSecuritySharePreference(ctx, "lighting_combo")
            sharedPreference.getLongValue("cl_combo_alert", 0)
        } ?: 0
    }

    fun setComboAlertTime(context: Context, time: Long) {
        val sharedPreference = TYSecuritySharePreference(context, "lighting_combo")
        sharedPreference.putLongValue("cl_combo_alert", time)
    }
}
