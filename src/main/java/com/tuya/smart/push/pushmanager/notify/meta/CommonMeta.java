package com.tuya.smart.push.pushmanager.notify.meta;

import android.content.Intent;

import com.syteno.stencil.component.media.PlayMediaEnum;

/**
 * What a parser hands to CommonRender: the texts, the sound, the target intent and the ids of one
 * notification.
 */
public class CommonMeta {
    /** The server's message id, used to drop repeats. */
    public String messageId;
    /** The notification id and PendingIntent request code. */
    public int msgId;
    public String title;
    public String content;
    public String ts;
    public PlayMediaEnum playMedia;
    public String type;
    public String pushType;
    public String devId;
    public Intent intent;
    public boolean isSpecialChannel;

    public String getMessageId() {
        return messageId;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTs() {
        return ts;
    }

    public PlayMediaEnum getPlayMedia() {
        return playMedia;
    }

    public String getType() {
        return type;
    }

    public String getPushType() {
        return pushType;
    }

    public String getDevId() {
        return devId;
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isSpecialChannel() {
        return isSpecialChannel;
    }
}
