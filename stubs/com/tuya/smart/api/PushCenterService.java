// Stands in for the framework's push centre service interface: takes controller/action messages.
package com.tuya.smart.api;

import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.MicroService;

public abstract class PushCenterService extends MicroService {
    public abstract void onPostData(PushBean pushBean);
}
