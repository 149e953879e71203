package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.MessageHasNew;

/**
 * The personal centre's cloud calls: which kinds of messages have new ones.
 */
public class PersonalBusiness extends Business {
    public static final String API_MESSAGE_HAS_NEW = "smart.message.has.new";

    public void requestMessageNew(ResultListener<MessageHasNew> listener) {
        ApiParams params = new ApiParams(API_MESSAGE_HAS_NEW, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, MessageHasNew.class, listener);
    }
}
