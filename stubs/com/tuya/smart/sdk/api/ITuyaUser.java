// Stand-in for the maker's SDK: the user API (its callers here call no member of it).
package com.tuya.smart.sdk.api;

public interface ITuyaUser {
}
