package com.tuya.smart.personal.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.personal.base.bean.MessageContainerBean;

import java.util.List;

/**
 * The message centre's kinds of messages (alarms, home, notices) with their "new" flags.
 */
public interface MessageContainerRepository {
    /** Asks the cloud which kinds have new messages and posts the refreshed list. */
    void requestMessageNew(Context context, MutableLiveData<List<MessageContainerBean>> beans);

    /** The kinds with the flags as last stored. */
    List<MessageContainerBean> getMessageList(Context context);

    void cancelAll();
}
