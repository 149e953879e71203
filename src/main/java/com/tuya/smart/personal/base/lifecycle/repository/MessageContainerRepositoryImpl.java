/*
 * Builds the three message-center category entries (alarm, family, notification) and refreshes
 * their "has new" flags. requestMessageNew asks PersonalBusiness for the flags and stores each one
 * in preferences. It then rebuilds the list with getMessageList and posts it into the caller's
 * LiveData. getMessageList reads only preferences, so it can be called directly to show the last
 * stored flags before any response arrives. cancelAll hands teardown to the business object.
 */
package com.tuya.smart.personal.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MessageContainerBean;
import com.tuya.smart.personal.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.business.PersonalBusiness;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {

    /**
     * One business object per repository instance; cancelAll calls onDestroy on this same object.
     */
    private PersonalBusiness mPersonalBusiness = new PersonalBusiness();

    @Override
    public void requestMessageNew(final Context context, final MutableLiveData<List<MessageContainerBean>> beans) {
        mPersonalBusiness.requestMessageNew(new Business.ResultListener<MessageHasNew>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MessageHasNew messageHasNew, String errorMsg) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MessageHasNew messageHasNew, String errorMsg) {
                // A null result leaves both the preferences and the LiveData untouched.
                if (messageHasNew != null) {
                    // The flags must be written before getMessageList runs, because that method
                    // reads them back from these same keys to build the entries.
                    PreferencesUtil.set("message_alarm_has_new", messageHasNew.isAlarm());
                    PreferencesUtil.set("message_family_has_new", messageHasNew.isFamily());
                    PreferencesUtil.set("message_notification_has_new", messageHasNew.isNotification());
                    List<MessageContainerBean> mList = getMessageList(context);
                    // postValue is used because it may be called from any thread, including the
                    // one the callback runs on.
                    beans.postValue(mList);
                }

            }
        });
    }

    @Override
    public List<MessageContainerBean> getMessageList(Context context) {
        List<MessageContainerBean> mList = new ArrayList<>();
        // Entries are always in the order alarm, family, notification, with ids 1, 2 and 3. A flag
        // that was never stored reads as false.
        mList.add(new MessageContainerBean(
                context.getString(R.string.message_center_alarm),
                1,
                PreferencesUtil.getBoolean("message_alarm_has_new", false),
                context.getString(R.string.auto_test_message_tag_alarm),
                "4lPNGV7FJd0TytMWAIlYq"
        ));
        mList.add(new MessageContainerBean(
                context.getString(R.string.message_center_family),
                2,
                PreferencesUtil.getBoolean("message_family_has_new", false),
                context.getString(R.string.auto_test_message_tag_family),
                "44NhlNmZYtiAkePW4MFus"
        ));
        mList.add(new MessageContainerBean(
                context.getString(R.string.message_center_notify),
                3,
                PreferencesUtil.getBoolean("message_notification_has_new", false),
                context.getString(R.string.auto_test_message_tag_notify),
                "4iaqCi29r7orQ4GCrnENN"
        ));
        return mList;
    }


    @Override
    public void cancelAll() {
        mPersonalBusiness.onDestroy();
    }
}
