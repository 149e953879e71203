/*
 * Connects an OTA view to OTAUpdateModel for one device. User actions go to the model, and results
 * come back as handler messages that handleMessage turns into view calls. The model is built with
 * this presenter's mHandler, so its result codes arrive as msg.what with a Result in msg.obj. A
 * statistics service is looked up once and used only to record failed installs, and onDestroy
 * releases the model after the base presenter.
 */
package com.tuya.smart.panel.firmware.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.panel.firmware.model.IOTANewCallback;
import com.tuya.smart.panel.firmware.model.OTAUpdateModel;
import com.tuya.smart.statapi.StatService;

import java.util.List;

public class OTAPresenter extends BasePresenter implements IFirmwareUpgrade {
    private Context mContext;
    private IOTANewCallback.IOTANewView mView;

    private OTAUpdateModel iotaModel;
    private StatService statService;

    public OTAPresenter(Context context, IOTANewCallback.IOTANewView IOTANewView, String devId) {
        super(context);
        mContext = context;
        mView = IOTANewView;
        // Passing mHandler is what routes the model's results into handleMessage.
        iotaModel = new OTAUpdateModel(context, mHandler, devId);
        // The lookup can yield null, so each use checks it first.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    @Override
    public void autoCheck() {
          iotaModel.autoCheck();
    }
    @Override
    public void upgradeCheck() {
            iotaModel.updateCheck();
    }

    public void ota() {
        iotaModel.otaNow();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case OTAUpdateModel.UPDATE_SUCCESS:
                int type = (int) ((Result) msg.obj).getObj();
                mView.onSuccess(type);
                break;
            case OTAUpdateModel.UPDATE_FAILED:
                Result res = (Result) msg.obj;
                // The view gets -1 as the first argument, then the error message and the code, in
                // that order.
                mView.onFailed(-1, res.getError(), res.getErrorCode());
                if (statService != null) {
                        // A statistics event is recorded only when the service was found.
                        statService.event("187c5ca008c171ce05f2ad7c365c2b38");
                }
                break;
            case OTAUpdateModel.UPDATE_PROGRESS:
                int progress = (int) ((Result) msg.obj).getObj();
                // The view always gets 0 as the progress type, because this result carries only
                // the progress value.
                mView.onProgress(0, progress);
                break;
            case OTAUpdateModel.UPDATE_NO_UPDATE:
                List<UpgradeInfoBean> infoList = (List<UpgradeInfoBean>) ((Result) msg.obj).getObj();
                mView.showOTAInfo(infoList, false);
                break;
            case OTAUpdateModel.NEW_VERSION_FOUND:
                // The list comes from the model rather than the message, which carries null for
                // this code, so it is the model's live infoList.
                List<UpgradeInfoBean> beanList = iotaModel.getCheckResult();
                mView.showOTAInfo(beanList, true);
                break;
            case OTAUpdateModel.UPDATE_UPDATING:
                infoList = (List<UpgradeInfoBean>) ((Result) msg.obj).getObj();
                mView.onUpdating(infoList);
                break;
            case OTAUpdateModel.UPGRADE_CHECK_FAILED:
                res = (Result) msg.obj;
                this.mView.onCheckInfoFailed(res.getErrorCode(), res.getError());
                break;
            default:
                break;
        }

        // Every message, handled or not, is also passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iotaModel.onDestroy();
    }
}
