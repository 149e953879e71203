// Stands in for the SDK's push kinds that a user can switch one by one.
package com.tuya.smart.sdk.bean.push;

public enum PushType {
    PUSH_ALARM,
    PUSH_FAMILY,
    PUSH_NOTIFY
}
