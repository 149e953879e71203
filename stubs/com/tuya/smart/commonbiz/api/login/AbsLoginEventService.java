// Stand-in for the maker's common-business framework: the login service that opens the sign-in page.
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void goLogin(Context context, Bundle bundle);
}
