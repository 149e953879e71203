// Stand-in for the maker's SDK: the group plugin, making area modules.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.area.ITuyaAreaModule;

public interface ITuyaGroupPlugin {
    ITuyaAreaModule newAreaModuleInstance();
}
