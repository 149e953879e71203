// The views of config_wifi_fragment_ez by id, as the Android extensions gave them.
package kotlinx.android.synthetic.main.config_wifi_fragment_ez

import androidx.fragment.app.Fragment
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.wifi.view.WifiChooseAndInputPasswordView

val Fragment.mChooseAndInputWifiView: WifiChooseAndInputPasswordView
    get() = requireView().findViewById(R.id.mChooseAndInputWifiView)
