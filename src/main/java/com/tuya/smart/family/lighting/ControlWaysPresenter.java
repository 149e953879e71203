/*
 * Connects ControlWaysActivity to ControlWaysModel. It builds the model with its own handler and
 * forwards save requests to it. It then turns the model's result messages into an activity result
 * or a view callback. gotoControlWays opens the control-mode screen for a result.
 */
package com.tuya.smart.family.lighting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.syteno.stencil.utils.ActivityUtils;

public class ControlWaysPresenter extends BasePresenter{
    private static String s;
    private IControlWaysModel mModel;

    public final static int CONTROL_WAYS_INTELLIGENCE_OK=10010;
    public final static int CONTROL_WAYS_LOCAL_OK=10011;
    public final static int CONTROL_WAYS_CLOUD_OK=10012;

    /**
     * CONTROL_WAYS_INTELLIGENCE and CONTROL_WAYS_LOCAL are compared with the home's stored mode in
     * ControlWaysActivity.updatepicture; all three are passed to transform.
     */
    public static final String CONTROL_WAYS_INTELLIGENCE = "smart";
    public static final String CONTROL_WAYS_LOCAL = "local";
    public static final String CONTROL_WAYS_CLOUD = "cloud";

    private Activity mActivity;
    public static final int SIGNAL = 99999;

    private IControlWaysView mView;
    private Context mcontext;
    /**
     * context must be an Activity, because it is cast and kept both as mActivity and mcontext.
     */
    public ControlWaysPresenter(Context context, IControlWaysView view) {
        super(context);
        mcontext = context;
        mActivity = (Activity) context;
        mView = view;
        mModel = new ControlWaysModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Each successful save sets the result code Control_Way_Intelligence with no data. A
            // later setResult, such as the one in ControlWaysActivity.onBackPressed, replaces it.
            case IControlWaysModel.WHAT_MSG_CHOOSE_CONTROL_WAYS_SUCCESS:
                ((Activity) mcontext).setResult(ControlWaysActivity.Control_Way_Intelligence, null);
                break;
            case IControlWaysModel.WHAT_MSG_CHOOSE_CONTROL_WAYS_FAIL:
                // The failure message's obj is cast to Result, and the view is then notified
                // through savecontrolways.
                Result result = (Result) msg.obj;
                ControlBean obj = (ControlBean) result.getObj();
                mView.savecontrolways();
                break;
            default:
                break;
        }
        // super.handleMessage still runs for every message, including the two handled above.
        return super.handleMessage(msg);
    }

    public void savecontrolways(ControlModeEnum controlModeEnum, HomeBean homeBean){
        mModel.savecontrolways(controlModeEnum,homeBean);
    }

    public void gotoControlWays(ControlBean controlBean) {
        Intent intent = new Intent(mActivity, ControlWaysActivity.class);
        intent.putExtra("controlBean", controlBean);
        ActivityUtils.startActivityForResult(mActivity, intent, 0, 0, false);
    }
}
