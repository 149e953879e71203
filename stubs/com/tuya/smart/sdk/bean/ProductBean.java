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

    /** The product's capability bits (4097 a Zigbee gateway, 16385 a 433 gateway). */
    private int capability;

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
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

    // Columns of the home cache database (com.tuya.sdk.home.db).
    public long ownerId;
    private long resptime;

    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }

    private boolean supportGroup;

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    private long attribute;

    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    private String meshCategory;

    public String getMeshCategory() {
        return meshCategory;
    }

    public void setMeshCategory(String meshCategory) {
        this.meshCategory = meshCategory;
    }

    private long i18nTime;

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    private java.util.Map<String, Object> panelConfig;

    public java.util.Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(java.util.Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    private ShortCutBean shortcut;

    public ShortCutBean getShortcut() {
        return shortcut;
    }

    public void setShortcut(ShortCutBean shortcut) {
        this.shortcut = shortcut;
    }

    private UiInfo uiInfo;

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    private StandSchema standardSchema;

    public StandSchema getStandardSchema() {
        return standardSchema;
    }

    public void setStandardSchema(StandSchema standardSchema) {
        this.standardSchema = standardSchema;
    }

    private boolean standard;

    public boolean isStandard() {
        return standard;
    }

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

}
