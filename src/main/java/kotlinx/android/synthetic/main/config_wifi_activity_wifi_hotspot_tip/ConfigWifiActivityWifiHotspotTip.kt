// The views of config_wifi_activity_wifi_hotspot_tip by id, as the Android extensions gave them.
package kotlinx.android.synthetic.main.config_wifi_activity_wifi_hotspot_tip

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton

val Activity.mRvSSID: RecyclerView
    get() = findViewById(R.id.mRvSSID)

val Activity.mBtNext: LoadingButton
    get() = findViewById(R.id.mBtNext)

val Activity.mTvConfirm: TextView
    get() = findViewById(R.id.mTvConfirm)
