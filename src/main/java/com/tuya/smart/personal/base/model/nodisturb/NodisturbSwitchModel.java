/*
 * Mirrors the account's push switches into local preferences and turns them into settings menu
 * rows. The constructor calls init, which fires five independent async requests: the master push
 * status, the alarm, family and notify switches, and the do-not-disturb schedule list. Each
 * callback updates preferences or the schedule subtitle and posts a handler message so the view
 * can rebuild through getNodisturbSwitchList. The toggle methods write to the server first and
 * change local state only in the success callback. The three per-type preference keys are the
 * state shared by init, switchPushStatusByType, setChecked and the menu builder, and each reads as
 * true until it is first written.
 */
package com.tuya.smart.personal.base.model.nodisturb;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;
import com.tuya.smart.personal.base.business.NoDisturbBusiness;
import com.tuya.smart.personal.base.utils.MenuUtils;
import com.tuya.smart.personal.base.utils.PushStatusUtils;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送设置
 */
public class NodisturbSwitchModel extends BaseModel implements INodisturbSwitchModel {

    /**
     * Subtitle of the do-not-disturb row; it starts as the "none" text and is replaced by init's
     * schedule callbacks. Field initializers run right after super(context, handler) returns, so
     * mContext must already be set by the BaseModel constructor.
     */
    private String deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.ty_message_alarm_dnd_schedule_none);      // 勿扰时间

    private final static String KEY_SWITCH_ALARM = "nodisturb_switch_alarm";

    private final static String KEY_SWITCH_FAMILY = "nodisturb_switch_family";

    private final static String KEY_SWITCH_NOTIFY = "nodisturb_switch_notify";

    private NoDisturbBusiness mNoDisturbBusiness;

    public NodisturbSwitchModel(Context context, SafeHandler handler) {
        super(context, handler);
        // Created before init runs, because init's schedule lookup goes through this object.
        mNoDisturbBusiness = new NoDisturbBusiness();
        init();
    }

    /**
     * 返回是否打开报警推送
     */
    @Override
    public boolean getAlarm() {
        return PreferencesUtil.getBoolean(KEY_SWITCH_ALARM, true);
    }

    /**
     * 初始化状态
     */
    @Override
    public void init() {
        // The five requests below run concurrently with no ordering between them, so the view may
        // get several refresh messages in any order.
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean pushStatusBean) {
                // An empty isPushEnable string is skipped because parseInt would throw on it, and
                // in that case no message is posted.
                if (pushStatusBean != null && !pushStatusBean.getIsPushEnable().isEmpty()) {
                    int status = Integer.parseInt(pushStatusBean.getIsPushEnable());
                    // Stores the numeric status that getNodisturbSwitchList compares with 1;
                    // message 101 rather than 100 marks that this master status has arrived.
                    PushStatusUtils.updateLocalPushStatus(status);
                    resultSuccess(101, null);
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });

        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean alarm) {
                // Only a change from the cached value is stored and reported, so an unchanged
                // switch posts nothing. Example: no value cached yet (reads true) and the server
                // says false, so false is stored and message 100 is posted.
                if (alarm != PreferencesUtil.getBoolean(KEY_SWITCH_ALARM, true)) {
                    setChecked(PushType.PUSH_ALARM, alarm);
                    resultSuccess(100, null);
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });

        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_FAMILY, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean alarm) {
                // Same compare-then-store step as the alarm switch, for the family key.
                if (alarm != PreferencesUtil.getBoolean(KEY_SWITCH_FAMILY, true)) {
                    setChecked(PushType.PUSH_FAMILY, alarm);
                    resultSuccess(100, null);
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });

        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_NOTIFY, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean alarm) {
                // Same compare-then-store step, for the notify key.
                if (alarm != PreferencesUtil.getBoolean(KEY_SWITCH_NOTIFY, true)) {
                    setChecked(PushType.PUSH_NOTIFY, alarm);
                    resultSuccess(100, null);
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });

        if (mNoDisturbBusiness != null) {
            mNoDisturbBusiness.getNodisturbList(new Business.ResultListener<ArrayList<DeviceAlarmNotDisturbVO>>() {

                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbVOS, String s) {

                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceAlarmNotDisturbVO> deviceAlarmNotDisturbVOS, String s) {
                    // An empty schedule list keeps the "none" subtitle and posts a refresh without
                    // asking for the overall do-not-disturb status.
                    if (deviceAlarmNotDisturbVOS.size() == 0) {
                        deviceAlarmNotDisturbVOListStr = mContext.getString(R.string.ty_message_alarm_dnd_schedule_none);
                        resultSuccess(100, null);
                    } else {
                        // With at least one schedule, a second request chooses between the "on"
                        // and "off" subtitles; if it fails, the subtitle keeps its previous value
                        // and no message is sent.
                        mNoDisturbBusiness.noDisturbStatus(new Business.ResultListener<Boolean>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                                deviceAlarmNotDisturbVOListStr = aBoolean ? mContext.getString(R.string.ty_message_alarm_dnd_schedule_on)
                                        : mContext.getString(R.string.ty_message_alarm_dnd_schedule_off);
                                resultSuccess(100, null);
                            }
                        });

                    }
                }
            });
        }
    }

    /**
     * 切换推送开关
     */
    @Override
    public void switchPushStatus(final boolean open) {
        // Local status changes only after the server accepts; a failure posts -100 with the SDK's
        // error code and message.
        TuyaHomeSdk.getPushInstance().setPushStatus(open, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                updatePushStatus(open);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-100, errorCode, errorMessage);
            }
        });

    }

    /**
     * 更新推送状态
     *
     * @param status true:打开；false：关闭
     */
    private void updatePushStatus(boolean status) {
        // Stored as 1 or 0, the same form init writes from the server and getNodisturbSwitchList
        // checks; message 909 carries the new boolean as its payload.
        PushStatusUtils.updateLocalPushStatus(status ? 1 : 0);
        resultSuccess(909, status);
    }

    @Override
    public void onDestroy() {
        mNoDisturbBusiness.onDestroy();
        TuyaHomeSdk.getPushInstance().onDestroy();
    }

    @Override
    public void switchPushStatusByType(final PushType pushType, final boolean checked) {
        // When the wanted state already equals the cached one for that type, nothing is sent and
        // no message is posted. A push type other than these three never matches here, so it is
        // always sent.
        if (pushType == PushType.PUSH_ALARM && checked == PreferencesUtil.getBoolean(KEY_SWITCH_ALARM, true)
                || pushType == PushType.PUSH_FAMILY && checked == PreferencesUtil.getBoolean(KEY_SWITCH_FAMILY, true)
                || pushType == PushType.PUSH_NOTIFY && checked == PreferencesUtil.getBoolean(KEY_SWITCH_NOTIFY, true)) {
            return;
        }
        TuyaHomeSdk.getPushInstance().setPushStatusByType(pushType, checked, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The cache is written only after the server accepts, so a failed request leaves
                // the old value for the next menu rebuild.
                setChecked(pushType, checked);
                resultSuccess(100, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-100, errorCode, errorMessage);
            }
        });
    }

    /**
     * 开关状态设置到本地preferance
     */
    private void setChecked(PushType pushType, boolean checked) {
        // Push types other than these three are not stored.
        if (pushType == PushType.PUSH_ALARM) {
            PreferencesUtil.set(KEY_SWITCH_ALARM, checked);
        } else if (pushType == PushType.PUSH_FAMILY) {
            PreferencesUtil.set(KEY_SWITCH_FAMILY, checked);
        } else if (pushType == PushType.PUSH_NOTIFY) {
            PreferencesUtil.set(KEY_SWITCH_NOTIFY, checked);
        }
    }

    @Override
    public List<MenuBean> getNodisturbSwitchList() {
        // Each inner list becomes one menu group; when the master status is not 1 this stays empty
        // and no rows are produced.
        List<List<IMenuBean>> menuBeans = new ArrayList<List<IMenuBean>>();

        // 报警推送
        boolean isAlarm = PreferencesUtil.getBoolean(KEY_SWITCH_ALARM, true);
        // 家庭推送
        boolean isFamily = PreferencesUtil.getBoolean(KEY_SWITCH_FAMILY, true);
        // 消息推送
        boolean isNotify = PreferencesUtil.getBoolean(KEY_SWITCH_NOTIFY, true);

        // 消息推送总开关为开
        if (PushStatusUtils.getLocalPushStatus() == 1) {
            List<IMenuBean> list = new ArrayList<IMenuBean>();

            // 报警推送
            IMenuBean menuAlarm = new IMenuBean();
            menuAlarm.setTag("TAG_ALARM");
            menuAlarm.setTitle(MicroContext.getApplication().getString(R.string.ty_message_alarm_enable));
            if (isAlarm) {
                // Mode 1 goes with the "yes" subtitle for an enabled switch and mode 2 with the
                // "no" subtitle for a disabled one, the same for all three rows.
                menuAlarm.setSwitchMode(1);
                menuAlarm.setSwitchSubTitle(mContext.getString(R.string.ty_message_allow_yes)); //设备报警推送
            } else {
                menuAlarm.setSwitchMode(2);
                menuAlarm.setSwitchSubTitle(mContext.getString(R.string.ty_message_allow_no));
            }
            menuAlarm.setTarget("");
            list.add(menuAlarm);

            // With alarm push on, the do-not-disturb row follows it and closes the first group,
            // and family and notify start a second group; with alarm off, all three switches share
            // one group. Example: alarm on gives [[alarm, DND], [family, notify]]; alarm off gives
            // [[alarm, family, notify]].
            if (isAlarm) {
                // 勿扰时间
                IMenuBean menuAlarmDnd = new IMenuBean();
                menuAlarmDnd.setTag("TAG_ALARM_DND");
                menuAlarmDnd.setTitle(MicroContext.getApplication().getString(R.string.ty_message_alarm_dnd_title));
                // Only this row gets setClick("1"); the switch rows carry a switch mode instead.
                menuAlarmDnd.setClick("1");
                menuAlarmDnd.setSubTitle(deviceAlarmNotDisturbVOListStr);
                menuAlarmDnd.setTarget("");
                list.add(menuAlarmDnd);
                menuBeans.add(list);
                list = new ArrayList<IMenuBean>();
            }

            // 家庭推送
            IMenuBean menuFamily = new IMenuBean();
            menuFamily.setTag("TAG_FAMILY");
            menuFamily.setTitle(MicroContext.getApplication().getString(R.string.ty_message_family_enable));
            if (isFamily) {
                menuFamily.setSwitchMode(1);
                menuFamily.setSwitchSubTitle(mContext.getString(R.string.ty_message_allow_yes)); //家庭消息推送
            } else {
                menuFamily.setSwitchMode(2);
                menuFamily.setSwitchSubTitle(mContext.getString(R.string.ty_message_allow_no));
            }
            menuFamily.setTarget("");
            list.add(menuFamily);

            // 消息推送
            IMenuBean menuNotify = new IMenuBean();
            menuNotify.setTag("TAG_NOTIFY");
            menuNotify.setTitle(MicroContext.getApplication().getString(R.string.ty_message_notice_enable));
            if (isNotify) {
                menuNotify.setSwitchMode(1);
                menuNotify.setSwitchSubTitle(mContext.getString(R.string.ty_message_allow_yes));  //系统消息推送
            } else {
                menuNotify.setSwitchMode(2);
                menuNotify.setSwitchSubTitle(mContext.getString(R.string.ty_message_allow_no));
            }
            menuNotify.setTarget("");
            list.add(menuNotify);
            // Adds the last group, whichever of the two layouts above built it.
            menuBeans.add(list);
        }
        // MenuUtils converts the grouped IMenuBean lists into the MenuBean list returned to the
        // caller.
        return MenuUtils.IMenuBeansChangeToMenuBeans(menuBeans);
    }
}
