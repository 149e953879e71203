/*
 * Wraps the two session-bound cloud API calls that UploadImage needs. getImageStoragePath asks for
 * a storage sign for a file of a given name, size and image content type. saveImage afterwards
 * records the uploaded object's cloudKey, localKey and size against the device. Both run through
 * Business.asyncRequest and deliver their parsed result, a StorageSign or a String, to the
 * caller's listener.
 */
package com.tuya.imageuploader.uploadimage;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class UploadImageBusiness extends Business {

    private static final String API_IMAGE_STORAGE = "tuya.m.photo.file.path";
    private static final String API_IMAGE_SAVE = "tuya.m.photo.file.add";

    public void getImageStoragePath(String devId, String filedName, String suffix, long size, ResultListener<StorageSign> listener) {
        ApiParams apiParams = new ApiParams(API_IMAGE_STORAGE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("fileName", filedName);
        apiParams.putPostData("size", size);
        // The suffix comes from UploadImage.getFileExtension, so "jpg" gives "image/jpg" and a
        // file without an extension gives "image/".
        apiParams.putPostData("contentType", "image/" + suffix);
        asyncRequest(apiParams, StorageSign.class, listener);
    }

    public void saveImage(String devId, String cloudKey, String localKey, long size, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams(API_IMAGE_SAVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("localKey", localKey);
        // UploadImage passes the length of the encrypted copy, not of the original file.
        apiParams.putPostData("size", size);
        asyncRequest(apiParams, String.class, listener);
    }
}
