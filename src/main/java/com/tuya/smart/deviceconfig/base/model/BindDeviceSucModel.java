/*
 * Fetches the room list of the current home and hands it back through the base model's result
 * methods. getRoomList asks the family service for the current home id, then requests that home's
 * details from the home SDK. On success it passes the home's rooms to resultSuccess with code 5.
 * On error it passes the SDK's error code and message to resultError with code 6.
 */
package com.tuya.smart.deviceconfig.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.base.model.interfaces.IBindDeviceSucModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

/**
 * The rooms of the current home, for putting newly paired devices in them.
 */
public class BindDeviceSucModel extends BaseModel implements IBindDeviceSucModel {
    /**
     * The two result codes that tell a room-list success from a failure; a receiver of this
     * model's results matches on these values.
     */
    public static final int WHAT_ROOM_LIST_SUCCESS = 5;
    public static final int WHAT_ROOM_LIST_FAILURE = 6;

    public BindDeviceSucModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getRoomList() {
        AbsFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // If no family service is registered, the home id falls back to 0 and the detail request
        // is still sent for that id.
        long homeId = service == null ? 0 : service.getCurrentHomeId();
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Only the room list of the returned home is passed on, not the rest of its
                // details.
                resultSuccess(WHAT_ROOM_LIST_SUCCESS, bean.getRooms());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_ROOM_LIST_FAILURE, errorCode, errorMsg);
            }
        });
    }
}
