package com.tuya.imageuploader;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.tuya.imageuploader.uploadimage.UploadImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native module for encrypted batch upload of a device's images. JS starts a batch under its own
 * id and follows it through "batchUploadProgress" events; a batch can be cancelled by its id.
 */
public class TYRCTImageEncryptUploadManager extends ReactContextBaseJavaModule {

    private final Map<String, UploadImage> batches = new HashMap<>();

    public TYRCTImageEncryptUploadManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTImageEncryptUploadManager";
    }

    @ReactMethod
    public void uploadImages(String batchTaskId, String devId, ReadableArray imagePaths) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            paths.add(imagePaths.getString(i));
        }
        batches.put(batchTaskId, new UploadImage(getReactApplicationContext(), batchTaskId, devId, paths));
    }

    @ReactMethod
    public void cancelBatchTask(String batchTaskId) {
        UploadImage batch = batches.remove(batchTaskId);
        if (batch != null) {
            batch.cancelTask(batchTaskId);
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        for (UploadImage batch : batches.values()) {
            batch.onDestroy();
        }
        batches.clear();
    }
}
