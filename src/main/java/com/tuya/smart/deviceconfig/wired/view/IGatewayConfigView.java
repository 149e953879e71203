package com.tuya.smart.deviceconfig.wired.view;

import androidx.fragment.app.Fragment;

/**
 * The list of found gateways, over which the binding and result pages of one gateway are shown.
 */
public interface IGatewayConfigView {
    void showFragment(Fragment fragment);

    void hidelistView();

    void clearFragments();

    void finishActivity();
}
