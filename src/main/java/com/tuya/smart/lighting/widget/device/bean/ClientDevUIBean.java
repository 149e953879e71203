/*
 * A mutable bean describing one device row: area text, power, switch state, category, online and
 * unassigned-area flags, labels, URI, the device object and a switch code. The two deprecated
 * fields keep their accessors. clone gives a shallow copy through Object.clone.
 */
package com.tuya.smart.lighting.widget.device.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * 里面的type字段可以不用了
 */
public class ClientDevUIBean extends IClientUiBean implements Cloneable{
    private String areaIn;
    private String power;
    private SwitchStatus switchStatus;
    private String category;
    private boolean isOnline;
    private boolean isUnArea;
    /**
     * CategoryUIDataBean.filter matches rows against this list with contains, so Label equality
     * decides membership.
     */
    private List<Label> labels;
    private String devUri;
    private DeviceBean deviceBean;
    private String switchCode;
    private boolean masterGroupLost;

    @Deprecated
    private ClientViewType type;

    @Deprecated
    private boolean noneChoose;

    public String getDevUri() {
        return devUri;
    }

    public void setDevUri(String devUri) {
        this.devUri = devUri;
    }

    public ClientViewType getType() {
        return type;
    }

    public void setType(ClientViewType type) {
        this.type = type;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public boolean isUnArea() {
        return isUnArea;
    }

    public void setUnArea(boolean unArea) {
        isUnArea = unArea;
    }

    /**
     * Only the negation of isOnline; no other field affects it.
     */
    public boolean isIlligal() {
        return !isOnline;
    }

    /**
     * 布局显示的字段
     */
    public String getAreaIn() {

        return areaIn;
    }

    public void setAreaIn(String areaIn) {
        this.areaIn = areaIn;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public SwitchStatus getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(SwitchStatus switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isNoneChoose() {
        return noneChoose;
    }

    public void setNoneChoose(boolean noneChoose) {
        this.noneChoose = noneChoose;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getSwitchCode() {
        return switchCode;
    }

    public void setSwitchCode(String switchCode) {
        this.switchCode = switchCode;
    }

    public boolean isMasterGroupLost() {
        return masterGroupLost;
    }

    public void setMasterGroupLost(boolean masterGroupLost) {
        this.masterGroupLost = masterGroupLost;
    }

    @Override
    public String toString() {
        // switchCode, masterGroupLost, type and noneChoose are not included in this text.
        return "ClientDevUIBean{" +
                "areaIn='" + areaIn + '\'' +
                ", power='" + power + '\'' +
                ", switchStatus=" + switchStatus +
                ", category='" + category + '\'' +
                ", isOnline=" + isOnline +
                ", isUnArea=" + isUnArea +
                ", labels=" + labels +
                ", devUri='" + devUri + '\'' +
                ", deviceBean=" + deviceBean +
                '}';
    }

    @Override
    public Object clone() {
        ClientDevUIBean clientDevUIBean = null;
        try{
            clientDevUIBean = (ClientDevUIBean)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clientDevUIBean;
    }
}
