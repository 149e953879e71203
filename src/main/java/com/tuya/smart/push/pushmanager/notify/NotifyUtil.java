package com.tuya.smart.push.pushmanager.notify;

import java.util.Random;

/**
 * Notification ids for the renderers.
 */
public final class NotifyUtil {
    private static final Random RANDOM = new Random();

    private NotifyUtil() {
    }

    /** A fresh positive id, so notifications stack instead of replacing one another. */
    public static int getRandomNotifyId() {
        return RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
    }
}
