/*
 * Finds gateways on the local network through the SDK's gateway searcher and looks up product info
 * for a chosen gateway. requestGatewayDevList registers a listener that reports each new gateway
 * once, skipping any already in the current home or already seen. requestGwInfo builds a
 * GwInfoBean from the gateway, then fills in icon and name from the cloud. Outcomes are posted
 * through resultSuccess and resultError with the MSG constants, and the search listener is
 * released by onDestroySearcher or onDestroy.
 */
package com.tuya.smart.deviceconfig.wired.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;
import com.tuya.smart.deviceconfig.base.bean.ProductInfoBean;
import com.tuya.smart.deviceconfig.base.busniess.ConfigBusiness;
import com.tuya.smart.deviceconfig.wired.model.interfaces.IDeviceTypeGWModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Add gateway Model
 */
public class DeviceTypeGWModel extends BaseModel implements IDeviceTypeGWModel {

    public static final int MSG_GET_GATEWAY_LIST_SUCC = 103;
    public static final int MSG_GET_GATEWAY_LIST_FAIL = 104;
    public static final int MSG_GET_GATEWAY_INFO_SUCC = 107;
    public static final int MSG_GET_GATEWAY_INFO_FAIL = 108;
    /**
     * Gateways reported during this model's lifetime, used to drop repeated discoveries of the
     * same gateway id.
     */
    private List<HgwBean> mHgwBeanList = new ArrayList<>();
    /**
     * Filled by requestGwInfo in completion order; an entry is added on both success and failure.
     */
    private List<GwInfoBean> mGwInfoBeanList = new ArrayList<>();
    private ConfigBusiness mBusiness;
    /**
     * Stays null until requestGatewayDevList runs, which is why both destroy methods check it.
     */
    protected ITuyaGwSearcher mTuyaGwSearcher;

    public DeviceTypeGWModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        mBusiness = new ConfigBusiness();
    }

    @Override
    public List<GwInfoBean> getGwInfoList() {
        return mGwInfoBeanList;
    }

    @Override
    public void requestGatewayDevList() {
        // Each call creates a new searcher and overwrites the field, while mHgwBeanList is not
        // cleared, so gateways already reported stay filtered.
        mTuyaGwSearcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher();
        mTuyaGwSearcher.registerGwSearchListener(new IGwSearchListener() {
            @Override
            public void onDevFind(HgwBean hgwBean) {
                if (null == hgwBean) {
                    return;
                }
                // The current home's device list is fetched again on each discovery, so a gateway
                // added to the home in the meantime is filtered at once.
                AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsFamilyService.class.getName());
                long homeId = mFamilyServiceImpl.getCurrentHomeId();
                List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
                // skip gateways already added to the current home
                for (DeviceBean device : list) {
                    if (device.getDevId().equals(hgwBean.getGwId())) {
                        return;
                    }
                }
                // A gateway id seen before ends the callback with no second message, so two
                // broadcasts from one gateway give a single success message.
                if (mHgwBeanList != null) {
                    for (HgwBean bean : mHgwBeanList) {
                        if (bean != null && bean.getGwId().equals(hgwBean.getGwId())) {
                            return;
                        }
                    }
                    mHgwBeanList.add(hgwBean);
                }
                // The found HgwBean is the message payload, one gateway per message.
                resultSuccess(MSG_GET_GATEWAY_LIST_SUCC, hgwBean);
            }
        });

    }

    @Override
    public void requestGwInfo(final HgwBean hgwBean) {
        // The bean is built before the request, so a failed lookup still gives an entry keyed by
        // product key with the gateway attached but no icon or name.
        final GwInfoBean gwInfoBean = new GwInfoBean();
        gwInfoBean.setId(hgwBean.getProductKey());
        gwInfoBean.setHgwBean(hgwBean);
        mBusiness.getProductInfo(hgwBean.getProductKey(), null, null, new Business.ResultListener<ProductInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ProductInfoBean productInfoBean, String s) {
                // Added before the error is reported, so getGwInfoList already holds the entry
                // when the failure message is handled.
                mGwInfoBeanList.add(gwInfoBean);
                resultError(MSG_GET_GATEWAY_INFO_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ProductInfoBean productInfoBean, String s) {
                // A null product body still counts as success, and the entry keeps no icon or
                // name.
                if (productInfoBean != null) {
                    gwInfoBean.setIcon(productInfoBean.getIcon());
                    gwInfoBean.setName(productInfoBean.getName());
                }
                mGwInfoBeanList.add(gwInfoBean);
                resultSuccess(MSG_GET_GATEWAY_INFO_SUCC, null);
            }
        });
    }

    @Override
    public void onDestroySearcher() {
        // Only stops the search listener and leaves the business object in use, unlike onDestroy.
        if (mTuyaGwSearcher != null)
            mTuyaGwSearcher.unRegisterGwSearchListener();
    }

    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
        if (mTuyaGwSearcher != null) {
            mTuyaGwSearcher.unRegisterGwSearchListener();
        }
    }

}
