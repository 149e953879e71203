/*
 * Two session-bound cloud calls for the personal centre, each with version "1.0". The results go
 * only to the given listener.
 */
package com.tuya.smart.personal.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.MessageHasNew;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;

/**
 * The personal centre's cloud calls: which kinds of messages have new ones, the services offered.
 */
public class PersonalBusiness extends Business {
    public static final String API_MESSAGE_HAS_NEW = "smart.message.has.new";
    public static final String API_THIRD_INTEGRATION = "smart.service.third.list";

    /**
     * No post data. The answer is parsed into one MessageHasNew object.
     */
    public void requestMessageNew(ResultListener<MessageHasNew> listener) {
        ApiParams params = new ApiParams(API_MESSAGE_HAS_NEW, "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, MessageHasNew.class, listener);
    }

    /**
     * No post data. The answer is parsed as a list that MoreServiceModel can sort into sections.
     */
    public void getThirdIntegrations(ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        ApiParams params = new ApiParams(API_THIRD_INTEGRATION, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, ThirdIntegrationBean.class, listener);
    }
}
