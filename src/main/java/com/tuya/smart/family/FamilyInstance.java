/*
 * Holds one process-wide listener that reacts to a home invitation by logging the home id and name
 * and then showing an invitation dialog for that home over the current foreground activity;
 * getInstance returns the single FamilyInstance that owns it.
 */
package com.tuya.smart.family;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.family.listener.HomeInviteListener;
import com.tuya.smart.family.widget.InvitationDialog;
import com.syteno.stencil.app.Constant;

public final class FamilyInstance {
    private static final String TAG = "FamilyInstance";

    /**
     * Created with the instance, so the lazy branch in getInviteListener runs only if this field
     * has been set to null.
     */
    private HomeInviteListener mInviteListener = new HomeInviteListener() {
        @Override
        public void onHomeInvite(long homeId, String homeName) {
            L.i(TAG, "mInviteListener onHomeInvite=" + homeId + " homeName=" + homeName);
            // Constant.getForeActivity() supplies the dialog's context, so the dialog opens over
            // whichever activity is in front when the invite arrives.
            InvitationDialog.newBuilder().with(Constant.getForeActivity()).homeId(homeId).homeName(homeName).show();
        }
    };

    private FamilyInstance() {
    }

    public static final FamilyInstance getInstance() {
        return FamilyInstanceHolder.INSTANCE;
    }

    public HomeInviteListener getInviteListener() {
        if (mInviteListener == null)
            mInviteListener = new HomeInviteListener() {
                @Override
                public void onHomeInvite(long homeId, String homeName) {
                    L.i(TAG, "mInviteListener onHomeInvite=" + homeId + " homeName=" + homeName);
                    InvitationDialog.newBuilder().with(Constant.getForeActivity()).homeId(homeId).homeName(homeName).show();
                }
            };
        return mInviteListener;
    }

    /**
     * The JVM builds INSTANCE once, when getInstance first loads this holder class, so no instance
     * exists before it is first asked for.
     */
    private static class FamilyInstanceHolder {
        private static final FamilyInstance INSTANCE = new FamilyInstance();
    }
}
