/*
 * Shows a confirm dialog asking the user to accept or refuse an invitation to a home, passes the
 * choice to FamilyInvitationModel and reports the outcome to an InvitationResultListener.
 * Instances come only from the Builder, which creates the holder with an activity, sets home id,
 * name and listener, and shows it after validating them. A button press marks the dialog as acted
 * on, shows a loading indicator and asks the model to process the invitation. The model's reply
 * reaches handleMessage, which hides the loading indicator and maps the message code to a listener
 * callback, while a dismissal without any button press reports onDoNothing.
 */
package com.tuya.smart.family.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.R;
import com.tuya.smart.family.api.listener.InvitationResultListener;
import com.tuya.smart.family.model.IFamilyInvitationModel;
import com.tuya.smart.family.model.impl.FamilyInvitationModel;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class InvitationDialog implements Handler.Callback {
    private static final String TAG = InvitationDialog.class.getSimpleName();

    private Dialog dialog;

    private long homeId;

    private String homeName;

    /**
     * Held weakly so the dialog does not keep a finished activity alive; dismissSelf also sets it
     * to null, which is why later readers check it for null.
     */
    private WeakReference<Activity> context;

    private IFamilyInvitationModel model;

    private InvitationResultListener listener;

    /**
     * Set by action; the dismiss listener reads it to tell a button choice apart from a plain
     * dismissal.
     */
    private boolean haveAction;

    private InvitationDialog(Activity activity) {
        this.context = new WeakReference<>(activity);
        // The SafeHandler is given this object as its Handler.Callback, so messages sent through
        // it land in handleMessage below.
        model = new FamilyInvitationModel(activity, new SafeHandler(activity, this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hides the loading indicator for any result code. msg.obj is cast to Result before the
        // switch, so it must be a Result or null whatever the code.
        ProgressUtil.hideLoading();
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case FamilyInvitationModel.ACCPECT_SUCCESS:
                if (this.listener != null) {
                    this.listener.onAcceptSuccess(homeId);
                }
                break;
            case FamilyInvitationModel.ACCPECT_FAILED:
                if (this.listener != null) {
                    this.listener.onAcceptFailed(homeId);
                }
                // The toast is shown only when there is a result and the activity is still
                // reachable, because dismissSelf may already have cleared the context.
                if (result != null && this.context != null && this.context.get() != null) {
                    ToastUtil.showToast(this.context.get(), (String) result.obj);
                }
                break;
            case FamilyInvitationModel.REJECT_SUCCESS:
                if (this.listener != null) {
                    this.listener.onRejectSuccess(homeId);
                }
                break;
            case FamilyInvitationModel.REJECT_FAILED:
                if (this.listener != null) {
                    this.listener.onRejectFailed(homeId);
                }
                if (result != null && this.context != null && this.context.get() != null) {
                    ToastUtil.showToast(this.context.get(), (String) result.obj);
                }
                break;
        }

        // Returning false lets the Handler also run its own handleMessage, per the
        // Handler.Callback contract.
        return false;
    }

    private void show() {
        L.i(TAG, "InvitationDialog show is called hom");

        String confirmDetail = this.context.get().getString(R.string.invitation_confirm_detail);
        String message = String.format(confirmDetail, this.homeName);
        String confirm = this.context.get().getString(R.string.invitation_confirm);
        String cancel = this.context.get().getString(R.string.invitation_refuse);
        String doConfirm = this.context.get().getString(R.string.invitation_accept);

        dialog = FamilyDialogUtils.showConfirmAndCancelDialog(this.context.get(), confirm, message, doConfirm, cancel, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                action(true);
            }

            @Override
            public void onCancelClick() {
                action(false);
            }
        });
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!haveAction && listener != null) {
                        listener.onDoNothing();
                    }
                }
            });
        }
    }

    /**
     * Clears the dialog and context only when a dialog exists, so a second call does nothing.
     */
    public void dismissSelf() {
        L.i(TAG, "dismissSelf is called --");
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
            this.context = null;
        }
    }

    private void action(boolean isAccept) {
        haveAction = true;
        ProgressUtil.showLoading(this.context.get(), "");
        this.model.processInvitation(homeId, isAccept);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private InvitationDialog invitationDialog;

        private Builder() {

        }

        /**
         * Creates the dialog holder. The other setters write into it, so this must be called
         * first.
         */
        public Builder with(Activity activity) {
            this.invitationDialog = new InvitationDialog(activity);
            return this;
        }

        public Builder homeId(long homeId) {
            this.invitationDialog.homeId = homeId;
            return this;
        }

        public Builder homeName(String homeName) {
            this.invitationDialog.homeName = homeName;
            return this;
        }

        public InvitationDialog show() {
            // Returns null and shows nothing when the home id is negative or the activity is gone
            // or finishing.
            if (checkParams()) {
                invitationDialog.show();
                return this.invitationDialog;
            }
            return null;
        }

        public Builder listener(InvitationResultListener listener) {
            this.invitationDialog.listener = listener;
            return this;
        }

        private boolean checkParams() {
            return invitationDialog.homeId >= 0
                    && invitationDialog.context != null
                    && invitationDialog.context.get() != null
                    && !invitationDialog.context.get().isFinishing();
        }
    }
}
