// Stands in for the framework's client calls: a signed request to put a file in cloud storage.
package com.syteno.stencil.business;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class ClientBusiness extends Business {
    public void getStorageUploadSign(String fileName, String fileType, String method, String bizType, ResultListener<StorageSign> listener) {
        ApiParams params = new ApiParams("storage.upload.sign", "1.0");
        params.setSessionRequire(true);
        params.putPostData("fileName", fileName);
        params.putPostData("contentType", fileType + "/" + fileName.substring(fileName.lastIndexOf('.') + 1));
        params.putPostData("method", method);
        params.putPostData("bizType", bizType);
        asyncRequest(params, StorageSign.class, listener);
    }
}
