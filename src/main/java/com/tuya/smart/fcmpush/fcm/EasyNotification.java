/*
 * Builds and posts notifications using a Context and a NotificationManager kept in static fields.
 * init, called directly or through Builder.build, must run before generate or show, since both
 * read those fields. generate returns a Notification with a big-text style, the icon used as both
 * small and large icon, default sound, vibration and lights, and an optional tap intent. show
 * posts that notification under an id.
 */
package com.tuya.smart.fcmpush.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

public class EasyNotification {

    protected static NotificationManager notificationManager;
    protected static Context context;

    public static void init(Context context) {
        EasyNotification.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * content and bigContentTitle may be null: a null content leaves the big text unset, and a
     * null bigContentTitle leaves out the summary line.
     */
    public static Notification generate(PendingIntent contentIntent, String title, int icon, String content, String bigContentTitle, boolean autoCancel) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        if (content != null) {
            bigTextStyle.bigText(content);
        }
        bigTextStyle.setBigContentTitle(title);
        if (bigContentTitle != null) {
            bigTextStyle.setSummaryText(bigContentTitle);
        }

        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), icon);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setLargeIcon(bm)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(title)
                .setStyle(bigTextStyle)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(autoCancel);

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (content != null) {
            builder.setContentText(content);
        }

        return builder.build();
    }

    /**
     * Posting again with the same id replaces the earlier notification.
     */
    public static void show(int id, Notification notification) {
        notificationManager.notify(id, notification);
    }

    public static class Builder {
        private Context mContext;

        public Builder context(Context context) {
            mContext = context;
            return this;
        }

        public void build() {
            // Throws rather than calling init with a null context.
            if (mContext == null) {
                throw new RuntimeException("Context not set, please set context");
            }
            EasyNotification.init(mContext);
        }
    }

}
