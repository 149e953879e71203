/*
 * Uploads a batch of local image files for one device and reports progress to the React Native
 * JavaScript side through "batchUploadProgress" events. The constructor schedules one task per
 * path, and each image then moves through a fixed chain. The file is checked, a storage sign is
 * requested through UploadImageBusiness, the file is encrypted with the sign's localKey into the
 * cache directory, the copy is PUT to the signed URL with OkHttp, and saveImage registers it.
 * Every image ends in exactly one of uploadSuccess or uploadFail, which append to the shared
 * result lists and emit a progress event. When the counts reach the batch size, or after a cancel,
 * one final complete event is emitted. cancelTask and onDestroy cancel the tracked HTTP calls.
 */
package com.tuya.imageuploader.uploadimage;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.imageuploader.utils.EncryptUtils;
import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadImage {

    private ReactContext mContext;
    private UploadImageBusiness mUploadBusiness;
    /**
     * Results recorded by uploadSuccess and uploadFail; their combined size is compared with
     * mImageSize to detect the end of the batch.
     */
    private List<ImageBean> mSuccess = new ArrayList<>(9);
    private List<ImageBean> mFail = new ArrayList<>(9);
    /**
     * Also serves as the lock for adding and cancelling calls, because calls are added from
     * callback threads while cancelTask may run on another thread.
     */
    private final List<Call> mUploadCalls = new ArrayList<>(9);
    private String mTaskId;
    private String mDevId;
    /**
     * Directory under app-specific external storage that holds the encrypted copies.
     */
    private File mImageCacheFile;
    /**
     * Number of paths given; with zero paths no task runs, so no progress or complete event is
     * ever emitted.
     */
    private int mImageSize;
    /**
     * Set only by cancelTask; it drops per-image error maps, empties the lists in the complete
     * event, and makes the next reported result trigger completion.
     */
    private boolean isCancel;
    private boolean mCompleteSent;

    public UploadImage(ReactApplicationContext context, String batchTaskId, String devId, List<String> imagePaths) {
        mContext = context;
        mTaskId = batchTaskId;
        mDevId = devId;
        mUploadBusiness = new UploadImageBusiness();
        mImageCacheFile = mContext.getExternalFilesDir("Image");
        // Set before any task is scheduled, because a result may be reported before the loop
        // finishes and sendEvent compares against this count.
        mImageSize = imagePaths.size();
        for (int i = 0; i < mImageSize; i++) {
            encrypt(imagePaths.get(i));
        }
    }

    /**
     * Calls with another batch id are ignored. Nothing is emitted here; the complete event with
     * canceled true comes from the next result reported after the cancel, such as the failure of a
     * cancelled call.
     */
    public void cancelTask(String batchTaskId) {
        if (!batchTaskId.equals(mTaskId)) {
            return;
        }

        // Set before the calls are cancelled so their failure callbacks already see the cancel.
        isCancel = true;

        synchronized (mUploadCalls) {
            for (Call call : mUploadCalls) {
                call.cancel();
            }
        }
        if (mUploadBusiness != null) {
            mUploadBusiness.onDestroy();
        }
        // Removes every top-level file in the cache directory, including encrypted copies left
        // behind by failed uploads.
        delImageCacheFile(mImageCacheFile);
    }

    /**
     * Despite its name, this only validates the path and requests the storage sign; the encryption
     * happens in upload once the sign arrives. Failures here pass empty destPath and url because
     * no copy or key exists yet.
     */
    private void encrypt(final String originPath) {
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                final File originFile = new File(originPath);

                // A missing or non-file path is reported as a failure, so the batch still completes.
                if (!originFile.exists() || !originFile.isFile()) {
                    BusinessResponse notFound = new BusinessResponse();
                    notFound.setErrorMsg("file not found: " + originPath);
                    uploadFail(originPath, "", "", notFound);
                    return;
                }

                mUploadBusiness.getImageStoragePath(mDevId, originFile.getName(), getFileExtension(originFile), originFile.length(), new Business.ResultListener<StorageSign>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                        uploadFail(originPath, "", "", businessResponse);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                        upload(originFile, storageSign);
                    }
                });

            }
        });
    }

    /**
     * Returns the text after the last dot: "photo.jpg" gives "jpg" and "a.tar.gz" gives "gz".
     * "noext" and ".hidden" (dot at index 0) both give "", and "name." also gives "".
     */
    private static String getFileExtension(File f) {
        String ext = "";
        String fileName = f.getName();
        String SEPARATOR = ".";
        int i = fileName.lastIndexOf(SEPARATOR);

        if (fileName.lastIndexOf(SEPARATOR) != -1 && i != 0)
            ext = fileName.substring((i + 1));
        return ext;
    }

    private void upload(final File originFile, final StorageSign storageSign) {
        // A missing sign is reported as a failure, so the batch still completes.
        if (storageSign == null) {
            BusinessResponse noSign = new BusinessResponse();
            noSign.setErrorMsg("storage sign missing");
            uploadFail(originFile.getAbsolutePath(), "", "", noSign);
            return;
        }
        // String.valueOf turns an absent header into the text "null" rather than throwing.
        final String cloudKey = String.valueOf(storageSign.getHeaders().get("cloudKey"));
        final String localKey = String.valueOf(storageSign.getHeaders().get("localKey"));
        final String contentType = String.valueOf(storageSign.getHeaders().get("Content-Type"));
        // The random UUID prefix keeps copies of same-named files from different folders apart in
        // the shared cache directory.
        final String destPath = mImageCacheFile + File.separator + UUID.randomUUID() + "_" + originFile.getName();
        final File destFile = EncryptUtils.encryptFile(localKey, originFile, destPath);

        MediaType mediaType = MediaType.parse(contentType);
        // The request body is the encrypted copy, not the original file, and Date and Content-Type
        // are copied from the sign's headers.
        Request.Builder requestBuilder = new Request.Builder()
                .url(storageSign.getUrl())
                .put(RequestBody.create(mediaType, destFile))
                .addHeader("Date", String.valueOf(storageSign.getHeaders().get("Date")))
                .addHeader("Content-Type", String.valueOf(storageSign.getHeaders().get("Content-Type")));
        String key = "Authorization";
        // Authorization is sent only when the sign provides it.
        if (storageSign.getHeaders().get(key) != null) {
            requestBuilder.addHeader(key, String.valueOf(storageSign.getHeaders().get(key)));
        }

        // Derived from the shared client so its settings are kept, with only the three timeouts
        // raised to 60 seconds for large files.
        OkHttpClient okHttpClient = TuyaSmartNetWork.getOkHttpClient().newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        // mUploadCalls keeps every call so cancelTask and onDestroy reach all of them.
        final Call uploadCall = okHttpClient.newCall(requestBuilder.build());
        synchronized (mUploadCalls) {
            mUploadCalls.add(uploadCall);
        }
        // The HTTP result is delivered on an OkHttp thread, so the result methods below are
        // synchronized.
        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BusinessResponse businessResponse = new BusinessResponse();
                businessResponse.setErrorCode("");
                businessResponse.setErrorMsg(e.getMessage());
                // On transport failure the cloudKey is reported as the event's encryptFileId.
                uploadFail(originFile.getAbsolutePath(), destFile.getAbsolutePath(), cloudKey, businessResponse);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // A 2xx response only means the bytes were stored; the image counts as
                        // uploaded only after the saveImage API call succeeds. The size sent is
                        // that of the encrypted copy.
                        saveImage(originFile.getAbsolutePath(), destFile.getAbsolutePath(), cloudKey, localKey, storageSign.getUrl(), destFile.length());
                    } else {
                        BusinessResponse businessResponse = new BusinessResponse();
                        businessResponse.setErrorCode(response.code() + "");
                        businessResponse.setErrorMsg(response.message());
                        uploadFail(originFile.getAbsolutePath(), destFile.getAbsolutePath(), cloudKey, businessResponse);
                    }
                } finally {
                    // Closing in finally releases the connection whether the image succeeded or
                    // failed.
                    response.close();
                }
            }
        });

    }

    /**
     * Registers the uploaded object's keys with the cloud. On success the signed upload URL
     * becomes the image's fileId, and on failure that URL is reported as encryptFileId.
     */
    private void saveImage(final String originPath, final String destPath, final String cloudKey, final String localKey, final String url, final long fileSize) {
        mUploadBusiness.saveImage(mDevId, cloudKey, localKey, fileSize, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s2) {
                uploadFail(originPath, destPath, url, businessResponse);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s2) {
                uploadSuccess(originPath, destPath, url);
            }
        });
    }

    /**
     * Synchronized on this, like uploadFail, so list appends and the count check in sendEvent run
     * one at a time across callback threads.
     */
    private synchronized void uploadSuccess(String originPath, String destPath, String url) {
        ImageBean imageBean = new ImageBean();
        imageBean.fileId = url;
        imageBean.imagePath = originPath;
        mSuccess.add(imageBean);
        File destFile = new File(destPath);
        // Only successful uploads delete their encrypted copy here; uploadFail leaves it in place.
        delFile(destFile);
        sendEvent(destPath, url, null);
    }


    private synchronized void uploadFail(String origin, String destPath, String url, BusinessResponse businessResponse) {
        ImageBean imageBean = new ImageBean();
        imageBean.imagePath = origin;
        imageBean.error = businessResponse.getErrorMsg();
        mFail.add(imageBean);
        sendEvent(destPath, url, businessResponse);
    }

    /**
     * Called only from the two synchronized result methods, so the sizes read here match the
     * lists. With 3 images reported as success, fail, success, the third call reads 2 + 1 == 3 and
     * emits a progress event followed by the complete event.
     */
    private void sendEvent(String image, String url, BusinessResponse businessResponse) {
        WritableMap writableMap = Arguments.createMap();
        int sizeSuccess = mSuccess.size();
        int sizeFail = mFail.size();
        writableMap.putString("batchTaskId", mTaskId);
        writableMap.putBoolean("complete", false);
        writableMap.putInt("uploaded", sizeSuccess);
        writableMap.putInt("failed", sizeFail);
        L.e("sendEvent false", sizeSuccess + " " + sizeFail);
        writableMap.putString("currentImage", image);
        writableMap.putString("encryptFileId", url);
        // Success passes a null response, so only failures carry an error map, and none is
        // attached after a cancel.
        if (businessResponse != null) {
            if (!isCancel) {
                writableMap.putMap("error", generateError(businessResponse));
            }
        }

        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("batchUploadProgress", writableMap);
        // The complete event is emitted at most once, including after a cancel.
        if (!mCompleteSent && ((sizeSuccess + sizeFail) == mImageSize || isCancel)) {
            mCompleteSent = true;
            WritableMap writableMapEnd = Arguments.createMap();
            writableMapEnd.putBoolean("complete", true);
            writableMapEnd.putInt("uploaded", sizeSuccess);
            writableMapEnd.putInt("failed", sizeFail);
            L.e("sendEvent true", sizeSuccess + " " + sizeFail);

            writableMapEnd.putBoolean("canceled", isCancel);
            writableMapEnd.putArray("uploadedImages", collectSuccessImages());
            writableMapEnd.putArray("failedImages", collectFailedImages());
            writableMapEnd.putString("batchTaskId", mTaskId);

            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("batchUploadProgress", writableMapEnd);
        }

    }

    private WritableMap generateError(BusinessResponse businessResponse) {
        WritableMap writableMapError = Arguments.createMap();
        writableMapError.putString("code", businessResponse.getErrorCode());
        writableMapError.putString("message", businessResponse.getErrorMsg());
        return writableMapError;
    }

    /**
     * After a cancel the complete event carries empty arrays even if some images finished earlier;
     * only the uploaded and failed counts keep them.
     */
    private WritableArray collectSuccessImages() {
        WritableArray writableArray = Arguments.createArray();
        if (isCancel) {
            return writableArray;
        }
        for (ImageBean imageBean : mSuccess) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("imagePath", imageBean.imagePath);
            writableMap.putString("fileId", imageBean.fileId);
            writableArray.pushMap(writableMap);
        }
        return writableArray;
    }

    private WritableArray collectFailedImages() {
        WritableArray writableArray = Arguments.createArray();
        if (isCancel) {
            return writableArray;
        }
        for (ImageBean imageBean : mFail) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("imagePath", imageBean.imagePath);
            writableMap.putString("error", imageBean.error);
            writableArray.pushMap(writableMap);
        }
        return writableArray;
    }

    private void delFile(File file) {
        if (file == null) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Only direct children are passed to delFile; listFiles returns null when the path is not a
     * readable directory.
     */
    private void delImageCacheFile(File imageCacheFile) {
        if (imageCacheFile == null) {
            return;
        }
        if (imageCacheFile.exists()) {
            File[] files = imageCacheFile.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                delFile(file);
            }
        }
    }

    /**
     * Unlike cancelTask, this leaves isCancel unset and the cache files in place, so failures from
     * cancelled calls still carry error maps.
     */
    public void onDestroy() {
        synchronized (mUploadCalls) {
            for (Call call : mUploadCalls) {
                call.cancel();
            }
        }
        mUploadBusiness.onDestroy();
    }

    /**
     * Result of one image: fileId is set only on success and error only on failure.
     */
    private static class ImageBean {
        String imagePath;
        String fileId;
        String error;
    }
}
