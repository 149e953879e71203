package com.tuya.smart.push.pushmanager.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * One push message as Util.parseMessage reads it from a "tuya://controller?key=value&..." text:
 * c is the controller, a the action, ct and cc the title and content, p the JSON parameters.
 */
public class PushBean {
    private String c;
    private String a;
    private String ct;
    private String cc;
    private JSONObject p;
    private String link;
    private String ts;
    private String type;
    private String msgId;
    private String devId;
    private boolean specialChannel;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public JSONObject getP() {
        return p;
    }

    public void setP(JSONObject p) {
        this.p = p;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /** True when the message came through a vendor channel (Xiaomi, Huawei, Meizu). */
    public boolean isSpecialChannel() {
        return specialChannel;
    }

    public void setSpecialChannel(boolean specialChannel) {
        this.specialChannel = specialChannel;
    }
}
