/*
 * Builds a dialog footer from one inflated layout that holds a text field and a commit button. A
 * text watcher keeps the button disabled and unclickable while the field holds fewer than two
 * characters, and it caches the latest text. A click forwards that cached text to whichever
 * listener is registered at that moment. The constructor inflates the view once and getContentView
 * returns it unchanged, so the hint and the listener can be set before or after the dialog shows.
 * handleData does nothing.
 */
package com.tuya.smart.deviceconfig.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.uispecs.component.dialog.IContentManager;
import com.tuya.smart.uispecs.component.dialog.IFooterManager;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import java.lang.ref.WeakReference;

public class ConfigDialogFooterView implements IFooterManager {
    private WeakReference<Context> activityWeakReference;
    private View mContentView;
    private LoadingButton mCommitBt;
    private final Context mContext;
    private EditText mInputEt;
    /**
     * Written only in afterTextChanged, so it stays null until the user first edits the field.
     */
    private String mInputText;
    private CommitClickListener mCommitClickListener;

    public interface CommitClickListener {
        public void onClickCommit(String inputText);
    }

    /**
     * Inflates with no parent, so the layout's root parameters apply only once the dialog attaches
     * the view. initView must run after inflation because it looks up children inside
     * mContentView.
     */
    public ConfigDialogFooterView(Context context) {
        mContext = context;
        activityWeakReference = new WeakReference<>(context);
        LayoutInflater inflater = LayoutInflater.from(activityWeakReference.get());
        mContentView = inflater.inflate(R.layout.dialog_footer_view, null);
        initView();
    }

    private void initView() {
        mInputEt = (EditText) mContentView.findViewById(R.id.config_input_et);
        mCommitBt = (LoadingButton) mContentView.findViewById(R.id.congfig_commit_bt);
        // The padding values are raw pixels, not dp.
        mCommitBt.getTextView().setPadding(0, 10, 0, 10);
        mCommitBt.setTextSize(15.0F);
        mCommitBt.setState(LoadingButton.STATE_DISABLE);
        mCommitBt.setOnClickListener(mOnClickListener);
        // A freshly inflated empty field has length 0, so this branch normally runs. Besides the
        // disabled state, it also turns off clicking, which the listener attached above would
        // otherwise receive.
        if (mInputEt.getText().length() < 2) {
            mCommitBt.setState(LoadingButton.STATE_DISABLE);
            mCommitBt.setClickable(false);
        }

        // Enables the button when the length is at least 2. Typing "a" leaves it disabled, typing
        // "ab" makes onTextChanged set STATE_NORMAL and clickable, and deleting back to "a"
        // disables it again.
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the edit is applied, so this check sees the old text and can only
                // disable, never enable.
                if (mInputEt.getText().length() < 2) {
                    mCommitBt.setState(LoadingButton.STATE_DISABLE);
                    mCommitBt.setClickable(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mInputEt.getText().length() < 2) {
                    mCommitBt.setState(LoadingButton.STATE_DISABLE);
                    mCommitBt.setClickable(false);
                } else {
                    mCommitBt.setState(LoadingButton.STATE_NORMAL);
                    mCommitBt.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInputEt.getText().length() < 2) {
                    mCommitBt.setState(LoadingButton.STATE_DISABLE);
                    mCommitBt.setClickable(false);
                }
                // Caching the text here lets the click listener pass the value without reading the
                // EditText again.
                mInputText = s.toString();
            }
        });
    }

    public void setEditTextHint(String hint) {
        mInputEt.setHint(hint);
    }

    public void setCommitClickListener(CommitClickListener commitClickListener) {
        mCommitClickListener = commitClickListener;
    }

    /**
     * This field initializer runs before the constructor body, so the listener already exists when
     * initView attaches it to the button.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener registered, a click is silently ignored.
            if (mCommitClickListener != null)
                mCommitClickListener.onClickCommit(mInputText);
        }
    };

    /**
     * Clears and drops only the weak context reference. mContext and the inflated views are left
     * as they are.
     */
    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }


    /**
     * Receives the content manager but uses nothing from it; the footer's data comes from its own
     * text field.
     */
    @Override
    public void handleData(IContentManager iContentManager) {

    }

    @Override
    public View getContentView(Dialog dialog) {
        return mContentView;
    }
}
