// Stand-in for the maker's SDK: the product of a device (its id and category).
package com.tuya.smart.sdk.bean;

public class ProductBean {
    private String id;
    private String category;
    private SchemaInfo schemaInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    /** The product's data points, by dp id and by dp code. */
    public static class SchemaInfo {
        private java.util.Map<String, com.tuya.smart.android.device.bean.SchemaBean> schemaMap = new java.util.LinkedHashMap<>();
        private java.util.Map<String, com.tuya.smart.android.device.bean.SchemaBean> dpCodeSchemaMap = new java.util.LinkedHashMap<>();

        public java.util.Map<String, com.tuya.smart.android.device.bean.SchemaBean> getSchemaMap() {
            return schemaMap;
        }

        public java.util.Map<String, com.tuya.smart.android.device.bean.SchemaBean> getDpCodeSchemaMap() {
            return dpCodeSchemaMap;
        }
    }
}
