/*
 * Lets only users whose cached identity holds the DEVICE_SUB_INFO_EDIT code rename the device or
 * set its position from the panel menu. For anyone else, both inherited actions do nothing.
 */
package com.tuya.lighting_panel.base.presenter;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

public class LightingDevPanelPresenter extends DevPanelMorePresenter {
    public LightingDevPanelPresenter(Context activity, Intent intent, IPanelMoreView iPanelMoreView) {
        super(activity, intent, iPanelMoreView);

    }

    @Override
    protected void showRenameDialog(){
        // Without the code the dialog never opens, and no message is shown here.
        if (IdentityCacheManager.getInstance().isContainsCode("DEVICE_SUB_INFO_EDIT")) {
            super.showRenameDialog();
        }
    }

    @Override
    protected void gotoConfigDevicePosition(){
        if (IdentityCacheManager.getInstance().isContainsCode("DEVICE_SUB_INFO_EDIT")) {
            super.gotoConfigDevicePosition();
        }
    }


}
