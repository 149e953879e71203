// Stand-in for the maker's SDK: the user plugin, giving the SDK's user instance.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaUser;

public interface ITuyaUserPlugin {
    ITuyaUser getUserInstance();
}
