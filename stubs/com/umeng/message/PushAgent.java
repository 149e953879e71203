// Stands in for the Umeng push SDK (not served by a registry): registration gives this install a
// token, aliases are kept in memory, and deliver() hands a pushed message to the intent service.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PushAgent {
    public static boolean DEBUG = false;
    private static PushAgent instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private String registrationId = "";
    private Class<? extends UmengMessageService> serviceClass;
    private boolean pushCheck = true;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        main.post(() -> callback.onSuccess(registrationId));
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void setPushCheck(boolean pushCheck) {
        this.pushCheck = pushCheck;
    }

    public void setAlias(final String alias, final String type, final UTrack.ICallBack callBack) {
        boolean ok = !registrationId.isEmpty();
        if (ok) {
            aliases.put(type, alias);
        }
        main.post(() -> callBack.onMessage(ok, ok ? alias : "not registered"));
    }

    public void deleteAlias(final String alias, final String type, final UTrack.ICallBack callBack) {
        boolean ok = alias.equals(aliases.get(type));
        if (ok) {
            aliases.remove(type);
        }
        main.post(() -> callBack.onMessage(ok, alias));
    }

    /** The alias bound under a type, or null. */
    public String getAlias(String type) {
        return aliases.get(type);
    }

    /** Delivers one pushed message text to the intent service, as the push channel would. */
    public void deliver(Context context, String body) throws ReflectiveOperationException {
        if (serviceClass == null) {
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(UmengMessageService.EXTRA_BODY, body);
        serviceClass.newInstance().onMessage(context, intent);
    }
}
