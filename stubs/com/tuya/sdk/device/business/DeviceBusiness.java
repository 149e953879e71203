// Stand-in for the maker's SDK: device cloud calls, answered by the cloud stand-in.
package com.tuya.sdk.device.business;

import com.tuya.sdk.device.bean.SaveDeviceToGroupResp;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class DeviceBusiness extends Business {
    public void saveDeviceToGroup(long homeId, String devId, long groupId, ResultListener<SaveDeviceToGroupResp> listener) {
        ApiParams params = new ApiParams("tuya.m.cl.device.group.save", "1.0");
        params.setGid(homeId);
        params.putPostData("devId", devId);
        params.putPostData("groupId", groupId);
        params.setSessionRequire(true);
        asyncRequest(params, SaveDeviceToGroupResp.class, listener);
    }
}
