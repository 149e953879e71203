package com.tuya.smart.personal.base.bean;

/** One message of a feedback thread; type 0 is the user's, 1 a reply. ctime is in seconds. */
public class FeedbackMsgBean {
    private long id;
    private String content;
    private int ctime;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
