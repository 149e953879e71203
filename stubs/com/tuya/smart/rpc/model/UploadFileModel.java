// Stands in for the maker's file upload model: signs the file with the cloud stand-in, PUTs it to
// the stand-in storage and reports 1004 with where it is (1001: no sign, 1003: upload failed).
package com.tuya.smart.rpc.model;

import android.content.Context;

import com.syteno.stencil.business.ClientBusiness;
import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFileModel extends BaseModel {
    public static class FileUploadData {
        public String cloudKey;
        public String endUri;
    }

    private final ClientBusiness business = new ClientBusiness();

    public UploadFileModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void upload(String fileName, File file, String fileType, String bizType, Map<String, Object> extra) {
        business.getStorageUploadSign(fileName, fileType, "PUT", bizType, new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse response, StorageSign sign, String apiName) {
                resultError(1001, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, StorageSign sign, String apiName) {
                Map<String, String> headers = sign.getHeaders();
                Request request = new Request.Builder().url(sign.getUrl())
                        .put(RequestBody.create(MediaType.parse(headers.get("Content-Type")), file))
                        .addHeader("Content-Type", headers.get("Content-Type"))
                        .addHeader("Authorization", headers.get("Authorization"))
                        .addHeader("Date", headers.get("Date")).build();
                TuyaSmartNetWork.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        resultError(1003, "UPLOAD_FAILED", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response answer) {
                        if (!answer.isSuccessful()) {
                            resultError(1003, String.valueOf(answer.code()), answer.message());
                            return;
                        }
                        FileUploadData data = new FileUploadData();
                        data.cloudKey = headers.get("cloudKey");
                        data.endUri = headers.get("endUri");
                        resultSuccess(1004, data);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
