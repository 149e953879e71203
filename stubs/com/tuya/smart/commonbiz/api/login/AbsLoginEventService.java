// Stands in for the framework's login event service: opens the sign-in page.
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void goLogin(Context context, Bundle bundle);
}
