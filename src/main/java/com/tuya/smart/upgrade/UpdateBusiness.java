package com.tuya.smart.upgrade;

import com.syteno.stencil.app.GlobalConfig;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.upgrade.bean.UpdateBean;

/**
 * The cloud's app update API.
 */
public class UpdateBusiness extends Business {

    /** Asks, on the calling thread, for the newest app version offered to this installed one. */
    public BusinessResult<UpdateBean> checkVersionUpgrade() {
        ApiParams params = new ApiParams("smart.app.version.check", "1.0");
        params.putPostData("appVersion", GlobalConfig.getVersionName());
        return syncRequest(params, UpdateBean.class);
    }
}
