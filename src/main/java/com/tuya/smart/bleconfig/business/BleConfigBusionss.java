/*
 * Wraps two server calls used during BLE configuration, both of which need a session: a
 * product-info lookup and a firmware-upgrade check. Each call builds ApiParams with an API name
 * and version and adds POST fields. It then passes them to the inherited asyncRequest, which
 * delivers the parsed bean or a failure to the listener.
 */
package com.tuya.smart.bleconfig.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.bleconfig.bean.BLEUpgradeInfoBean;
import com.tuya.smart.bleconfig.bean.ConfigProductInfoBean;

public class BleConfigBusionss extends Business {

    private static final String API_GET_PRODUCT_INFO="tuya.m.product.info.get";
    private static final String API_FIRMWARW_UPGRADE= "s.m.upgrade.info";

    /**
     * Logs all three identifiers before sending. The response is parsed into
     * ConfigProductInfoBean.
     */
    public void getProductInfo(String productId, String devUuid, String mac,  ResultListener<ConfigProductInfoBean> listener){
        L.d("Business","getProductInfo() called with: productId = [" + productId + "], devUuid = [" + devUuid + "], mac = ["
                + mac + "]");
        ApiParams apiParams=new ApiParams(API_GET_PRODUCT_INFO,"1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId",productId);
        apiParams.putPostData("uuid",devUuid);
        apiParams.putPostData("mac",mac);
        asyncRequest(apiParams,ConfigProductInfoBean.class,listener);
    }

    /**
     * Uses version 2.0 of the upgrade API. Its result reaches the listener as BLEUpgradeInfoBean.
     */
    public void bleFirmwareUpgradeCheck (String devId, String gwId, String productKey, ResultListener<BLEUpgradeInfoBean> listener) {
        ApiParams apiParams = new ApiParams(API_FIRMWARW_UPGRADE,"2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("gwId", gwId);
        apiParams.putPostData("productKey", productKey);
        asyncRequest(apiParams, BLEUpgradeInfoBean.class, listener);
    }
}
