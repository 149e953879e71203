/*
 * Drives the screen that creates or edits one do-not-disturb timer: it opens child screens to pick
 * the repeat days and the devices, feeds their results back into the view, and hands save or edit
 * requests to a model. The model is built with this presenter's handler, so each outcome comes
 * back later as a Message to handleMessage. There, success tells the view the alarm was saved, and
 * failure hides the loading state and shows the error text from the Result in a dialog. The
 * hosting activity must forward onActivityResult and call onDestroy so the model is released.
 */
package com.tuya.smart.personal.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbTimerOptionActivity;
import com.tuya.smart.personal.base.activity.nodisturb.NodisturbDeviceActivity;
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.personal.base.model.nodisturb.NodisturbModel;
import com.tuya.smart.personal.base.view.INoDisturbSettingView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.Set;

public class NoDisturbSettingPresenter extends BasePresenter {

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the two child screens
     * apart by them, so they must stay distinct within this presenter.
     */
    public static final int CHOOSE_DAY_OK=1001;
    public static final int SELECTED_DEVICE_OK=1002;

    public static final String EXTRA_TYPE_EFFECTIVE_PERIOD="extra_type_effective_period";
    /**
     * Key under which the current repeat option, or the current device array, is sent to the child
     * screen.
     */
    public static final String EXTRA_ITEM_VALUE="extra_choose_day_mode";
    public static final String EXTRA_SELECTED_DEVICE ="extra_choose_day_mode";

    private Context context;
    private INoDisturbSettingView mView;
    private INoDisturbModel model;

    public NoDisturbSettingPresenter(Context context,INoDisturbSettingView view){
        this.context=context;
        this.mView=view;
        // The model receives mHandler, so it never calls the view directly; every result arrives
        // through handleMessage on the handler's thread.
        model=new NodisturbModel(context,mHandler);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        model.onDestroy();
    }

    /**
     * Requires context to be an Activity because of the cast. The chosen days return through
     * onActivityResult with CHOOSE_DAY_OK.
     */
    public void gotoSetRepeatPeriod(String mOption){
        Intent intent = new Intent(context, NoDisturbTimerOptionActivity.class);
        intent.putExtra(EXTRA_ITEM_VALUE, mOption);
        ActivityUtils.startActivityForResult((Activity)context, intent, CHOOSE_DAY_OK, 0,false);
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case NodisturbModel.WHAT_ADD_NODISTURB_ALARM_OK:{
                mView.saveAlarmSuccess();
                break;
            }
            // A failed add hides the spinner and shows result.error as the message under an empty
            // title; the confirm listener does nothing further.
            case NodisturbModel.WHAT_ADD_NODISTURB_ALARM_FAIL:{
                mView.showLoading(false);
                Result result = (Result) msg.obj;
                FamilyDialogUtils.showConfirmAndCancelDialog(context, "", result.error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });

                break;
            }
            case NodisturbModel.WHAT_UPDATE_NODISTURB_OK:{
                mView.saveAlarmSuccess();
                break;
            }
            case NodisturbModel.WHAT_UPDATE_NODISTURB_FAIL:{
                mView.showLoading(false);
                Result result = (Result) msg.obj;
                FamilyDialogUtils.showConfirmAndCancelDialog(context, "", result.error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
                break;
            }
        }
        // Every message, handled or not, is still passed to the base class.
        return super.handleMessage(msg);
    }

    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Canceled or other result codes are ignored, so data is only read when the child reported
        // RESULT_OK.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case CHOOSE_DAY_OK:{
                    // The chosen days come back under the literal key "extra_choose_day", not
                    // under EXTRA_ITEM_VALUE.
                    String mOption = data.getStringExtra("extra_choose_day");
                    mView.setRepeateTime(mOption);
                    break;
                }
                case SELECTED_DEVICE_OK:{
                    // Read with the same key NodisturbDevicePresenter uses when it sets its
                    // result, so the two constants must stay equal.
                    Set<String> deviceSelected= (Set<String>) data.getSerializableExtra(NodisturbDevicePresenter.EXTRA_SELECTEC_DEVICE);
                    mView.setSelectedDevice(deviceSelected);
                }
            }
        }
    }

    /**
     * The current selection is passed along so the device screen can start from it; the result
     * returns with SELECTED_DEVICE_OK.
     */
    public void gotoSelectDevice(String[] mSelectedDevice){
        Intent intent = new Intent(context, NodisturbDeviceActivity.class);
        intent.putExtra(EXTRA_ITEM_VALUE, mSelectedDevice);
        ActivityUtils.startActivityForResult((Activity)context, intent, SELECTED_DEVICE_OK, 0,false);
    }


    /**
     * 保存勿扰定时
     * @param startTime
     * @param endTime
     * @param devIds
     * @param loops
     */
    public void saveNodisturbAlarm(String startTime,String endTime,String devIds,String loops){
        // The outcome arrives as WHAT_ADD_NODISTURB_ALARM_OK or WHAT_ADD_NODISTURB_ALARM_FAIL in
        // handleMessage.
        model.noDisturbAddAlarm(startTime,endTime,devIds,loops);
    }

    public void editNodisturbAlarm(long nodisturbAlarmId,String mStartTime,String mEndTime,String devIds,String loops){
        // Same flow as saving, but for an existing timer id; the outcome arrives as
        // WHAT_UPDATE_NODISTURB_OK or WHAT_UPDATE_NODISTURB_FAIL.
        model.editNodisturbAlarm(nodisturbAlarmId,mStartTime,mEndTime,devIds,loops);
    }
}
