package com.tuya.smart.push.pushmanager.notify.meta;

import android.widget.RemoteViews;

/**
 * What GoingRender shows: the custom content view of an ongoing notification.
 */
public class GoingMeta {
    public RemoteViews remoteViews;

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }
}
