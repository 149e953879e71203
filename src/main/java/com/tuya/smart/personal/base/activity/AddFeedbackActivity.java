package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.IAddFeedbackView;
import com.tuya.smart.personal.base.presenter.AddFeedbackPresenter;

/**
 * Writes one feedback message (and a way to reach the user) into the thread of the intent's
 * "hdId" and "hdType".
 */
public class AddFeedbackActivity extends BaseActivity implements IAddFeedbackView {
    private AddFeedbackPresenter mPresenter;
    private EditText mContent;
    private EditText mContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_add_feedback);
        initToolbar();
        setTitle(getString(R.string.personal_feedback_add));
        setDisplayHomeAsUpEnabled();
        mContent = findViewById(R.id.feedback_content);
        mContact = findViewById(R.id.feedback_contact);
        mPresenter = new AddFeedbackPresenter(this, this);
        // One more than the limit can be typed, so the presenter's out-of-range toast can show.
        mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPresenter.getInputLimit() + 1)});
        findViewById(R.id.feedback_submit).setOnClickListener(v -> mPresenter.sendFeedbackMessage());
    }

    @Override
    public String getFeedbackMessage() {
        return mContent.getText().toString().trim();
    }

    @Override
    public String getFeedbackContact() {
        return mContact.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
