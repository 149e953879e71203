/*
 * Inflates a two-button footer. Each click reads the body's data and passes it to the listener's
 * onConfirm or onCancel, then dismisses the hosting dialog when the answer is true or there is no
 * listener. The body and the dialog arrive later through handleData and getContentView, which
 * FamilyDialog calls in that order. Before they arrive, a click reports null and closes nothing.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

/**
 * A dialog footer with a cancel and a confirm button; a button with no text is left out. Each
 * button reports the body's data to the listener and closes the dialog when the listener returns
 * true (or when there is no listener).
 */
public class FooterConfirmAndCancelManager implements IFooterManager {
    private final View mContentView;
    private final BooleanConfirmAndCancelListener mListener;
    private IContentManager mContent;
    private Dialog mDialog;

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText,
                                         BooleanConfirmAndCancelListener listener) {
        mListener = listener;
        mContentView = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_footer, null);
        TextView cancel = mContentView.findViewById(R.id.uispecs_dialog_cancel);
        TextView confirm = mContentView.findViewById(R.id.uispecs_dialog_confirm);
        setUp(cancel, cancelText, false);
        setUp(confirm, confirmText, true);
        // The divider between the buttons shows only when both have text, so a footer with only a
        // confirm button hides it.
        boolean both = !TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(confirmText);
        mContentView.findViewById(R.id.uispecs_dialog_footer_divider).setVisibility(both ? View.VISIBLE : View.GONE);
    }

    private void setUp(TextView button, String text, final boolean confirm) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object data = mContent == null ? null : mContent.getData();
                // With no listener, any visible button simply closes the dialog; otherwise confirm
                // asks onConfirm and cancel asks onCancel.
                boolean close = mListener == null
                        || (confirm ? mListener.onConfirm(data) : mListener.onCancel(data));
                // The isShowing check skips dismissing a dialog that is already closed, for
                // example after a second quick tap.
                if (close && mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    @Override
    public View getContentView(Dialog dialog) {
        // Kept so the buttons can close the dialog that hosts them.
        mDialog = dialog;
        return mContentView;
    }

    @Override
    public void handleData(IContentManager iContentManager) {
        mContent = iContentManager;
    }
}
