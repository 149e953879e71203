/*
 * Shows the user's feedback threads as two-line strings and hands taps and the add button to the
 * presenter. The presenter is created in onCreate, but data is requested in onResume. As a result,
 * the list reloads each time the page comes back to the front, for instance after a new thread is
 * added.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.model.IFeedbackView;
import com.tuya.smart.personal.base.presenter.FeedbackPresenter;

import java.util.ArrayList;

/**
 * The user's feedback threads; a thread opens its messages, the add button starts a new one.
 */
public class FeedbackActivity extends BaseActivity implements IFeedbackView {
    private FeedbackPresenter mPresenter;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback);
        initToolbar();
        setTitle(getString(R.string.personal_feedback));
        setDisplayHomeAsUpEnabled();
        ListView list = findViewById(R.id.feedback_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> mPresenter.onItemClick(position));
        // The button and list lambdas read mPresenter only when tapped, after onCreate has set it.
        findViewById(R.id.feedback_add).setOnClickListener(v -> mPresenter.gotoChooseFeedbackType());
        mPresenter = new FeedbackPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, not just once, so a thread created on a later screen appears
        // on return.
        mPresenter.getFeedback();
    }

    @Override
    public void updateData(ArrayList<FeedbackTalkBean> talkBeans) {
        // The whole list is replaced, so row positions match indexes in talkBeans for onItemClick.
        mAdapter.clear();
        for (FeedbackTalkBean bean : talkBeans) {
            // Each row shows the title over the content, for example "Lamp\nNo response".
            mAdapter.add(bean.getTitle() + "\n" + bean.getContent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
