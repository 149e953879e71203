/*
 * Assembles a multiple-choice dialog from three parts: a checkbox list, an optional title bar and
 * a footer with a text field. It shows the dialog through FamilyDialog's builder. On commit, the
 * caller's listener receives the checked flags, the typed text and the dialog. It receives
 * onCancel when the title's close icon is tapped. Returns null unless the context is an Activity
 * or a Service.
 */
package com.tuya.smart.deviceconfig.viewutil;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.uispecs.component.dialog.FamilyDialog;

public class ConfigDialogUtils {
    public interface CommitClickListener {
        public void onCommitClick(boolean[] data, String inputText, Dialog dialog);

        public void onCancel();
    }


    public static Dialog showMultiChooseDialog(Context context, String title, String[] items, boolean[] checkedItems, boolean cancelable,String editTextHint,
                                               final CommitClickListener commitClickListener) {
        Dialog configDialog = null;
        // Any other context, including null, skips all building and makes the method return null.
        if (context != null && (context instanceof Activity || context instanceof Service)) {
            final ConfigMultipleChoiceView configMultipleChoiceView = new ConfigMultipleChoiceView(context, items, checkedItems);

            // Stays null when the title is empty, so the builder gets no title bar and no close
            // icon can trigger onCancel.
            ConfigDialogTitleView configDialogTitleView=null;
            if (!TextUtils.isEmpty(title)){
                configDialogTitleView = new ConfigDialogTitleView(context, title) {
                    @Override
                    protected void disMissDialog() {
                        if (configMultipleChoiceView != null) {
                            // getDialog returns the dialog that was stored when the content's
                            // getContentView received it.
                            configMultipleChoiceView.getDialog().dismiss();
                        }
                        if (commitClickListener != null) {
                            commitClickListener.onCancel();
                        }
                    }
                };
            }

            ConfigDialogFooterView configDialogFooterView = new ConfigDialogFooterView(context);
            if (!TextUtils.isEmpty(editTextHint)) {
                configDialogFooterView.setEditTextHint(editTextHint);
            }
            if (commitClickListener != null){
                configDialogFooterView.setCommitClickListener(new ConfigDialogFooterView.CommitClickListener() {
                    @Override
                    public void onClickCommit(String inputText) {
                        if (configMultipleChoiceView != null) {
                            // This is the same checkedItems array the caller passed in, toggled in
                            // place by the adapter, so the caller's own array also reflects the
                            // selections.
                            boolean[] havaCheckedItem = (boolean[]) configMultipleChoiceView.getData();
                            commitClickListener.onCommitClick(havaCheckedItem, inputText,configMultipleChoiceView.getDialog());
                        }
                    }
                });
            }
            // The footer is always included. Its commit button only forwards anything if a
            // listener was given.
            configDialog = FamilyDialog.Builder.create().TitleBuild(configDialogTitleView).ContentBuild(configMultipleChoiceView).FooterBuild(configDialogFooterView).CancelBuild(cancelable).build().show(context);

        }
        return configDialog;
    }

}
