// Part of the cloud stand-in: invitations into homes (table "invitations"), pushed to the app's
// invite listener as the cloud would push them, and answered through FamilyApis.
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

public final class StandInInvitations {
    /** The app's receiver of invitations. */
    public interface Listener {
        void onHomeInvite(long homeId, String homeName);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Listener listener;

    private StandInInvitations() {
    }

    /** Registers the app's receiver; invitations already waiting in the store are pushed to it. */
    public static void listen(Listener appListener) {
        listener = appListener;
        for (JSONObject row : StandInStore.get().table("invitations")) {
            push(row);
        }
    }

    /** The cloud invites the signed-in user into a home. */
    public static void invite(long homeId, String homeName) {
        JSONObject row = new JSONObject();
        row.put("homeId", homeId);
        row.put("homeName", homeName);
        StandInStore.get().insert("invitations", row);
        push(row);
    }

    private static void push(JSONObject row) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onHomeInvite(row.getLongValue("homeId"), row.getString("homeName"));
            }
        });
    }
}
