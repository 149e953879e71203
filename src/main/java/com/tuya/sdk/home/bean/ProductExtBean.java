/*
 * Plain data holder that groups a product's id, standard flag, schema info, stand schema and
 * shortcut settings.
 */
package com.tuya.sdk.home.bean;

import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ShortCutBean;
import com.tuya.smart.sdk.bean.StandSchema;

public class ProductExtBean {

    public StandSchema sSchema;
    public ProductBean.SchemaInfo schemaInfo;
    public String id;
    public boolean standard;
    public ShortCutBean shortcut;
}
