/*
 * Drives the upgrade page for one device. check() shows a loading text, asks the model for
 * firmware info and sorts the answer by upgrade status into an upgrading, new-version or
 * up-to-date page, with status 2 winning over 1. The answer is kept in upgradeInfoBeanList, which
 * getSingleVerion reads to name the target version. confirm() asks the model to start. The model's
 * steps then come through the base class as otaStart, otaProgress, otaFailed and otaSuccess.
 * Success shows 100% and runs check() again.
 */
package com.tuya.smart.panel.newota.presenter;

import android.content.Context;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.newota.model.OTABaseModel;
import com.tuya.smart.panel.newota.model.OTANormalModel;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;

import java.util.List;

/**
 * The upgrade page of a device upgraded through the cloud: shows what the check found, starts the
 * upgrade on confirm and follows it to its end, then checks again.
 */
public class OTANormalPresenter extends OTAPresenter {

    public OTANormalPresenter(Context context, String devId, IOtaUpdateView view) {
        super(context, devId, view);
    }

    @Override
    public OTABaseModel getModel(Context context, String devId, IOtaUpdateView view) {
        // Passes this presenter, which implements IOTAControlModel, to the model along with the
        // base class's mHandler.
        return new OTANormalModel(context, mHandler, devId, this);
    }

    @Override
    public boolean moduleCheckSupport() {
        return false;
    }

    public void check() {
        iView.setDescription(mContext.getString(R.string.upgrade_get_infoing));
        mModel.checkOTAInfo(new IUpdateInfoParse() {
            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> list) {
                upgradeInfoBeanList = list;
                // Status 2 is tested first, so any firmware already upgrading shows the progress
                // page even if another has a newer version; for example, statuses [1, 2] lead to
                // updatingUI.
                if (hasStatus(list, 2)) {
                    updatingUI(list);
                } else if (hasStatus(list, 1)) {
                    newVersionUpdate(list);
                } else {
                    noNewVersion(list);
                }
            }

            @Override
            public void onError(String code, String message) {
                // Status 3 is the page's failed state, and the error message replaces the loading
                // text.
                iView.setOTAStatus(3);
                iView.setDescription(message);
            }
        });
    }

    /**
     * Linear scan in which an empty list matches no status. An empty answer therefore falls
     * through to the no-update page.
     */
    private static boolean hasStatus(List<UpgradeInfoBean> list, int status) {
        for (UpgradeInfoBean bean : list) {
            if (bean.getUpgradeStatus() == status) {
                return true;
            }
        }
        return false;
    }

    /** One line per firmware: "type: current -> new" where a newer one exists. */
    protected String getUpdateTips(List<UpgradeInfoBean> list) {
        StringBuilder sb = new StringBuilder();
        for (UpgradeInfoBean bean : list) {
            sb.append(bean.getTypeDesc()).append(": ").append(bean.getCurrentVersion());
            // Example: a bean with type desc "Main", current version 1.0, status 1 and version 1.1
            // gives "Main: 1.0 -> 1.1", while other statuses show only the current version. trim
            // drops the final newline.
            if (bean.getUpgradeStatus() == 1) {
                sb.append(" -> ").append(bean.getVersion());
            }
            sb.append("\n");
        }
        return sb.toString().trim();
    }

    public void newVersionUpdate(List<UpgradeInfoBean> deviceList) {
        iView.setOTAStatus(0);
        // check() stores the list in upgradeInfoBeanList before this runs, so the version shown is
        // that of the first bean with status 1 or 2.
        iView.setSubTitle(mContext.getString(R.string.ota_has_new_version) + " " + getSingleVerion());
        iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
        iView.setProgressBarLeftText(false, "");
        iView.setProgressBarRightText(false, "");
        iView.setDescription("");
        iView.setBottomText(getUpdateTips(deviceList));
    }

    protected void noNewVersion(List<UpgradeInfoBean> deviceList) {
        iView.setOTAStatus(0);
        iView.setSubTitle(mContext.getString(R.string.ota_no_update));
        iView.setOperationButtonText("");
        iView.setDescription("");
        iView.setBottomText(getUpdateTips(deviceList));
    }

    public void updatingUI(List<UpgradeInfoBean> deviceList) {
        iView.setOTAStatus(1);
        iView.setSubTitle(mContext.getString(R.string.ota_upgrading_to) + ": V" + getSingleVerion());
        iView.setProgressBarLeftText(true, mContext.getString(R.string.ota_upgrading_firmware));
        iView.setOperationButtonText("");
        // Makes one queryProgress call, by firmware type, for each firmware in status 2.
        for (UpgradeInfoBean bean : deviceList) {
            if (bean.getUpgradeStatus() == 2) {
                queryProgress(bean.getType());
            }
        }
    }

    /** Starts the upgrade of every firmware that has a newer version. */
    public void confirm() {
        mModel.startOTA();
    }

    /** The version being installed, or "" when none. */
    protected String getSingleVerion() {
        for (UpgradeInfoBean bean : upgradeInfoBeanList) {
            if (bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) {
                return bean.getVersion();
            }
        }
        return "";
    }

    /** Asks for the progress of an upgrade already running; the cloud upgrade reports it itself. */
    protected void queryProgress(int type) {
    }

    public void otaTimeOut() {
        // Type -1 marks a failure that belongs to no firmware type. otaFailed shows the Result's
        // error text after the failure text.
        otaFailed(-1, mDevId, new Result("TIMEOUT", mContext.getString(R.string.firmware_upgrade_failure)));
    }

    @Override
    public void otaStart(int type, String devId, Object obj) {
        iView.setOTAStatus(1);
        iView.setCurrentProgress(0);
        iView.setOperationButtonText("");
        iView.setSubTitle(mContext.getString(R.string.ota_upgrading_to) + ": V" + getSingleVerion());
    }

    @Override
    public void otaProgress(int type, String devId, Object obj) {
        iView.setOTAStatus(1);
        // Data that is not an Integer leaves the bar where it is, but the page still switches to
        // upgrading.
        if (obj instanceof Integer) {
            iView.setCurrentProgress((Integer) obj);
        }
    }

    @Override
    public void otaFailed(int type, String devId, Object obj) {
        iView.setOTAStatus(3);
        // The error text is used only when obj is a Result with a non-null error. Otherwise the
        // description is the failure text followed by a lone space.
        String error = obj instanceof Result && ((Result) obj).getError() != null ? ((Result) obj).getError() : "";
        iView.setDescription(mContext.getString(R.string.firmware_upgrade_failure) + " " + error);
        // Restores the upgrade button text that the upgrading states cleared.
        iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
    }

    @Override
    public void otaSuccess(int type, String devId, Object obj) {
        iView.setCurrentProgress(100);
        iView.setOTAStatus(2);
        iView.showStatusToast(mContext.getString(R.string.firmware_upgrade_success));
        // Checks again so the page shows the versions as they stand after the upgrade.
        check();
    }
}
