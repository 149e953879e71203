/*
 * Lists feedback subjects in one flat string list. Group headers and their subjects appear in the
 * order the presenter gives them. A tap sends its list position to the presenter, which owns the
 * beans and decides what to open. The presenter is asked once in onCreate and fills the list
 * through updateData.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeView;
import com.tuya.smart.personal.base.presenter.ChooseFeedbackTypePresenter;

import java.util.ArrayList;

/**
 * The feedback subjects by group; a subject opens the add screen for its thread.
 */
public class ChooseFeedbackTypeActivity extends BaseActivity implements IChooseFeedbackTypeView {
    private ChooseFeedbackTypePresenter mPresenter;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_choose_feedback_type);
        initToolbar();
        setTitle(getString(R.string.personal_feedback_choose_type));
        setDisplayHomeAsUpEnabled();
        ListView list = findViewById(R.id.feedback_type_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        // The lambda reads mPresenter when a tap happens, so setting it up before the presenter
        // exists is fine.
        list.setOnItemClickListener((parent, view, position, id) -> mPresenter.onClick(position));
        // The adapter is already attached, so updateData can fill it whenever the types arrive.
        mPresenter = new ChooseFeedbackTypePresenter(this, this);
        mPresenter.getFeedbackType();
    }

    @Override
    public void updateData(ArrayList<FeedbackTypeViewBean> typeViewBeans) {
        // Each update replaces the whole list, keeping list positions equal to indexes in
        // typeViewBeans.
        mAdapter.clear();
        for (FeedbackTypeViewBean bean : typeViewBeans) {
            // Type 0 marks a group header, shown upper-cased; others are indented subjects. For
            // example, "Device" as type 0 shows "DEVICE", and "Lights" as type 1 shows "
            // Lights".
            mAdapter.add(bean.getType() == 0 ? bean.getTitle().toUpperCase() : "    " + bean.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
