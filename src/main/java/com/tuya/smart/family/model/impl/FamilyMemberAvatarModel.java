/*
 * Uploads a member avatar image in two asynchronous steps: it first asks ClientBusiness for a
 * storage upload sign for the file name (type "image", method PUT, purpose "avatar"), then PUTs
 * the file to the signed URL with OkHttp. Headers come from that sign. A failure in either step is
 * reported through resultError under what code 10000. The ClientBusiness is created on first use
 * and released in onDestroy.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.syteno.stencil.business.ClientBusiness;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FamilyMemberAvatarModel extends BaseModel {
    /**
     * Stays null until upload first calls clientBusiness(), which is why onDestroy checks it
     * before releasing.
     */
    private ClientBusiness mBusiness;

    public final static int WHAT_USER_UPDATE_SUCCESS = 20001;

    public FamilyMemberAvatarModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    private ClientBusiness clientBusiness() {
        if (mBusiness == null) {
            mBusiness = new ClientBusiness();
        }
        return mBusiness;
    }

    public void upload(final String fileName, final File file) {
        // Returns at once; the upload starts only from the sign callback, because the target URL
        // and headers come from the sign.
        clientBusiness().getStorageUploadSign(fileName, "image", "PUT", "avatar", new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                // A sign failure carries the server's own error code and message.
                resultError(10000, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, StorageSign storageSign, String s) {
                imageUpload(storageSign, file, fileName);
            }
        });
    }

    private void imageUpload(StorageSign storageSign, File file, String fileName) {

        // The media type, Content-Type, Authorization and Date values are all read from the sign's
        // header map rather than computed here.
        MediaType mediaType = MediaType.parse(storageSign.getHeaders().get("Content-Type"));


        Request request = new Request.Builder()
                .url(storageSign.getUrl())
                .put(RequestBody.create(mediaType, file))
                .addHeader("Content-Type", storageSign.getHeaders().get("Content-Type"))
                .addHeader("Authorization", storageSign.getHeaders().get("Authorization"))
                .addHeader("Date", storageSign.getHeaders().get("Date"))
                .build();


        // enqueue sends the request on OkHttp's own threads, so both callbacks below run off the
        // calling thread.
        TuyaSmartNetWork.getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure has no server error code, so the exception message
                        // fills both the code and the message.
                        resultError(10000, e.getMessage(), e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Closing the response frees its connection; the body is not read.
                        response.close();
                    }
                });


    }

    @Override
    public void onDestroy() {
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }
}
