/*
 * Declares what a pairing config screen offers its presenter: a guide image and tip texts, a
 * fragment stack it can push onto (with or without the default animation) or clear, a button
 * loading state, ways to leave the flow, and starting the next activity for a result.
 */
package com.tuya.smart.deviceconfig.base.view;

import android.content.Intent;

import com.syteno.stencil.base.fragment.BaseFragment;

/**
 * The config screen a pairing flow's presenter fills and drives.
 */
public interface IDeviceConfigView {
    void showImageGuide(String url);

    void setTvTip(String next, String helpTip);

    void setScrollBottomTip(String addBtText);

    void addFragment(BaseFragment baseFragment);

    void addFragmentWithDefaultAnimation(BaseFragment baseFragment);

    void clearFragments();

    void cancelConfigFlow();

    void exit();

    void showButtonLoading(boolean isShow);

    void startActivityForResult(Intent intent, int backCode, int direction, boolean finishLastActivity);

    void hideConfigTipsView();

    void finishActivity();
}
