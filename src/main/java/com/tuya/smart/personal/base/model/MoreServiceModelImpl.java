/*
 * Turns a server list of third-party integration entries into titled service sections for a
 * more-services screen. getServiceBeans splits the entries by their numeric group into a
 * recommended section and a third-party section. It converts each section's entries into
 * SingleServiceBean items whose URLs carry extra query parameters, and it drops sections that end
 * up empty. hasOrderList separately picks out an entry in group "3".
 */
package com.tuya.smart.personal.base.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.syteno.stencil.app.Wgine;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceModelImpl implements MoreServiceModel {
    private static final String TAG = "MoreServiceModelImpl";
    public static final String KEY_CALL_SERVICE = "personal_push_call_service";//呼叫服务
    public static final String KEY_ORDER_LIST = "personal_ipc_service_order_list";//我的订单
    public static final String KEY_CLOUD_STORAGE = "personal_ipc_service_cloud_storage";//云存储
    public static final String KEY_BODY_DETECTION = "personal_ipc_service_body_detection";//人体监测
    private static final String KEY_ECHO = "echo";


    @Override
    public List<ServiceBean> getServiceBeans(Context context, ArrayList<ThirdIntegrationBean> thirdIntegrationBeans) {
        // The position in the split list picks the title: index 0 gets the recommended-service
        // string and index 1 the third-party string.
        List<List<ThirdIntegrationBean>> list = dividerList(thirdIntegrationBeans);

        List<ServiceBean> beans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ServiceBean bean = new ServiceBean();
            if (i == 0) {
                bean.setTitle(MicroContext.getApplication().getString(R.string.more_service_recommand_service));
            } else if (i == 1) {
                bean.setTitle(MicroContext.getApplication().getString(R.string.more_service_thirdparty_service));
            }
            List<SingleServiceBean> beanList = changeThirdIntegrationBean(list.get(i));
            // Empty sections are left out, so the result has zero, one or two sections, always in
            // recommended-then-third-party order.
            if (beanList.size() > 0){
                bean.setList(beanList);
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * 数据转换
     */
    private List<SingleServiceBean> changeThirdIntegrationBean(List<ThirdIntegrationBean> list) {
        // The home id defaults to 0 when no family service is registered, and that 0 is still sent
        // as homeId.
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long currentHomeId = 0;
        if (familyService != null) {
            currentHomeId = familyService.getCurrentHomeId();
        }

        List<SingleServiceBean> ret = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            ThirdIntegrationBean bean = list.get(i);
            SingleServiceBean beanItem = new SingleServiceBean();
            beanItem.setTag(bean.getNameKey());
            beanItem.setTitle(assignmenText(bean));
            beanItem.setIcon(bean.getIconV2());

            String url = bean.getUrl();
            // Appends clientId, appId (from the appId integer resource) and homeId after any
            // existing query. For example, path?a=1 becomes
            // path?a=1&clientId=...&appId=...&homeId=0 when no family service is found.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder
                    .appendQueryParameter("clientId", Wgine.appId)
                    .appendQueryParameter("appId", String.valueOf(MicroContext.getApplication().getResources().getInteger(R.integer.appId)))
                    .appendQueryParameter("homeId", String.valueOf(currentHomeId));
            url = builder.build().toString();

            beanItem.setUrl(url);
            // Only an iconShow of exactly "0" clears the discount flag; any other value, including
            // null, sets it.
            if (TextUtils.equals(bean.getIconShow(), "0")) {
                beanItem.setDiscounts(false);
            } else {
                beanItem.setDiscounts(true);
            }
            // Event names are set after the item is added; they still apply because the list holds
            // the same object. Tags outside the four known keys get no event name.
            ret.add(beanItem);
            /**
             * 呼叫服务 4tsDNeVZ7lGTJU4J9j8rU
             * 我的订单 4ovkyonGokhLGe4OWY8zg
             * 云存储服务 40AcdtBQlxFOM6wJpT1u7
             * 人体监测 43GL3P4fhAgjKrYjqM3Nz
             */

            if (TextUtils.equals(beanItem.getTag(), KEY_CALL_SERVICE)) {
                beanItem.setEventName("4tsDNeVZ7lGTJU4J9j8rU");
            } else if (TextUtils.equals(beanItem.getTag(), KEY_ORDER_LIST)) {
                beanItem.setEventName("4ovkyonGokhLGe4OWY8zg");
            } else if (TextUtils.equals(beanItem.getTag(), KEY_CLOUD_STORAGE)) {
                beanItem.setEventName("40AcdtBQlxFOM6wJpT1u7");
            } else if (TextUtils.equals(beanItem.getTag(), KEY_BODY_DETECTION)) {
                beanItem.setEventName("43GL3P4fhAgjKrYjqM3Nz");
            }
        }

        return ret;
    }

    /**
     * The item title is the entry's remark as is, so a null remark gives a null title.
     */
    private String assignmenText(ThirdIntegrationBean bean) {
        String text = bean.getRemark();
        return text;
    }

    /**
     * 将数据拆分成两个集合，第一个为推荐服务，第二个为第三方服务
     */
    private List<List<ThirdIntegrationBean>> dividerList(List<ThirdIntegrationBean> list) {
        List<List<ThirdIntegrationBean>> ret = new ArrayList<>();
        ret.add(new ArrayList<ThirdIntegrationBean>());
        ret.add(new ArrayList<ThirdIntegrationBean>());

        for (int i = 0; i < list.size(); i++) {
            ThirdIntegrationBean bean = list.get(i);
            String group = bean.getGroup();
            // The group must be a decimal string: null or non-numeric text makes Integer.parseInt
            // throw NumberFormatException, which aborts the whole conversion. Groups other than 1
            // and 2, such as 3, are dropped here.
            int groupIndex = Integer.parseInt(group);
            if (groupIndex == 2) {
                ret.get(0).add(bean);
            } else if (groupIndex == 1) {
                ret.get(1).add(bean);
            }
        }

        return ret;
    }

    /**
     * 获取第三方订单相关
     */
    @Override
    public ThirdIntegrationBean hasOrderList(List<ThirdIntegrationBean> thirdIntegrationBeans) {
        // Returns the first entry whose group is "3", or null for a null list or no match. Group 3
        // entries never appear in getServiceBeans' sections, because dividerList keeps only groups
        // 1 and 2.
        if (thirdIntegrationBeans != null) {
            for (ThirdIntegrationBean bean : thirdIntegrationBeans) {
                if ("3".equals(bean.getGroup())) {
                    return bean;
                }
            }
        }
        return null;
    }
}
