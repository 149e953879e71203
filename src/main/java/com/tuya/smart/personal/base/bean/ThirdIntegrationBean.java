/*
 * Plain holder that one item of the cloud's service list is parsed into. Every field is a string,
 * and nothing here checks or converts it.
 */
package com.tuya.smart.personal.base.bean;

/**
 * A service the cloud offers in "more services": group "2" recommended, "1" third-party, "3" the
 * order list; iconShow "0" hides the offer mark.
 */
public class ThirdIntegrationBean {
    private String nameKey;
    private String remark;
    private String iconV2;
    private String url;
    /**
     * A string, so code testing it against "0" compares text. A null or missing value is not equal
     * to "0".
     */
    private String iconShow;
    /**
     * Also a string. Grouping code must compare it as text, such as "1", "2" or "3", not as a
     * number.
     */
    private String group;

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIconV2() {
        return iconV2;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconShow() {
        return iconShow;
    }

    public void setIconShow(String iconShow) {
        this.iconShow = iconShow;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
