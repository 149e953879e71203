/*
 * Sets up the push SDK for the app and ties this device's push registration to the logged-in user.
 * initUmeng runs preInitUmeng, which reads SDK settings from resources and manifest meta-data, and
 * init, which sets the notification service, on the calling thread. It then registers with the
 * push agent and the vendor channels on a background task. A successful registration for a
 * logged-in user goes through initUmengHelper to cloud device registration, then alias binding,
 * then saving the alias under "save_alias" in global preferences. unUmengRegister reads that saved
 * alias back to delete it, so unbinding only acts on an alias that was bound and saved earlier.
 */
package com.tuya.smart.push.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.task.Coordinator;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.R;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.UmengHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengManager {
    protected static final String TAG = "UmengManager";
    protected static final String ALIAS_TYPE = "TUYA_SMART";

    private static UmengManager umengManager;

    /**
     * Lazily creates the single shared instance; synchronized so concurrent first calls cannot
     * create two.
     */
    public static synchronized UmengManager getInstance() {
        if (umengManager == null) {
            umengManager = new UmengManager();
        }
        return umengManager;
    }

    public void initUmeng() {
        // Configuration comes first: preInitUmeng hands the app key, channel and secret to
        // UMConfigure.init before the push agent is used below.
        preInitUmeng();
        init();
        // Registration runs off the calling thread. Any exception is printed and reported through
        // UmengHelper.error rather than propagated, and an exception thrown in registerUmeng skips
        // the vendor channels.
        Coordinator.runTask(new Coordinator.TaggedRunnable("initUmengPush") {
            @Override
            public void run() {
                try {
                    registerUmeng();
                    registerSpecialChannel();
                } catch (Exception e) {
                    e.printStackTrace();
                    UmengHelper.error(TuyaSdk.getApplication(),e);
                }
            }
        });


    }

    /**
     * 注册特定厂商通道，目前支持: 小米、华为和魅族
     */
    private void registerSpecialChannel() {
        //  小米通道
        String miId = MicroContext.getApplication().getString(R.string.mi_app_id);
        String miKey = MicroContext.getApplication().getString(R.string.mi_app_key);
        // The Mi channel is registered only when both its id and key resources are non-empty; the
        // Huawei channel below takes no credentials and is always registered.
        if (!TextUtils.isEmpty(miId) && !TextUtils.isEmpty(miKey)) {
            MiPushRegistar.register(MicroContext.getApplication(), miId, miKey);
        }

        HuaWeiRegister.register(MicroContext.getApplication());

        // 魅族推送通道
        String meiId = MicroContext.getApplication().getString(R.string.meizu_app_id);
        String meiKey = MicroContext.getApplication().getString(R.string.meizu_app_key);
        if (!TextUtils.isEmpty(meiId) && !TextUtils.isEmpty(meiKey)) {
            MeizuRegister.register(MicroContext.getApplication(), meiId, meiKey);
        }

    }


    private void registerUmeng() {
        L.d(TAG, "initUmengPush---------");
        PushAgent mPushAgent = PushAgent.getInstance(MicroContext.getApplication());
        // If the user is not logged in when the token arrives, no alias is bound and this callback
        // does nothing more.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                L.d(TAG, "device token: " + deviceToken);
                if (TuyaHomeSdk.getUserInstance().isLogin()) {
                    initUmengHelper();
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                L.d(TAG, "register failed: " + code + " " + msg);
            }
        });
    }

    public void init() {
        L.d(TAG, "init push");
        L.i(TAG, "PushAgent.DEBUG: " + PushAgent.DEBUG);
        Context context = MicroContext.getApplication();
        PushAgent pushAgent = PushAgent.getInstance(context);
        // Incoming push intents go to TuyaNotifyService; setPushCheck(false) is then applied to
        // the agent fetched again from the same application context.
        pushAgent.setPushIntentServiceClass(TuyaNotifyService.class);
        PushAgent.getInstance(MicroContext.getApplication()).setPushCheck(false);

    }


    /**
     * Synchronized so overlapping calls run the alias flow one at a time; login is checked again
     * because the method is entered from an asynchronous callback.
     */
    private synchronized void initUmengHelper() {
        // 用户已经登录成功
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            final String aliasId = getAliasId();
            L.i(TAG, "alias id: " + aliasId);
            // An empty alias ends the flow before any cloud call is made.
            if (TextUtils.isEmpty(aliasId)) {
                return;
            }
            // The alias is bound on the push agent only after the cloud accepts the device
            // registration; on error nothing is bound or saved.
            TuyaHomeSdk.getPushInstance().registerDevice(aliasId, "umeng", new IResultCallback() {

                @Override
                public void onError(String code, String error) {
                    L.d(TAG, "register device error:" + code);
                }

                @Override
                public void onSuccess() {
                    L.d(TAG, "register device success");
                    bindUmengUser(aliasId);
                }
            });
        }

    }

    private String getDeviceId() {
        String deviceId = PushAgent.getInstance(MicroContext.getApplication()).getRegistrationId();
        L.d(TAG, "umeng getDeviceId " + deviceId);
        return deviceId;
    }

    private void bindUmengUser(final String mAliasId) {
        PushAgent.getInstance(MicroContext.getApplication()).setAlias(mAliasId, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String s1) {
                L.d(TAG, "umeng addAlias:" + isSuccess + ";      msg:   " + s1);
                // The alias is cached only when binding succeeds, and that cached value is what
                // unBindUmengUser later deletes.
                if (isSuccess) {
                    saveAlias(mAliasId);
                }

            }
        });
    }

    // 1. 获取设备ID
    // 2. 获取UID
    // 3. deviceId + "-" + md5(uid)
    private String getAliasId() {
        String deviceID = PhoneUtil.getDeviceID(TuyaSmartNetWork.mAppContext);
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();

        // The alias is the device id, a hyphen, then the MD5Util digest of the uid, so the same
        // user on two devices gets two different aliases.
        return deviceID + "-" + MD5Util.md5AsBase64For16(uid);
    }

    private void saveAlias(String mAliasId) {
        L.i(TAG, "saveAlias: " + mAliasId);
        PreferencesGlobalUtil.set("save_alias", mAliasId);
    }

    private String getCacheAlias() {
        return PreferencesGlobalUtil.getString("save_alias");
    }


    /**
     * 注销推送
     */
    public void unUmengRegister() {
        // Everything is gated on isRegistered: when it is false, neither the alias deletion nor
        // the removal of the channel-select flag happens.
        if (isRegistered()) {
            L.e(TAG, "umeng unRegister ");
            unBindUmengUser();
        }
    }


    private void unBindUmengUser() {
        String cacheAliasId = getCacheAlias();
        L.d(TAG, "unBindUmengUser cacheAliasId: " + cacheAliasId);
        // Without a cached alias no deleteAlias request is sent, but the channel-select flag is
        // still removed.
        if (!TextUtils.isEmpty(cacheAliasId)) {
            PushAgent.getInstance(MicroContext.getApplication()).deleteAlias(cacheAliasId, ALIAS_TYPE, new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean success, String s) {
                    L.d(TAG, "umeng unBindUser " + success + " msg " + s);
                }
            });
        }
        // 清除推送通道选择标识
        PreferencesGlobalUtil.remove("push_chanel_select");

    }

    //判断友盟是否已经注册
    private boolean isRegistered() {
        // Counts as registered only when the registration id contains a non-digit character; an
        // empty id is digits-only to TextUtils.isDigitsOnly, so it reads as not registered.
        return !TextUtils.isDigitsOnly(PushAgent.getInstance(MicroContext.getApplication()).getRegistrationId());
    }

    /**
     * Registers with the push agent like registerUmeng but only logs the outcome; it never
     * triggers cloud registration or alias binding.
     */
    public void initUmengChannel() {
        PushAgent mPushAgent = PushAgent.getInstance(MicroContext.getApplication());
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                L.d(TAG, "device token: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
                L.d(TAG, "register failed: " + code + " " + msg);
            }
        });

    }

    public void preInitUmeng() {
        UMConfigure.setLogEnabled(false);
        String key = MicroContext.getApplication().getResources().getString(R.string.umeng_key);
        String secret = MicroContext.getApplication().getResources().getString(R.string.umeng_secret);
        String channel = PushUtil.getMetaString("UMENG_CHANNEL", MicroContext.getApplication());
        L.d(TAG, "initUmeng()  " + channel);
        UMConfigure.init(MicroContext.getApplication(), key, channel, UMConfigure.DEVICE_TYPE_PHONE, secret);
        // The package name is only logged; it does not feed the configuration above.
        String processName = MicroContext.getLauncherApplicationAgent().getPackageName();
        L.d(TAG, "PROCESS_NAME: " + processName);
    }
}
