/*
 * Pairs a view, which hosts and swaps fragments and receives the result with device id, uuid and
 * name, with a presenter that is started and destroyed.
 */
package com.tuya.smart.bleconfig.view;

import androidx.fragment.app.Fragment;

/** BLE + Wi-Fi dual-mode pairing page and its presenter. */
public interface IWifiContract {

    interface View {
        void setPresenter(Presenter presenter);

        void initFragment(Fragment fragment);

        void replaceFragment(Fragment fragment);

        void onConfigResult(boolean success, String msg, String devId, String uuid, String name);
    }

    interface Presenter {
        void start();

        void destroy();
    }
}
