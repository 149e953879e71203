/*
 * Posts a notification whose body is the notifier's GoingMeta remote views. The notifier's shake
 * and media flags decide whether it vibrates and uses the default sound.
 */
package com.tuya.smart.push.pushmanager.notify.render;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.tuya.smart.push.pushmanager.notify.parser.INotify;
import com.syteno.stencil.app.TuyaResConfig;

/**
 * render going
 */
public class GoingRender implements IRender {

    private static final String TAG = "GoingRender";

    @Override
    public void render(Context context, INotify notify) {
        @SuppressWarnings("deprecation") NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(TuyaResConfig.getPushIconResId())
                .setAutoCancel(true)
                .setOnlyAlertOnce(false)
                .setOngoing(false)
                .setPriority(Notification.PRIORITY_MAX);
        if (notify.shake()) {
            // This pattern is shorter than CommonRender's: 300 ms off, then 100 ms on, twice.
            mBuilder.setVibrate(new long[]{300, 100, 300, 100});
        }
        if (notify.media() && notify.getCommonMeta().getPlayMedia() != null) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }
        // getGoingMeta must be non-null, and BaseNotify leaves it null unless a subclass sets it.
        mBuilder.setContent(notify.getGoingMeta().getRemoteViews());
        Notification notification = mBuilder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed, so each notification posted here replaces the previous one.
        manager.notify(201492000, notification);
    }
}
