/*
 * Handles the family location screen: gotoMap opens the map-location page through UrlRouter, and
 * saveAddress sends the chosen address and coordinates to MapModel. The model's success or failure
 * Message is passed to IMapView by handleMessage. The constructor requires an Activity context,
 * whose reference is released in onDestroy.
 */
package com.tuya.smart.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IMapModel;
import com.tuya.smart.family.model.impl.MapModel;
import com.tuya.smart.family.view.IMapView;

public class MapPresenter extends BasePresenter {

    private IMapModel mMapModel;
    private IMapView mMapView;
    private Activity mActivity;

    /**
     * Passed as the request code when the map page is opened, so the caller's result handling can
     * match it.
     */
    public static final int MAP_RESULT_OK = 10001;
    public static final String LNG="lng";
    public static final String LAT="lat";
    public static final String ADDRESS="address";

    public static final String COUNTRY="country";
    public static final String PROVINCE="province";
    public static final String CITY="city";

    public MapPresenter(Context context, IMapView iMapView) {
        mMapModel = new MapModel(context, mHandler);
        mMapView = iMapView;
        mActivity = (Activity) context;
    }

    public void gotoMap(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_family_location", true);
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "map_location_setting", bundle,MAP_RESULT_OK));
    }

    public void saveAddress(FamilyBean bean, String address, double lat, double lng) {
        // Coordinates go to the model in lat, lng order, the same as this method's parameters.
        mMapModel.saveAddress( bean,address, lat, lng);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MapModel.WHAT_SAVE_ADDRESS_SUC:
                // Success needs no payload, so msg.obj is ignored.
                mMapView.saveAddressSuc();
                break;

            case MapModel.WHAT_SAVE_ADDRESS_FAIL:
                Result result2 = (Result) msg.obj;
                String error = result2.error;
                String errorCode = result2.errorCode;
                mMapView.saveAddressFail(error, errorCode);
                break;
            default:
                break;
        }

        // Every message is also given to BasePresenter.handleMessage.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the presenter stops referencing the Activity once it is destroyed.
        mActivity = null;
    }


}
