package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.uispecs.R;

/**
 * A dialog body with one text field (R.id.et_content); its data is the typed text.
 */
public class ContentInputManager implements IContentManager {
    private final View mContentView;
    private final EditText mEtContent;

    /**
     * @param inputType an InputType value for the field, or -1 to keep the layout's
     */
    public ContentInputManager(Context context, String hint, String editName, int inputType) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_content_input, null);
        mEtContent = mContentView.findViewById(R.id.et_content);
        mEtContent.setHint(hint);
        if (inputType != -1) {
            mEtContent.setInputType(inputType);
        }
        if (!TextUtils.isEmpty(editName)) {
            mEtContent.setText(editName);
            mEtContent.setSelection(editName.length());
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        return mContentView;
    }

    @Override
    public Object getData() {
        return mEtContent.getText().toString();
    }

    @Override
    public void onDestroy() {
    }
}
