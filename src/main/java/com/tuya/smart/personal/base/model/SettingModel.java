/*
 * Backs the settings screen by building its menu rows, loading the push-notification status and
 * handling language choice, cache cleanup and logout. The constructor builds the language list
 * once, keeping the entry equal to R.string.lang_span only when the theme attribute
 * is_spain_support is true. requestData loads the push status from the server when the network is
 * up, or from local storage otherwise. Either way updatePushStatus or getDataFromLocal posts
 * MSG_UPDATE_SETTING_LIST so the caller can rebuild the rows with getItemDataList. getCacheSize
 * and clearCache both work on the one directory list from getCacheDir, and logout reports through
 * resultSuccess/resultError with the WHAT_ codes.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.personal.base.utils.PushStatusUtils;
import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.FileUtil;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.push.PushStatusBean;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingModel extends BaseModel implements ISettingModel {

    /**
     * Message codes for the handler: MSG_UPDATE_SETTING_LIST means push status was (re)loaded and
     * the rows should be rebuilt; the WHAT_ codes carry the logout result.
     */
    public static final int MSG_UPDATE_SETTING_LIST = 909;
    public static final int WHAT_SETTING_LOGOUT_ERROR = 3;
    public static final int WHAT_SETTING_LOGOUT_SUCCESS = 4;

    /**
     * Row-tag suffixes; each tag is a START_ prefix joined with one of these, e.g. START_FEEDBACK
     * + SETTING_VOICE gives "start_feedbacksetting_voice".
     */
    public static final String SETTING_VOICE = "setting_voice";
    public static final String SETTING_PUSH = "setting_push";
    public static final String SETTING_CRASH = "setting_crash";
    public static final String SETTING_WIDGET_TOOL = "setting_widget_tool";
    public static final String SETTING_ABOUT = "setting_about";
    public static final String SETTING_NET = "setting_net";
    public static final String SETTING_VIBRATION = "setting_vibration";
    public static final String SETTING_CACHE_CLEAR = "setting_cache_clear";
    public static final String SETTING_LANG_SWITCH = "setting_lang_switch";

    /**
     * Values written to mPushStatus and local storage, and mapped from the open flag sent to the
     * server.
     */
    public static final int SETTING_PUSH_OPEN = 1;
    public static final int SETTING_PUSH_CLOSED = 0;

    public static final String START_FEEDBACK = "start_feedback";
    public static final String START_NOTIFY = "start_notify";
    public static final String START_OTHER = "start_other";

    /**
     * -1 until the first load, from storage or the server, replaces it.
     */
    private int mPushStatus = -1;
    private StencilHomeBusiness mBusiness;
    private List<String> mLangList;
    /**
     * Starts from the stored "TY_LANG" value (default 0); setLangIndex changes only this field and
     * does not write it back to storage.
     */
    private int langIndex;
    /**
     * Built lazily on the first getCacheDir call and reused afterwards, so size reporting and
     * clearing always cover the same paths.
     */
    private List<String> mCacheDirList;

    public SettingModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        mBusiness = new StencilHomeBusiness();
        mLangList = new ArrayList<String>();
        String[] langArray = mContext.getResources().getStringArray(R.array.setting_lang_list);
        // The TypedArray must be recycled after reading, which is done straight after the boolean
        // is taken; a missing attribute reads as false.
        TypedArray a = ctx.obtainStyledAttributes(new int[]{com.tuya.smart.base.R.attr.is_spain_support});
        boolean isSpainSupport = a.getBoolean(0, false);
        a.recycle();
        String langSpain = ctx.getString(R.string.lang_span);
        // Keeps the array order and drops only the Spanish entry when unsupported, e.g. a
        // three-entry array with the Spanish entry in the middle becomes a two-entry list of the
        // first and last.
        for (String lang : langArray) {
            if (langSpain.equals(lang)) {
                if (isSpainSupport) {
                    mLangList.add(lang);
                }
            } else {
                mLangList.add(lang);
            }
        }
        langIndex = StorageHelper.getIntValue("TY_LANG", 0);
    }

    @Override
    public void requestData() {
        // Picks the source of the push status; both branches end in a MSG_UPDATE_SETTING_LIST
        // message, except for an empty server reply.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            requestPushStatus();
        } else {
            getDataFromLocal();
        }
    }

    /**
     * Fallback path, used offline and when the server request fails; it reads the last stored
     * status.
     */
    private void getDataFromLocal() {
        mPushStatus = PushStatusUtils.getLocalPushStatus();
        mHandler.sendEmptyMessage(MSG_UPDATE_SETTING_LIST);
    }

    @Override
    public String[] getLangs() {
        // Returns a fresh array copy of the filtered language list, so callers cannot change the
        // list through it.
        return mLangList.toArray(new String[mLangList.size()]);
    }

    @Override
    public int getLangIndex() {
        return langIndex;
    }

    @Override
    public void setLangIndex(int index) {
        this.langIndex = index;
    }

    @Override
    public void switchPushStatus(final boolean open) {
        // The open flag goes to the server as 1 or 0, matching SETTING_PUSH_OPEN and
        // SETTING_PUSH_CLOSED.
        mBusiness.pushSwitch(PhoneUtil.getDeviceID(mContext), open ? 1 : 0, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // In the failure callback the status is still applied when the response itself
                // reports success; otherwise nothing is stored or posted.
                if (businessResponse.getSuccess()) {
                    updatePushStatus(open ? SETTING_PUSH_OPEN : SETTING_PUSH_CLOSED);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                updatePushStatus(open ? SETTING_PUSH_OPEN : SETTING_PUSH_CLOSED);
            }
        });
    }

    @Override
    public void logout() {
        // The outcome goes to the handler as WHAT_SETTING_LOGOUT_SUCCESS (with true) or
        // WHAT_SETTING_LOGOUT_ERROR with the server's code and message.
        LoginHelper.logoutServer(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SETTING_LOGOUT_SUCCESS, true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(WHAT_SETTING_LOGOUT_ERROR, errorCode, errorMsg);
            }
        });
    }

    private void requestPushStatus() {
        mBusiness.pushStatusGet(PhoneUtil.getDeviceID(mContext), new Business.ResultListener<PushStatusBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, PushStatusBean pushStatusBean, String s) {
                getDataFromLocal();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, PushStatusBean pushStatusBean, String s) {
                // A null bean or an empty value leaves the status unchanged and posts no message;
                // otherwise the string is parsed as an int, e.g. "1" becomes SETTING_PUSH_OPEN.
                if (pushStatusBean != null && !pushStatusBean.getIsPushEnable().isEmpty()) {
                    Integer i = Integer.valueOf(pushStatusBean.getIsPushEnable());
                    updatePushStatus(i);
                }
            }
        });
    }

    /**
     * The field and the stored copy are updated before the message is sent, so a listener reacting
     * to MSG_UPDATE_SETTING_LIST reads the new value.
     */
    private void updatePushStatus(int status) {
        mPushStatus = status;
        PushStatusUtils.updateLocalPushStatus(status);
        mHandler.sendEmptyMessage(MSG_UPDATE_SETTING_LIST);
    }

    /**
     * Copies tag, title and subtitle into a new IMenuBean attached as the row's data, with a null
     * subtitle stored as ""; it must run before any getData().setClick call on that row.
     */
    private void makeMockData(MenuBean menuBean) {
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTag(menuBean.getTag());
        iMenuBean.setTitle(menuBean.getTitle());
        iMenuBean.setSubTitle(menuBean.getSubTitle() != null ? menuBean.getSubTitle().toString() : "");
        menuBean.setData(iMenuBean);
    }

    @Override
    public List<MenuBean> getItemDataList() {
        // Rows come out as voice, push, crash report (only when available), about, network
        // diagnosis and cache clear; switch mode 1 shows on and 2 shows off.
        List<MenuBean> menuBeanList = new ArrayList<>();

        MenuBean menuVoice = new MenuBean();
        menuVoice.setTitle(mContext.getString(R.string.setting_voice));
        boolean booleanValue = PreferencesUtil.getBoolean("setting_voice_state", false);
        // Voice switch state comes from the "setting_voice_state" preference, default false, so
        // the row shows 2 until it is set.
        menuVoice.setSwitchMode(booleanValue ? 1 : 2);
        menuVoice.setTag(START_FEEDBACK + SETTING_VOICE);
        makeMockData(menuVoice);
        menuBeanList.add(menuVoice);

        MenuBean menuPush = new MenuBean();
        menuPush.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        makeMockData(menuPush);
        menuPush.setUri(RouterConstants.getUri("push_setting"));
        menuPush.getData().setClick("1");
        menuPush.setTag(START_FEEDBACK + SETTING_PUSH);
        menuBeanList.add(menuPush);

        // The crash row is added only when the service is registered and showCrashSwitch returns
        // true; its switch reflects buglyOpen.
        CrashReportService crashReportService = (CrashReportService) MicroContext.getServiceManager().findServiceByInterface(CrashReportService.class.getName());
        if (crashReportService != null && crashReportService.showCrashSwitch()) {
            MenuBean menuCrash = new MenuBean();
            menuCrash.setTitle(MicroContext.getApplication().getString(R.string.personal_crash_report));
            menuCrash.setSwitchMode(crashReportService.buglyOpen() ? 1 : 2);
            menuCrash.setTag(START_FEEDBACK + SETTING_CRASH);
            makeMockData(menuCrash);
            menuBeanList.add(menuCrash);
        }

        MenuBean menuAbout = new MenuBean();
        menuAbout.setTitle(mContext.getString(R.string.menu_title_about));
        menuAbout.setTag(START_NOTIFY + SETTING_ABOUT);
        makeMockData(menuAbout);
        menuAbout.setIconResId(R.drawable.personal_about_about);
        menuAbout.setIcon("ty_about_icon");
        menuAbout.setUri(RouterConstants.getUri("about"));
        menuAbout.getData().setClick("1");
        menuAbout.setItemContentDesc(mContext.getString(R.string.auto_test_setting_about));
        menuBeanList.add(menuAbout);

        MenuBean menuNet = new MenuBean();
        menuNet.setTitle(mContext.getString(R.string.network_diagnosis));
        menuNet.setTag(START_OTHER + SETTING_NET);
        menuNet.setUri(RouterConstants.getUri("netdiagnosis_home"));
        makeMockData(menuNet);
        menuNet.getData().setClick("1");
        menuBeanList.add(menuNet);

        MenuBean menuCacheClear = new MenuBean();
        menuCacheClear.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        // The subtitle is computed synchronously here, so each call to getItemDataList measures
        // all cache directories again.
        menuCacheClear.setSubTitle(new SpannableString(getCacheSize()));
        menuCacheClear.setTag(START_OTHER + SETTING_CACHE_CLEAR);
        makeMockData(menuCacheClear);
        menuCacheClear.setItemContentDesc(mContext.getString(R.string.auto_test_setting_clear));
        menuCacheClear.getData().setClick("1");
        menuBeanList.add(menuCacheClear);

        return menuBeanList;
    }

    @Override
    public String getCacheSize() {
        // Measures every path from getCacheDir together and returns StorageUtil's formatted size
        // string.
        return StorageUtil.getStorageSizeForM(getCacheDir());
    }

    @Override
    public List<String> getCacheDir() {
        // Five entries: three subfolders of the main cache directory, the deletable cache
        // directory and the splash folder under internal cache.
        if (mCacheDirList == null) {
            mCacheDirList = new ArrayList<>();
            mCacheDirList.add(StorageUtil.getTuyaCacheDirectory() + "/rn");
            mCacheDirList.add(StorageUtil.getTuyaCacheDirectory() + "/h5");
            mCacheDirList.add(StorageUtil.getTuyaCacheDirectory() + "/i18n");
            mCacheDirList.add(StorageUtil.getTuyaDeletableCacheDirectory());
            mCacheDirList.add(StorageUtil.getInternalCacheDirectory(mContext, null).getAbsolutePath() + "/splash");
        }
        return mCacheDirList;
    }

    @Override
    public void clearCache() {
        // Deletes each listed path in turn; the list is not cleared, so a later getCacheSize
        // measures the same paths again.
        List<String> cachePathList = getCacheDir();
        for (String path : cachePathList) {
            File cacheFile = new File(path);
            FileUtil.delete(cacheFile);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the business object's pending requests; call it when the owning screen is
        // destroyed.
        mBusiness.onDestroy();
    }
}
