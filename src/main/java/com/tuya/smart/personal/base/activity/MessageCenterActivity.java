/*
 * Shows the message kinds in two steps. First the repository's current list is drawn at once. Then
 * the repository is asked for new-message state, which it posts into mKinds. That LiveData is
 * observed with this activity as owner and redraws the list each time. Pending repository work is
 * cancelled on destroy.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.MutableLiveData;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MessageContainerBean;
import com.tuya.smart.personal.base.lifecycle.repository.MessageContainerRepository;
import com.tuya.smart.personal.base.lifecycle.repository.MessageContainerRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: alarms, home messages and notices, each marked when it has new ones.
 */
public class MessageCenterActivity extends BaseActivity {
    private final MessageContainerRepository mRepository = new MessageContainerRepositoryImpl();
    /**
     * Filled by the repository's new-message request. It is observed in onCreate with this
     * activity as the lifecycle owner, so updates stop once the activity is destroyed.
     */
    private final MutableLiveData<List<MessageContainerBean>> mKinds = new MutableLiveData<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_center);
        initToolbar();
        setTitle(getString(R.string.message_center));
        setDisplayHomeAsUpEnabled();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.message_kinds)).setAdapter(mAdapter);
        // Registered before the request so any value the repository posts is drawn by show.
        mKinds.observe(this, this::show);
        // The list from getMessageList is drawn straight away, before any new-message result comes
        // in.
        show(mRepository.getMessageList(this));
        mRepository.requestMessageNew(this, mKinds);
    }

    private void show(List<MessageContainerBean> kinds) {
        mAdapter.clear();
        for (MessageContainerBean kind : kinds) {
            // A kind with new messages gets a bullet; for example, "Alarms" becomes "Alarms •".
            mAdapter.add(kind.isHasNew() ? kind.getTitle() + " \u2022" : kind.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whatever the repository still has running for this page.
        mRepository.cancelAll();
    }
}
