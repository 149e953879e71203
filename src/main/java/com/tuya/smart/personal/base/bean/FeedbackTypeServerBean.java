package com.tuya.smart.personal.base.bean;

import java.util.ArrayList;

/** One group of feedback subjects as the cloud lists them: the group's name and its subjects. */
public class FeedbackTypeServerBean {
    private String type;
    private ArrayList<FeedbackBean> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<FeedbackBean> getList() {
        return list;
    }

    public void setList(ArrayList<FeedbackBean> list) {
        this.list = list;
    }
}
