/*
 * Drives the settings screen: it builds the menu from SettingModel and handles menu taps,
 * switches, cache clearing, language choice and logout. The constructor already shows a full-page
 * loader and calls requestData, so the first MSG_UPDATE_SETTING_LIST reaching handleMessage is
 * what hides it and fills the view. Every asynchronous result, whether from the model or from the
 * cache-clearing task, arrives as a Message on mHandler and is dispatched in handleMessage. Menu
 * entries are routed by substring tests on their tag, and entries with no special case fall
 * through to UrlRouter with their uri.
 */
package com.tuya.smart.personal.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.personal.base.model.ISettingModel;
import com.tuya.smart.personal.base.model.ISettingView;
import com.tuya.smart.personal.base.model.SettingModel;
import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.UmengHelper;

import java.util.HashMap;

public class SettingPresenter extends BasePresenter {
    private static final String TAG = SettingPresenter.class.getSimpleName();
    /**
     * Posted by clearCache rather than by the model. It shares the switch in handleMessage with
     * SettingModel's codes, so it must not equal any of them.
     */
    private static final int MSG_CACHE_CLEAR_OVER= 1201;
    private Context mContext;

    private ISettingModel mModel;
    private ISettingView mView;

    public SettingPresenter(Context context, ISettingView view){
        this.mContext = context;
        this.mView = view;
        this.mModel = new SettingModel(context, mHandler);
        // Because the request starts in the constructor, the view must already accept updateItems
        // when the first message is handled.
        ProgressUtils.showLoadingViewFullPage(context);
        mModel.requestData();
    }


    public void onActivityResult(Activity actvity,int requestCode,int resultCode,Intent data){
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    public void onMenuClick(MenuBean menuBean){
        String tag = menuBean.getTag();
        // The tests run in order and the first substring hit wins, so a tag such as
        // "x_setting_about_y" goes to the about branch. The tag must be non-null.
        if(tag.contains("setting_cache_clear")){
            // 缓存清理
            clearCache();
        } else if (tag.contains("setting_lang_switch")) {
            selectLang();
        } else if (tag.contains("setting_about")) {
            //关于
            gotoUrlActivity(menuBean);
        } else {
            //执行
            UrlRouter.execute(mContext, menuBean.getUri());
        }
    }

    private void gotoUrlActivity(MenuBean menuBean) {
        // An empty or null uri does nothing here, whereas the fallback branch of onMenuClick
        // passes the uri to UrlRouter without this check.
        String url = menuBean.getUri();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UrlRouter.execute(mContext, url);
    }

    public void onSwitchChecked(MenuBean menuBean, boolean isChecked) {
        String tag = menuBean.getTag();
        // Tags that match none of these tests, and the widget tag, change nothing. Only the push
        // switch goes through the model; the others are handled in this class.
        if (tag.contains("setting_voice")) {
            // 声音
            onClickSwitchVoice(isChecked);
        } else if (tag.contains("setting_vibration")) {
            // 振动
            onClickSwitchShake(isChecked);
        } else if (tag.contains("setting_push")) {
            // 消息推送
            mModel.switchPushStatus(isChecked);
        } else if (tag.contains("setting_widget_tool")) {
            // 小组件开关不在此处理
        } else if (tag.contains("setting_crash")) {
            // 异常捕获
            onClickSwitchCrash(isChecked);
        }
    }

    private void onClickSwitchCrash(boolean isChecked) {
        HashMap<String, String> config = new HashMap<>();
        config.put("crash", isChecked ? "1" : "0");
        // The analytics event is recorded before the service lookup, so it is sent even when no
        // crash-report service is registered.
        UmengHelper.event(mContext, "setting_crash", config);
        CrashReportService crashReportService = (CrashReportService) MicroContext.getServiceManager().findServiceByInterface(CrashReportService.class.getName());
        if (crashReportService == null){
            return;
        }
        // Turning the switch on initialises reporting only if buglyOpen() reports it off. Turning
        // it off restarts the app only when reporting is currently on, so a toggle to the state
        // already in effect only logs the event.
        if (isChecked) {
            if (!crashReportService.buglyOpen()) {
                crashReportService.initBugly();
            }
        } else {
            if (crashReportService.buglyOpen()) {
                crashReportService.restartApp(mContext);
            }
        }
    }

    /**
     * 声音开关
     */
    private void onClickSwitchVoice(boolean isChecked) {
        HashMap<String, String> config = new HashMap<>();
        config.put("voice", isChecked ? "1" : "0");
        UmengHelper.event(mContext,"setting_voice", config);
        // The choice persists under setting_voice_state, and the menu is not redrawn afterwards;
        // the shake switch below follows the same pattern.
        PreferencesUtil.set("setting_voice_state", isChecked);
    }


    /**
     * 振动
     */
    private void onClickSwitchShake(boolean isChecked) {
        HashMap<String, String> config = new HashMap<>();
        config.put("shake", isChecked ? "1" : "0");
        UmengHelper.event(mContext,"setting_shake", config);
        PreferencesUtil.set("setting_shake_state", isChecked);
    }

    @Override
    public void onDestroy(){
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        ProgressUtils.showLoadingViewFullPage(mContext,mContext.getString(R.string.ty_cache_cleaning));
        // mModel.clearCache runs on the executor's thread rather than the caller's. The finish
        // signal goes back through mHandler, so hiding the loader and redrawing the menu happen on
        // the handler's thread.
        TuyaExecutor.getInstance().excutorDiscardPolicy(new Runnable() {
            @Override
            public void run() {
                mModel.clearCache();
                // The 500 ms delay keeps the loader on screen at least that long after clearing
                // returns.
                mHandler.sendEmptyMessageDelayed(MSG_CACHE_CLEAR_OVER, 500);// 手动通知UI处理进度框消失
            }
        });

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SettingModel.MSG_UPDATE_SETTING_LIST: //数据加载成功
                ProgressUtils.hideLoadingViewFullPage();
                mView.updateItems(mModel.getItemDataList()); //填充数据
                break;
            case SettingModel.WHAT_SETTING_LOGOUT_ERROR:
                // On logout failure the loader shown by logout() is removed after the toast, and
                // the user stays on this screen.
                ToastUtil.showToast(mContext, ((Result)msg.obj).error);
                ProgressUtils.hideLoadingViewFullPage();
                break;
            case SettingModel.WHAT_SETTING_LOGOUT_SUCCESS:
                ProgressUtils.hideLoadingViewFullPage();
                startFinishResource();
                break;
            case MSG_CACHE_CLEAR_OVER:
                ProgressUtils.hideLoadingViewFullPage();
                // A single clearing pass is run; the menu is refreshed with whatever size remains.
                mView.updateItems(mModel.getItemDataList());
                break;
        }
        return super.handleMessage(msg);
    }


