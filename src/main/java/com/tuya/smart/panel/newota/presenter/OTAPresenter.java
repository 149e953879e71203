/*
 * Holds the context, device id, page and model that the OTA presenters share, and builds the model
 * in the constructor through the subclass's getModel. The model reports each upgrade step to
 * onStatusChanged. That method posts the step to mHandler and maps statuses 0 to 3 onto the four
 * abstract step methods, so subclasses update the page on the handler's thread. onDestroy releases
 * the model after the base presenter.
 */
package com.tuya.smart.panel.newota.presenter;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the firmware upgrade page's presenters: makes the device's OTA model and turns its steps
 * (started, progress, failed, finished) into calls on the main thread.
 */
public abstract class OTAPresenter extends BasePresenter implements IOTAView.IOTAControlModel {
    protected Context mContext;
    protected String mDevId;
    protected IOtaUpdateView iView;
    protected OTABaseModel mModel;
    /**
     * Starts empty, so getSingleVerion returns "" until the first check answers.
     */
    protected List<UpgradeInfoBean> upgradeInfoBeanList = new ArrayList<>();

    public OTAPresenter(Context context, String devId, IOtaUpdateView view) {
        super(context);
        mContext = context;
        mDevId = devId;
        iView = view;
        // getModel runs here, before the subclass constructor's body, so an override must not rely
        // on fields that the subclass sets in its own constructor.
        mModel = getModel(context, devId, view);
    }

    public abstract OTABaseModel getModel(Context context, String devId, IOtaUpdateView view);

    /** Whether the device's module must be checked for upgrade support first. */
    public abstract boolean moduleCheckSupport();

    public abstract void otaStart(int type, String devId, Object obj);

    public abstract void otaProgress(int type, String devId, Object obj);

    public abstract void otaFailed(int type, String devId, Object obj);

    public abstract void otaSuccess(int type, String devId, Object obj);

    @Override
    public void onStatusChanged(final int status, final int type, final String devId, final Object data) {
        // The final arguments are captured by the runnable, and a status outside 0 to 3 is
        // dropped.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case 0:
                        otaStart(type, devId, data);
                        break;
                    case 1:
                        otaProgress(type, devId, data);
                        break;
                    case 2:
                        otaFailed(type, devId, data);
                        break;
                    case 3:
                        otaSuccess(type, devId, data);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
