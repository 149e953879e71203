package com.tuya.smart.push.pushmanager;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.push.pushmanager.bean.PushBean;
import com.tuya.smart.push.pushmanager.notify.render.CommonRender;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Util {
    public static final String TAG = "PUSH-Util";
    public static final String MSG_KEY = "msgid";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String urlEncodeEqual = "%3D";
    public static final String urlEncodeInterrogation = "%3F";

    public static PushBean parseMessage(String message) {
        if (!TextUtils.isEmpty(message) && message.startsWith("tuya://")) {
            PushBean pushBean = new PushBean();
            int i = message.indexOf("//");
            String messageW = message.substring(i + 2);
            String[] urlSplit = messageW.split("[?]");
            pushBean.setC(urlSplit[0]);
            String value = null;
            if (urlSplit.length > 1) {
                value = urlSplit[1];
            }

            if (!TextUtils.isEmpty(value)) {
                // Splitting on both '=' and '&' flattens the pairs into one array,
                // ["a","open","ts","123"] for the example. The -1 limit keeps trailing empty
                // strings, so "a=" still yields an empty value token.
                String[] msgKey = value.split("=|&", -1);
                // Each recognised key consumes the following token through ++i, so a value is
                // never read as a key; unrecognised tokens are skipped one at a time.
                for (i = 0; i < msgKey.length; i++) {
                    if (TextUtils.equals(msgKey[i], "a")) {
                        pushBean.setA(msgKey[++i]);
                    } else if (TextUtils.equals(msgKey[i], "ct")) {
                        pushBean.setCt(msgKey[++i]);
                    } else if (TextUtils.equals(msgKey[i], "cc")) {
                        pushBean.setCc(msgKey[++i]);
                    } else if (TextUtils.equals(msgKey[i], "p")) {
                        // The p value is parsed as a JSON object by fastjson.
                        pushBean.setP(JSON.parseObject(msgKey[++i]));
                    } else if (TextUtils.equals(msgKey[i], "link")) {
                        String link = msgKey[++i];
                        pushBean.setLink(link);
                        // parse devId
                        try {
                            // The link is still URL-encoded, so '?' and '=' appear as %3F and %3D;
                            // e.g. "page%3FdevId%3Dabc" splits to "devId%3Dabc" and then to devId
                            // "abc". A link without %3F throws on urls[1], which is caught and
                            // only logged.
                            String[] urls = link.split(urlEncodeInterrogation);
                            String queryString = urls[1];
                            if (queryString.startsWith("devId")) {
                                String[] split = queryString.split(urlEncodeEqual);
                                pushBean.setDevId(split[1]);
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            L.e(TAG, "cannot parse devId");
                        }

                    } else if (TextUtils.equals(msgKey[i], "ts")) {
                        pushBean.setTs(msgKey[++i]);
                    } else if (TextUtils.equals(msgKey[i], "type")) {
                        pushBean.setType(msgKey[++i]);
                    } else if (TextUtils.equals(msgKey[i], "msgId")) {
                        pushBean.setMsgId(msgKey[++i]);
                    } else if (TextUtils.equals(msgKey[i], "devId")) {
                        // Keys are handled in order, so a later devId pair overwrites a devId
                        // taken from the link.
                        pushBean.setDevId(msgKey[++i]);
                    }
                }
            }
            return pushBean;
        } else {
            return null;
        }
    }

    /**
     * Returns true if any stored map holds msgid as any of its values. Otherwise it records msgid
     * with timeStamp and returns false, so a second call with the same id returns true.
     */
    public static boolean ifMsgExist(List<Map<String, String>> msgIdList, String msgid, String timeStamp) {
        for (Map<String, String> msgMap : msgIdList) {
            if (msgMap.containsValue(msgid)) {
                return true;
            }
        }
        Map<String, String> msgMap = new HashMap<>();
        msgMap.put(MSG_KEY, msgid);
        msgMap.put(TIMESTAMP_KEY, timeStamp);
        msgIdList.add(msgMap);

        return false;

    }

    public static void clearOverTime() {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                synchronized (CommonRender.msgList) {
                    Iterator<Map<String, String>> iterator = CommonRender.msgList.iterator();
                    while (iterator.hasNext()) {
                        Map<String, String> item = iterator.next();
                        // Each stored timestamp must parse as a long in milliseconds; e.g. stored
                        // 1000 with the clock at 22000 gives 21000 > 20000, so the entry is
                        // removed through the iterator.
                        Long timestamp = Long.parseLong(item.get(TIMESTAMP_KEY));
                        if (System.currentTimeMillis() - timestamp > 20 * 1000) {
                            iterator.remove();
                        }
                    }
                }

            }
        });
    }


    public static void wakeAndUnlock(Context context, boolean isNeedUnlock) {
        //屏锁管理器
        PowerManager.WakeLock mWakeLock = null;
        //唤醒
        if (isNeedUnlock) {
            PowerManager mPowerManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
            boolean isScreenOn = mPowerManager.isScreenOn();
            // When the screen is already on, nothing is acquired. Otherwise a bright wake lock
            // with ACQUIRE_CAUSES_WAKEUP turns the screen on, and its 6000 ms timeout releases it
            // automatically.
            if (isScreenOn) {
                L.d(TAG, "screen is on");
                return;
            }
            if (mPowerManager != null) {
                // 获取唤醒锁
                mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            }
            // 点亮屏幕
            mWakeLock.acquire(6000);
            L.d(TAG, "screen on");
        } else {
            L.d(TAG, "screen off");
            //释放锁
            if (mWakeLock != null) {
                mWakeLock.release();
            }

        }

    }


}
