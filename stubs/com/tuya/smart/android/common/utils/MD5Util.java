// Stands in for the SDK's digest helper.
package com.tuya.smart.android.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {
    private MD5Util() {
    }

    public static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5AsBase64(String text) {
        return Base64.encodeToString(md5(text), Base64.NO_WRAP);
    }

    /** The Base64 MD5 digest cut to 16 characters. */
    public static String md5AsBase64For16(String text) {
        return md5AsBase64(text).substring(0, 16);
    }
}
