// Stands in for the framework's home business calls: this phone's push switch on the cloud.
package com.syteno.stencil.business;

import com.syteno.stencil.bean.push.PushStatusBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class StencilHomeBusiness extends Business {
    public void pushStatusGet(String deviceId, ResultListener<PushStatusBean> listener) {
        ApiParams params = new ApiParams("smart.push.status.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("deviceId", deviceId);
        asyncRequest(params, PushStatusBean.class, listener);
    }

    public void pushSwitch(String deviceId, int open, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("smart.push.status.set", "1.0");
        params.setSessionRequire(true);
        params.putPostData("deviceId", deviceId);
        params.putPostData("open", open == 1);
        asyncRequest(params, Boolean.class, listener);
    }
}
