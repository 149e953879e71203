/*
 * Relays each homepage service event to one listener of the homepage API type, and drops the event
 * when no listener is set. setHomepageServiceListener stores the listener and replaces any earlier
 * one. onDestroy clears it, so events that arrive after that call do nothing.
 */
package com.tuya.smart.lighting.service;

import com.tuya.smart.homepage.api.AbsHomepageService;

public class LightingHomepageServiceImpl extends AbsHomepageService {

    // The homepage API listener, not the same-package HomepageServiceListener
    private com.tuya.smart.homepage.api.HomepageServiceListener mListener;

    public void setHomepageServiceListener(com.tuya.smart.homepage.api.HomepageServiceListener listener) {
        mListener = listener;
    }

    @Override
    public void onRoomRelationChanged() {
        // The null check covers events that come before a listener is set or after onDestroy has
        // cleared it.
        if (null != mListener) {
            mListener.onRoomRelationChanged();
        }
    }

    @Override
    public void onCreateFamilySuccess() {
        if (null != mListener) {
            mListener.onCreateFamilySuccess();
        }
    }

    @Override
    public void onFamilyDevsChanged() {
        if (null != mListener) {
            mListener.onFamilyDevsChanged();
        }
    }

    @Override
    public void onNetChangedUpdateCache() {
        if (null != mListener) {
            mListener.onNetChangedUpdateCache();
        }
    }

    @Override
    public void onDestroy(){
        mListener = null;
    }
}
