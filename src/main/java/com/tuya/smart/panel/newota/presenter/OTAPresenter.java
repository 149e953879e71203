package com.tuya.smart.panel.newota.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;

/**
 * Base of a firmware upgrade page's presenter: builds the model of the device's kind and hears
 * the upgrade's steps.
 */
public abstract class OTAPresenter extends BasePresenter {
    protected Context mContext;
    protected OTABaseModel mModel;

    public OTAPresenter(Context context, String devId, IOtaUpdateView view) {
        super(context);
        mContext = context;
        // Built here, so a subclass's getModel may not read its own fields.
        mModel = getModel(context, devId, view);
    }

    public abstract OTABaseModel getModel(Context context, String devId, IOtaUpdateView view);

    /** Whether the device's module checks for upgrades by itself. */
    public abstract boolean moduleCheckSupport();

    /** The steps of one upgrade: type is the firmware's kind (-1 for all of the device). */
    public abstract void otaStart(int type, String devId, Object obj);

    public abstract void otaProgress(int type, String devId, Object obj);

    public abstract void otaFailed(int type, String devId, Object obj);

    public abstract void otaSuccess(int type, String devId, Object obj);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
