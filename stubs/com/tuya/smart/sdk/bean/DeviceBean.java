// Stand-in for the maker's SDK: a device as the device stand-in stores it, with its data points.
package com.tuya.smart.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceBean {
    public String devId;
    private String name;
    private String productId;
    private String iconUrl;
    private String category;
    private String parentCategory;
    private long homeId;
    private long areaId;
    private String areaName;
    private boolean isOnline;
    private boolean isLocalOnline;
    private String uuid;
    private String nodeId;
    private String meshId;
    private String version;
    private Map<String, Object> dps = new LinkedHashMap<>();
    private String mac;
    private String nodeType;
    private String communicationType;
    private Integer masterGroupJoinStatus;
    private String power;
    private long devAttribute;

    /** Bit flags of what the device can do for others: bit 0 free-password helper, bit 3 gateway router. */
    public long getDevAttribute() {
        return devAttribute;
    }

    public void setDevAttribute(long devAttribute) {
        this.devAttribute = devAttribute;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getCommunicationType() {
        return communicationType;
    }

    public void setCommunicationType(String communicationType) {
        this.communicationType = communicationType;
    }

    /** A Zigbee sub-device hangs under a gateway by its node id. */
    public boolean isZigBeeSubDev() {
        return "zigbee".equals(communicationType) && nodeId != null;
    }

    /** A device that reaches the cloud by itself over Wi-Fi (no mesh, no gateway). */
    public boolean isWifiDevice() {
        return meshId == null && (communicationType == null || "wifi".equals(communicationType));
    }

    public boolean isCloudOnline() {
        return isOnline;
    }

    public ProductBean getProductBean() {
        ProductBean bean = new ProductBean();
        bean.setId(productId);
        bean.setCategory(category);
        bean.setCapability(capability);
        bean.setSchemaInfo(com.tuya.smart.standin.StandInDevice.schemaOf(productId));
        return bean;
    }
    private boolean supportGroup;
    private String ui;
    private String uiType;
    private String uiPhase;
    private int capability;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline != null && isOnline;
    }

    public Boolean getIsLocalOnline() {
        return isLocalOnline;
    }

    public void setIsLocalOnline(Boolean isLocalOnline) {
        this.isLocalOnline = isLocalOnline != null && isLocalOnline;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    /** Whether the device's product can be put in a group. */
    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /** A sig-mesh sub-device: a mesh device that speaks sig mesh. */
    public boolean isSigMesh() {
        return meshId != null && "sigmesh".equals(communicationType);
    }

    /** 1 while the device is in its area's master group, 0 once it was lost from it. */
    public Integer getMasterGroupJoinStatus() {
        return masterGroupJoinStatus;
    }

    public void setMasterGroupJoinStatus(Integer masterGroupJoinStatus) {
        this.masterGroupJoinStatus = masterGroupJoinStatus;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getUiPhase() {
        return uiPhase;
    }

    public void setUiPhase(String uiPhase) {
        this.uiPhase = uiPhase;
    }

    /** The capability bits of the device's product. */
    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    // Order of the device in its room and in the whole home (family rooms and device order).
    private int displayOrder;
    private int homeDisplayOrder;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }
}
