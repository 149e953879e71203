package com.tuya.smart.personal.base.bean;

/**
 * One kind of message in the message centre: its title, type (1 alarms, 2 home, 3 notices),
 * whether it has new messages, its test tag and its analytics event id.
 */
public class MessageContainerBean {
    private final String title;
    private final int type;
    private final boolean hasNew;
    private final String contentDesc;
    private final String eventId;

    public MessageContainerBean(String title, int type, boolean hasNew, String contentDesc, String eventId) {
        this.title = title;
        this.type = type;
        this.hasNew = hasNew;
        this.contentDesc = contentDesc;
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getEventId() {
        return eventId;
    }
}
