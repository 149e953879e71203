/*
 * Searches for gateways as soon as it is constructed and opens GatewayListActivity once any are
 * found, with a 90-second limit. DeviceTypeGWModel reports through this presenter's mHandler. A
 * found HgwBean leads to an info request, and either outcome of that request leads to deviceFound,
 * which reads the model's collected list. mDelayHandler carries both the timeout and the delayed
 * navigation, so onDestroy cancels them together while also stopping the searcher and leaving the
 * event bus. A PageCloseEventModel from the bus finishes the view.
 */
package com.tuya.smart.deviceconfig.wired.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;
import com.tuya.smart.deviceconfig.wired.activity.GatewayListActivity;
import com.tuya.smart.deviceconfig.wired.eventbus.GatewayDiscoverEventSender;
import com.tuya.smart.deviceconfig.wired.model.DeviceTypeGWModel;
import com.tuya.smart.deviceconfig.wired.model.interfaces.IDeviceTypeGWModel;
import com.tuya.smart.deviceconfig.wired.view.IScanGateway;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 扫描网关
 */
public class ScanGatewayPresenter extends BasePresenter implements PageCloseEvent {

    private Context mContext;
    private IScanGateway mView;
    private List<GwInfoBean> list = new ArrayList();

    private IDeviceTypeGWModel mModel;

    private final Handler mDelayHandler = new Handler();

    public ScanGatewayPresenter(Context context, IScanGateway iView) {
        super(context);
        this.mContext = context;
        this.mView = iView;
        mModel = new DeviceTypeGWModel(context, mHandler);
        // Search and countdown start here, so callers need no separate start call.
        mModel.requestGatewayDevList();// 启动正式的扫描工作
        startTimer();// 开启倒计时

        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast runs for every message before the switch, so each message reaching here must
        // carry a Result or a null obj.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case DeviceTypeGWModel.MSG_GET_GATEWAY_LIST_SUCC: {
                // Each gateway found triggers its own info request.
                mModel.requestGwInfo((HgwBean) result.getObj());
            }
            break;
            // 查找失败
            case DeviceTypeGWModel.MSG_GET_GATEWAY_LIST_FAIL: {
                mView.showToast(result.getError()); // 失败
            }
            break;
            case DeviceTypeGWModel.MSG_GET_GATEWAY_INFO_SUCC:  // 扫描到设备
            // A failed info request still calls deviceFound, which decides by the model's list
            // rather than by this outcome.
            case DeviceTypeGWModel.MSG_GET_GATEWAY_INFO_FAIL: {
                deviceFound();
            }
            break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void startTimer() {
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 90000 ms, a view that is still running asks the user, and "add again"
                // re-arms the same 90-second timer.
                if (mView.getRunningState()) {
                    showDialog();
                } else {
                    // A view that is no longer running gets the searcher stopped and is finished
                    // without a dialog.
                    destroySearcher();
                    mView.finishActivity();
                }
            }
        }, 90000L);

    }

    private void showDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_mesh_ble_discover_noconnect),
                null, mContext.getString(R.string.ty_add_device_again), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        startTimer();
                    }

                    @Override
                    public void onCancelClick() {
                        mView.finishActivity();
                        // This uses the full-link log instance, and ends it with "scan_none" only
                        // if it was started.
                        ConfigBusinessLogUpdate update = ConfigBusinessLogUpdate.getInstanceUiFullLink();
                        if (update.isUpdateStart()) {
                            Map<String, Object> endMap = new HashMap<>();
                            endMap.put("config_result", "scan_none");
                            update.endUpdateBusinessLog(endMap);
                        }
                    }
                });
    }

    void deviceFound() {
        // 扫描到后
        list = mModel.getGwInfoList();
        // With an empty list nothing is scheduled, and the timeout stays pending.
        if (list.size() > 0) {
            if (mView.getRunningState()) {
                // Navigation goes on mDelayHandler after 1000 ms, so onDestroy can cancel it. Each
                // deviceFound call with a running view schedules another one.
                mDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoConfigActivity();
                    }
                }, 1000);
            }
            // This is a separate Handler, so clearing mDelayHandler in onDestroy does not cancel
            // the broadcast. The runnable reads the list field 1500 ms later, so it sends whatever
            // list is stored then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GatewayDiscoverEventSender.onDiscoverZigbeeGW(list);
                }
            }, 1500);
        }
    }

    private void gotoConfigActivity() {
        Intent intent = new Intent(mContext, GatewayListActivity.class);
        // clear top
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }

    public void destroySearcher() {
        mModel.onDestroySearcher();
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        mView.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroySearcher();
        // A null token removes every pending runnable and message on mDelayHandler, both the
        // timeout and any scheduled navigation.
        mDelayHandler.removeCallbacksAndMessages(null);
        TuyaSdk.getEventBus().unregister(this);
    }
}
