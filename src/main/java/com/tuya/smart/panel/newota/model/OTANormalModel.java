/*
 * Wraps the SDK's OTA handle for one device. The check hands the SDK's firmware list or error to
 * the caller's IUpdateInfoParse. The upgrade's events go to the control model as a status code
 * with its data. Codes used here: 0 when the upgrade is asked for, 1 for progress with the
 * percent, 2 for failure or timeout with a Result, and 3 for success.
 */
package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.List;

/**
 * A device upgraded through the cloud (the device fetches its firmware itself).
 */
public class OTANormalModel extends OTABaseModel {
    protected ITuyaOta iTuyaOta;

    public OTANormalModel(Context context, SafeHandler handler, String devId, IOTAView.IOTAControlModel model) {
        super(context, handler, devId, model);
        init();
    }

    /** Makes the device's OTA handle once; later calls keep it. */
    protected void init() {
        // The constructor calls this; the guard keeps a second call from replacing the handle and
        // its listener.
        if (iTuyaOta != null) {
            return;
        }
        iTuyaOta = TuyaHomeSdk.newOTAInstance(mDevId);
        iTuyaOta.setOtaListener(new IOtaListener() {
            @Override
            public void onSuccess(int otaType) {
                mModel.onStatusChanged(3, otaType, mDevId, null);
            }

            @Override
            public void onFailure(int otaType, String code, String error) {
                mModel.onStatusChanged(2, otaType, mDevId, new Result(code, error));
            }

            @Override
            public void onProgress(int otaType, int progress) {
                mModel.onStatusChanged(1, otaType, mDevId, progress);
            }

            @Override
            public void onTimeout(int otaType) {
                // A timeout reaches the model as failure status 2 with code "TIMEOUT", so it is
                // handled like any other failure.
                mModel.onStatusChanged(2, otaType, mDevId, new Result("TIMEOUT", "upgrade timed out"));
            }
        });
    }

    @Override
    public void checkOTAInfo(final IUpdateInfoParse callBack) {
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                callBack.onReceivedInfo(list);
            }

            @Override
            public void onFailure(String code, String error) {
                callBack.onError(code, error);
            }
        });
    }

    @Override
    public void startOTA() {
        // The model hears of the start, with type -1, before the SDK starts the upgrade and can
        // report progress.
        mModel.onStatusChanged(0, -1, mDevId, null);
        iTuyaOta.startOta();
    }

    @Override
    public void onDestroy() {
        // Releases the SDK handle made in init.
        if (iTuyaOta != null) {
            iTuyaOta.onDestroy();
        }
    }
}
