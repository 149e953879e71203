/*
 * Reads an asset file fully into memory and maps its JSON onto StringAssets. An empty StringAssets
 * is returned when the content is blank or an IOException occurs.
 */
package com.tuya.smart.deviceconfig.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    public static final String ASSETS_CONTENT = "asset_resource.json";

    public static final String TAG = "AssetsUtils";

    public static StringAssets getDataFromAssets(Context mContext, String assetName) {
        StringAssets assets = new StringAssets();
        AssetManager assetManager = mContext.getAssets();
        StringBuilder sb = new StringBuilder();
        try (InputStream is = assetManager.open(assetName)) {
            byte[] b = new byte[512];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            //每次读取的字符串长度，如果为-1，代表全部读取完毕
            int len;
            // Copies the stream in 512-byte chunks, writing only the first len bytes of each read;
            // bos.toString() decodes with the platform default charset.
            while ((len = is.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            sb.append(bos.toString());
            if (TextUtils.isEmpty(sb.toString().trim())) {
                L.e(TAG, ASSETS_CONTENT + " content is empty");
                return assets;
            }
            String content = sb.toString().trim();
            // The content is trimmed before parsing. A fastjson parse error is a runtime
            // exception, not an IOException, so it is not caught here.
            assets = JSON.parseObject(content, StringAssets.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assets;
    }

}
