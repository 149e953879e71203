/*
 * Turns the cloud's ThirdIntegrationBean list into titled ServiceBean sections, and separately
 * picks the order-list item out of a list.
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.personal.base.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

public interface MoreServiceModel {
    List<ServiceBean> getServiceBeans(Context context, ArrayList<ThirdIntegrationBean> thirdIntegrationBeans);

    ThirdIntegrationBean hasOrderList(List<ThirdIntegrationBean> thirdIntegrationBeans);
}
