// Stand-in for the maker's SDK: the products known to the app, read from the stand-in store's "products" table.
package com.tuya.sdk.device.presenter;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.standin.StandInDevice;
import com.tuya.smart.standin.StandInStore;

public final class TuyaProductCacheManager {
    private static final TuyaProductCacheManager INSTANCE = new TuyaProductCacheManager();

    private TuyaProductCacheManager() {
    }

    public static TuyaProductCacheManager getInstance() {
        return INSTANCE;
    }

    /** The product with its schema, or null when the product is not known. */
    public ProductBean getProductBean(String pid) {
        JSONObject product = pid == null ? null : StandInStore.get().find("products", "productId", pid);
        if (product == null) {
            return null;
        }
        ProductBean bean = new ProductBean();
        bean.setId(pid);
        bean.setCategory(product.getString("category"));
        bean.setStandard(product.getBooleanValue("standard"));
        bean.setSchemaInfo(StandInDevice.schemaOf(pid));
        return bean;
    }
}
