// The views of config_wifi_fragment_ap by id, as the Android extensions gave them.
package kotlinx.android.synthetic.main.config_wifi_fragment_ap

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.wifi.view.WifiChooseAndInputPasswordView

val Fragment.mChooseAndInputWifiView: WifiChooseAndInputPasswordView
    get() = requireView().findViewById(R.id.mChooseAndInputWifiView)

val Fragment.mTvHelp: TextView
    get() = requireView().findViewById(R.id.mTvHelp)
