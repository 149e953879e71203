package com.tuya.smart.deviceconfig.base.view;

/**
 * The Wi-Fi page of a pairing: the network to join and its password.
 */
public interface IWifiChooseView {
    String getSSID();

    String getPwd();

    void showSSID(String ssid);

    void setWifiPass(String pass);

    void showNoWifi();

    void useOtherWifi();

    void showButtonLoading(boolean isShow);

    boolean getLocationPermission();

    boolean getIsInitativeCheck();
}
