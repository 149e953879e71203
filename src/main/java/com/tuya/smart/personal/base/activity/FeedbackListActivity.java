/*
 * Shows the messages of one feedback thread, loaded once when the page opens. The reply button
 * asks the presenter to open the edit screen. Finished results return through onActivityResult
 * with their request code, and the presenter decides how to update the thread.
 */
package com.tuya.smart.personal.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.model.IFeedbackListView;
import com.tuya.smart.personal.base.presenter.FeedbackListPresenter;

import java.util.ArrayList;

/**
 * The messages of one feedback thread; the reply button adds one more.
 */
public class FeedbackListActivity extends BaseActivity implements IFeedbackListView {
    private FeedbackListPresenter mPresenter;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback_list);
        initToolbar();
        setTitle(getString(R.string.personal_feedback));
        setDisplayHomeAsUpEnabled();
        ListView list = findViewById(R.id.feedback_msg_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        findViewById(R.id.feedback_reply).setOnClickListener(v -> mPresenter.gotoEditFeedback());
        mPresenter = new FeedbackListPresenter(this, this);
        // Loaded once here; later changes arrive through the presenter, for example after an edit
        // result.
        mPresenter.loadData();
    }

    @Override
    public void updateData(ArrayList<FeedbackMsgBean> msgBeans) {
        // Replaces the whole list on each update.
        mAdapter.clear();
        for (FeedbackMsgBean bean : msgBeans) {
            // Type 0 is shown as is; any other type gets the reply label first. For example,
            // "Fixed" with type 1 shows "<reply label>: Fixed".
            mAdapter.add((bean.getType() == 0 ? "" : getString(R.string.personal_feedback_reply) + ": ") + bean.getContent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data, are dropped here and never reach the
        // presenter.
        if (resultCode == RESULT_OK && data != null) {
            mPresenter.dealWithResultData(data, requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
