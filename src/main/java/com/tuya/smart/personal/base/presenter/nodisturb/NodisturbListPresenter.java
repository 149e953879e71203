/*
 * Runs the do-not-disturb list screen: it reads and toggles the global do-not-disturb switch,
 * loads the saved timers, deletes one by id, and opens the setting screen to add or edit. Each
 * model request is answered through handleMessage. The status goes to the view's switch, the list
 * goes to the view, and a successful delete triggers a reload. When the setting screen returns
 * RESULT_OK the list is also reloaded, so the view is only ever updated from fresh model data.
 */
package com.tuya.smart.personal.base.presenter.nodisturb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.personal.base.model.nodisturb.NodisturbModel;
import com.tuya.smart.personal.base.view.INoDisturbView;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class NodisturbListPresenter extends BasePresenter {
    private Context mContext;
    private INoDisturbView mView;

    /**
     * Request codes for the setting screen. onActivityResult treats both the same way, and
     * gotoEditSetting always starts the screen with EDIT_NODISTURB_OK.
     */
    public static final int ADD_NODISTURB_OK=1001;
    public static final int EDIT_NODISTURB_OK=1002;


    /**
     * Extras read by the setting screen: the timer object and a flag that says whether it is being
     * edited.
     */
    public static final String EXTRA_DEVICE_ALARM_NODISTURB="extra_device_alarm_nodisturb";
    public static final String EXTRA_DEVICE_ALARM_NODISTURB_EDIT="extra_device_alarm_nodisturb_edit";

    private INoDisturbModel mModel;


    public NodisturbListPresenter(Context context, INoDisturbView iNoDisturbView){
        super();
        this.mContext=context;
        this.mView=iNoDisturbView;
        // The model is bound to this presenter's handler, so its replies come back as Messages
        // below.
        initModel(mContext,mHandler);
    }

    /**
     * 切换勿扰状态
     * @param open
     */
    public void changeNoDisturbStatus(boolean open){
          // Null check so calls made without a model do nothing; the result arrives later as a
          // message.
          if(mModel!=null){
              mModel.nodisturbSetting(open);
          }
    }

    /**
     * 获得勿扰状态
     */
    public void getNoDisturbStatus(){
          if(mModel!=null){
              mModel.getNoDisturbStatus();
          }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case NodisturbModel.WHAT_GET_NODISTURB_STATUS_OK:{
                // The payload is unboxed to boolean, so a null payload throws
                // NullPointerException.
                boolean obj = (boolean) ((Result) msg.obj).getObj();
                mView.changeNoDisturbStatus(obj);
                break;
            }
            case NodisturbModel.WHAT_GET_NODISTURB_LIST_OK:{
                // Unchecked cast; the model must put a list of DeviceAlarmNotDisturbVO into the
                // Result.
                ArrayList<DeviceAlarmNotDisturbVO> obj = (ArrayList<DeviceAlarmNotDisturbVO>) ((Result) msg.obj).getObj();
                mView.refreshNoDisturbList(obj);
                break;
            }
            case NodisturbModel.WHAT_REMOVE_NODISTURB_OK:{
                //删除后 刷新列表
                refreshList();
                break;
            }
        }
        return super.handleMessage(msg);
    }

    /**
     * 初始化model
     * @param context
     * @param mSafeHandler
     */
    private void initModel(Context context, SafeHandler mSafeHandler) {
        mModel=new NodisturbModel(context,mSafeHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No null check here, unlike the toggle methods; this relies on the constructor always
        // creating the model.
        mModel.onDestroy();
    }


    public void refreshList(){
        mModel.getNodisturbList();
    }

    /**
     * Deletion is asynchronous; the view changes only after WHAT_REMOVE_NODISTURB_OK triggers
     * refreshList.
     */
    public void removeNodisturb(long id){
        mModel.removeNodisturb(id);
    }

    /**
     * The given context, not mContext, is cast to Activity and receives the result, so it must be
     * the activity that forwards onActivityResult here.
     */
    public void gotoEditSetting(Context context,boolean isEdit,DeviceAlarmNotDisturbVO deviceAlarmNotDisturbVO){
        Intent intent = new Intent(context, NoDisturbSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_ALARM_NODISTURB, deviceAlarmNotDisturbVO);
        intent.putExtra(EXTRA_DEVICE_ALARM_NODISTURB_EDIT, isEdit);
        ActivityUtils.startActivityForResult((Activity)context, intent, EDIT_NODISTURB_OK, 0,false);
    }

    public void onActivityResult(int requestCode,int resultCode,Intent data){
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                // Add and edit share one path: any successful return reloads the list.
                case EDIT_NODISTURB_OK:
                case ADD_NODISTURB_OK:{
                    refreshList();
                    break;
                }
            }
        }
    }
}
