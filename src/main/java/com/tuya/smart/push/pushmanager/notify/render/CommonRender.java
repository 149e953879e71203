/*
 * Turns a notifier's CommonMeta into what the user sees. On Android O and later, each render first
 * registers four high-importance channels, each with the sound of one media type. Pushes of type
 * "action" are dropped when older than 20 seconds; a locally known device then has its intent
 * started directly, and with no local device only a background doorbell gets a system
 * notification. Other pushes either open a device screen directly, start their intent on a special
 * channel, show an in-app popup in the foreground, or post a system notification in the
 * background.
 */
package com.tuya.smart.push.pushmanager.notify.render;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.tuya.push.pushmanager.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.pushmanager.Util;
import com.tuya.smart.push.pushmanager.notify.parser.INotify;
import com.tuya.smart.push.pushmanager.view.PopDialogActivity;
import com.tuya.smart.push.pushmanager.view.TuyaPopWindow;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.app.TuyaResConfig;
import com.syteno.stencil.component.media.MediaUtils;
import com.syteno.stencil.component.media.PlayMediaEnum;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonRender implements IRender {

    private static final String TAG = "CommonRender push";
    public static final String EXTRA_CAMERA_TYPE = "extra_camera_type";
    public static final String INTENT_DEVID = "devId";
    public static final String INTENT_CAMERA_TYPE = "type";
    public static final String INTENT_MSGID = "msgid";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_IMAGE_URL = "imageURL";
    public static final String INTENT_CONTENT = "content";
    /**
     * Static, so it persists across CommonRender instances. The action path passes it to
     * Util.ifMsgExist with the message id and timestamp to skip a message already handled.
     */
    public static volatile List<Map<String, String>> msgList = new ArrayList<>();
    /**
     * Names are read from string resources when the class is initialised, so the application from
     * MicroContext must exist by then. Each name is both the channel id and its display name, and
     * index i pairs with medialFileTypes[i].
     */
    public static final String[] channels = new String[]{MicroContext.getApplication().getString(R.string.push_channel_common), MicroContext.getApplication().getString(R.string.push_channel_shortbell), MicroContext.getApplication().getString(R.string.push_channel_longbell), MicroContext.getApplication().getString(R.string.push_channel_doorbell)};
    /**
     * Same length and order as channels: entry i is the media type whose sound channel i plays,
     * and PlayMediaEnum.to must return a value for each entry.
     */
    public static final int[] medialFileTypes = new int[]{100, 12, 13, 15};
    Context context;

    @Override
    public void render(final Context context, INotify notify) {
        this.context = context;
        String pushType = notify.getCommonMeta().getPushType();
        // Creating a channel id that already exists refreshes only its name and description, so
        // repeating this on every render keeps the sound and vibration each channel was first
        // created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            for (int i = 0; i < channels.length; i++) {
                createNotificationChannel(channels[i], channels[i], importance, PlayMediaEnum.to(medialFileTypes[i]).medialFile);
            }
        }
        // pushType is the controller copied from the message, so this branch handles what
        // ActionNotify produces.
        if (TextUtils.equals(pushType, "action")) {
            //超过20秒的消息视为超时
            long curTime = System.currentTimeMillis();
            // ts is compared with currentTimeMillis, so it must be in milliseconds, and a
            // non-numeric value throws NumberFormatException out of render. Example: ts 1,000 and
            // now 22,000 gives 21,000 > 20,000, so the push is dropped.
            long ts = Long.parseLong(notify.getCommonMeta().getTs());
            if (curTime - ts > 20 * 1000) {
                L.d(TAG, "timeout");
                return;
            }
            // A device missing from the SDK's local data ends the render here. Only a doorbell
            // push while no activity is in the foreground produces output; anything else is
            // dropped.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(notify.getCommonMeta().getDevId());
            if (deviceBean == null) {
                L.d(TAG, "bean == null");
                //应用处于后台时,门铃推送以系统通知发出
                if (Constant.getForeActivity() == null && notify.getCommonMeta().getType().equals("doorbell")) {
                    L.d(TAG, "background ,is doorbell type");
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification.Builder mBuilder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On O and later the channel selected by media type supplies sound and
                        // vibration, so getPlayMedia must be non-null here.
                        String channelId = getChannelIdByMediaType(notify.getCommonMeta().getPlayMedia().type);
                        mBuilder = new Notification.Builder(context, channelId);
                    } else {
                        mBuilder = new Notification.Builder(context);
                    }
                    // setOnlyAlertOnce(true) keeps an update posted under the same msgId from
                    // alerting again, while the other background branch passes false.
                    mBuilder.setSmallIcon(TuyaResConfig.getPushIconResId())
                            //通知的标题
                            .setContentTitle(notify.getCommonMeta().getTitle())
                            //通知的内容
                            .setContentText(notify.getCommonMeta().getContent())
                            //用户点击后通知消失
                            .setAutoCancel(true)
                            .setOnlyAlertOnce(true)
                            .setPriority(Notification.PRIORITY_MAX);
                    if (notify.shake()) {
                        // The pattern alternates off and on durations in milliseconds (wait 300,
                        // vibrate 1000, twice); on O and later the channel's own pattern is used
                        // instead.
                        mBuilder.setVibrate(new long[]{300, 1000, 300, 1000});
                    }
                    if (notify.media() && notify.getCommonMeta().getPlayMedia() != null) {
                        // The sound is started here through MediaUtils straight away, separately
                        // from any sound the channel plays.
                        MediaUtils.playMedia(context, false, notify.getCommonMeta().getPlayMedia());
                    }
                    if (notify.getCommonMeta().getIntent() != null) {
                        // The tap target is rebuilt as a message-center intent. Only devId and
                        // type come from the stored intent, and they are null when it lacks those
                        // extras, as ActionNotify's default intent does.
                        Intent messageCenterIntent = new Intent("com.tuya.smart.action.router");
                        Bundle bundle = new Bundle();
                        String url = "syteNo://messageCenter";
                        messageCenterIntent.putExtra("url", url);
                        bundle.putString(INTENT_DEVID, notify.getCommonMeta().getIntent().getStringExtra("devId"));
                        bundle.putString(EXTRA_CAMERA_TYPE, notify.getCommonMeta().getIntent().getStringExtra("type"));
                        bundle.putInt(INTENT_MSGID, notify.getCommonMeta().getMsgId());
                        bundle.putString(INTENT_TITLE, notify.getCommonMeta().getTitle());
                        bundle.putString(INTENT_CONTENT, notify.getCommonMeta().getContent());
                        messageCenterIntent.putExtra("params", bundle);
                        // msgId is the request code, and FLAG_UPDATE_CURRENT replaces the extras
                        // of an existing PendingIntent with the same code, so different random
                        // msgIds keep taps apart.
                        PendingIntent resultPendingIntent = PendingIntent.getActivity(MicroContext.getApplication(), notify.getCommonMeta().getMsgId(), messageCenterIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(resultPendingIntent);
                    }
                    Notification notification = mBuilder.build();
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.notify(notify.getCommonMeta().getMsgId(), notification);
                }
                return;
            }
            //清除msgList中过期的消息
            Util.clearOverTime();
            //同一条消息已处理过则不再重复展示
            if (Util.ifMsgExist(msgList, notify.getCommonMeta().getMessageId() + "", notify.getCommonMeta().getTs())) {
                L.d(TAG, "msg id exist");
                return;
            }
            L.e(TAG, "push doorbell start");
            // Reached only for a locally known device that passes the age and repeat checks.
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
            if (notify.getCommonMeta().getIntent() != null) {
                context.startActivity(notify.getCommonMeta().getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                L.e(TAG, "error start activity ,intent =null");
            }
        } else {
            Intent startActivityIntent = notify.getCommonMeta().getIntent();
            // A device-screen intent is one that carries both devId and type extras, as
            // ActionNotify's doorbell intent does. Any other intent, or none, goes through the
            // notification paths below.
            if (startActivityIntent == null || !startActivityIntent.hasExtra(INTENT_DEVID)
                    || !startActivityIntent.hasExtra(INTENT_CAMERA_TYPE)) {
                // A special-channel message starts its intent right away, with no popup or
                // notification. With no intent, nothing happens.
                if (notify.getCommonMeta().isSpecialChannel()) {
                    if (notify.getCommonMeta().getIntent() != null) {
                        context.startActivity(notify.getCommonMeta().getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else {
                    if (Constant.getForeActivity() != null) {//当前处于应用内
                        L.d(TAG, "getForeActivity true");
                        showNotification(notify);
                    } else {//应用处于后台直接发系统通知
                        NotificationManager notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification.Builder mBuilder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelId = getChannelIdByMediaType(notify.getCommonMeta().getPlayMedia().type);
                            mBuilder = new Notification.Builder(context, channelId);
                        } else {
                            mBuilder = new Notification.Builder(context);
                        }
                        // Unlike the doorbell path, setOnlyAlertOnce(false) lets an update under
                        // the same id alert again.
                        mBuilder.setSmallIcon(TuyaResConfig.getPushIconResId())
                                .setContentTitle(notify.getCommonMeta().getTitle())
                                .setContentText(notify.getCommonMeta().getContent())
                                .setAutoCancel(true)
                                .setOnlyAlertOnce(false)
                                .setPriority(Notification.PRIORITY_MAX);
                        if (notify.shake()) {
                            mBuilder.setVibrate(new long[]{300, 1000, 300, 1000});
                        }
                        if (notify.media() && notify.getCommonMeta().getPlayMedia() != null) {
                            MediaUtils.playMedia(context, false, notify.getCommonMeta().getPlayMedia());
                        }
                        if (notify.getCommonMeta().getIntent() != null) {
                            // The stored intent is used as the tap target unchanged, unlike the
                            // doorbell path, which builds a new one.
                            Intent messageCenterIntent = notify.getCommonMeta().getIntent();
                            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notify.getCommonMeta().getMsgId(),
                                    messageCenterIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(resultPendingIntent);
                        }
                        Notification notification = mBuilder.build();
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.notify(notify.getCommonMeta().getMsgId(), notification);
                    }
                }
            } else {
                //超过20秒的消息视为超时
                long curTime = System.currentTimeMillis();
                long ts = Long.parseLong(notify.getCommonMeta().getTs());
                if (curTime - ts > 20 * 1000) {
                    return;
                }
                // The device id comes from the intent's top-level extra rather than from
                // commonMeta, and an unknown device ends the render with no log.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(startActivityIntent.getStringExtra("devId"));
                if (deviceBean == null) {
                    return;
                }
                context.startActivity(startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

    }

    private void showNotification(final INotify notify) {
        // Reached only when a foreground activity exists. Every step reads it again, so it must
        // stay set for the whole call.
        View contentView = LayoutInflater.from(Constant.getForeActivity()).inflate(R.layout.push_custom_layout, null);
        L.d(TAG, "foreActivity=" + Constant.getForeActivity().getLocalClassName());
        List<String> dialogStyleActivity = new ArrayList<>();
        dialogStyleActivity.add("MatrixSceneExecuteActivity");
        dialogStyleActivity.add("SceneZigbeeValidateActivity");
        dialogStyleActivity.add("DeviceGatewayChooseActivity");
        dialogStyleActivity.add("UserTipsActivity");
        boolean isInDialogStyleActivity = false;
        for (int i = 0; i < dialogStyleActivity.size(); i++) {
            // Substring match on the local class name, so any activity whose name contains one of
            // these entries counts; the loop does not stop at the first match.
            if (Constant.getForeActivity().getLocalClassName().contains(dialogStyleActivity.get(i))) {
                isInDialogStyleActivity = true;
            }
        }
        if (isInDialogStyleActivity) {
            // Over these activities the message is shown by PopDialogActivity instead, with title,
            // content and media type in a bundle under the key "bundle", so getPlayMedia must be
            // non-null.
            Intent dialogIntent = new Intent(Constant.getForeActivity(), PopDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", notify.getCommonMeta().getTitle());
            bundle.putString("content", notify.getCommonMeta().getContent());
            bundle.putInt("type", notify.getCommonMeta().getPlayMedia().type);
            dialogIntent.putExtra("bundle", bundle);
            ActivityUtils.startActivity(Constant.getForeActivity(), dialogIntent, 0, false);
        } else {
            TuyaPopWindow tuyaPopWindow = new TuyaPopWindow(contentView, Constant.getForeActivity(), notify);
            if (!tuyaPopWindow.isShowing()) {
                L.d(TAG, "show notification");
                tuyaPopWindow.show();
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance, String media) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setSound(Uri.parse(media), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    public String getChannelIdByMediaType(int mediaType) {
        // Media types not listed in medialFileTypes fall back to the common channel. Example: type 13
        // maps to channels[2].
        String defaultChannelId = channels[0];
        for (int i = 0; i < channels.length; i++) {
            if (mediaType == medialFileTypes[i]) {
                return channels[i];
            }
        }
        return defaultChannelId;
    }
}
