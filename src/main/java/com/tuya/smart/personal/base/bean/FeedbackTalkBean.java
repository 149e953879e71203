/*
 * Holds one feedback thread of the user: the hdId and hdType pair that identifies it, its subject,
 * and its latest message with that message's time.
 */
package com.tuya.smart.personal.base.bean;

/** One feedback thread of the user: its key (hdId, hdType), subject and latest message. */
public class FeedbackTalkBean {
    /**
     * Together with hdType this identifies the thread, the same pair FeedbackBean carries.
     */
    private String hdId;
    private int hdType;
    private String title;
    private String content;
    private int ctime;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
