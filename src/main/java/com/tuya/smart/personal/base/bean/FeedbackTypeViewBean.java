package com.tuya.smart.personal.base.bean;

/**
 * One row of the type chooser: type 0 is a group header, type 1 a subject; place 1 marks a
 * subject inside its group and 2 the group's last one.
 */
public class FeedbackTypeViewBean {
    private int type;
    private int place;
    private String title;
    private String hdId;
    private int hdType;
    private String contentDescription;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHdId() {
        return hdId;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}
