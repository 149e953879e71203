/*
 * Holds, per pairing mode, the guide text, guide image and help page a device type shows, as plain
 * string fields with direct accessors. The ez and ap modes each have all three; qc has a text and
 * an image but no help page field. The sub-device fields follow the same three-part pattern below
 * the other accessors. Any field may be null, since nothing here sets a default.
 */
package com.tuya.smart.deviceconfig.base.bean;

/**
 * The texts, guide images and help pages a device type shows in its pairing screens.
 */
public class DeviceTypeConfigBean {
    private String ezHelpUrl;
    private String apHelpUrl;
    /**
     * Image fields pair with the tip texts below by their mode prefix: ezTipIcon with ezTip,
     * apTipIcon with apTip, qcTipIcon with qcTip.
     */
    private String ezTipIcon;
    private String apTipIcon;
    private String qcTipIcon;
    private String ezTip;
    private String apTip;
    private String qcTip;

    public String getEzHelpUrl() {
        return ezHelpUrl;
    }

    public void setEzHelpUrl(String ezHelpUrl) {
        this.ezHelpUrl = ezHelpUrl;
    }

    public String getApHelpUrl() {
        return apHelpUrl;
    }

    public void setApHelpUrl(String apHelpUrl) {
        this.apHelpUrl = apHelpUrl;
    }

    public String getEzTipIcon() {
        return ezTipIcon;
    }

    public void setEzTipIcon(String ezTipIcon) {
        this.ezTipIcon = ezTipIcon;
    }

    public String getApTipIcon() {
        return apTipIcon;
    }

    public void setApTipIcon(String apTipIcon) {
        this.apTipIcon = apTipIcon;
    }

    public String getQcTipIcon() {
        return qcTipIcon;
    }

    public void setQcTipIcon(String qcTipIcon) {
        this.qcTipIcon = qcTipIcon;
    }

    public String getEzTip() {
        return ezTip;
    }

    public void setEzTip(String ezTip) {
        this.ezTip = ezTip;
    }

    public String getApTip() {
        return apTip;
    }

    public void setApTip(String apTip) {
        this.apTip = apTip;
    }

    public String getQcTip() {
        return qcTip;
    }

    public void setQcTip(String qcTip) {
        this.qcTip = qcTip;
    }
    // Sub-device (Zigbee/433) pairing: the guide text, image and help page.
    private String zigsubTip;
    private String zigsubTipIcon;
    private String zigsubHelpUrl;

    public String getZigsubTip() {
        return zigsubTip;
    }

    public void setZigsubTip(String zigsubTip) {
        this.zigsubTip = zigsubTip;
    }

    public String getZigsubTipIcon() {
        return zigsubTipIcon;
    }

    public void setZigsubTipIcon(String zigsubTipIcon) {
        this.zigsubTipIcon = zigsubTipIcon;
    }

    public String getZigsubHelpUrl() {
        return zigsubHelpUrl;
    }

    public void setZigsubHelpUrl(String zigsubHelpUrl) {
        this.zigsubHelpUrl = zigsubHelpUrl;
    }
}