    private void startFinishResource() {
        // Other activities are finished and the local login state is cleared before the login
        // screen is requested. If no login-event service is registered, no login screen is opened.
        Constant.finishOtherActivity();
        LoginHelper.onLogout(TuyaSdk.getApplication());
        AbsLoginEventService loginEventService = ((AbsLoginEventService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginEventService.class.getName()));
        if (loginEventService != null) {
            loginEventService.goLogin(mContext, null);
        }
    }

    public void selectLang() {
        FamilyDialogUtils.singleChoiceDialog((Activity) mContext,
                mContext.getString(R.string.select_more), "", mModel.getLangs(), mModel.getLangIndex(), new FamilyDialogUtils.SingleChoiceDialogListener() {
                    @Override
                    public void onConfirmClick(int position) {
                        // Choosing the language already active does nothing. Otherwise the index
                        // is saved in the model and in storage under TY_LANG, the language is
                        // applied, activities are finished and the app is restarted.
                        if (mModel.getLangIndex() != position) {
                            mModel.setLangIndex(position);
                            StorageHelper.setIntValue("TY_LANG", position);
                            CommonUtil.switchLanguage(MicroContext.getApplication(), mModel.getLangIndex());
                            Constant.finishActivity();
                            CommonUtil.restartApplication(mContext);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });

    }


    public void logout() {
        // The loader stays until WHAT_SETTING_LOGOUT_SUCCESS or WHAT_SETTING_LOGOUT_ERROR reaches
        // handleMessage.
        ProgressUtils.showLoadingViewFullPage(mContext,R.string.ty_logout_loading);
        mModel.logout();
    }
}
