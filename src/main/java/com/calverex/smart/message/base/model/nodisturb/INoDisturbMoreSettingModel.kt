/*
 * Contract for a model that supplies menu entries and records a checked state per push type.
 */
package com.calverex.smart.message.base.model.nodisturb

import com.tuya.smart.sdk.bean.push.PushType
import com.syteno.stencil.bean.MenuBean

public interface INoDisturbMoreSettingModel {
    public fun getMenuList(): List<MenuBean>

    public fun setPushChecked(pushType: PushType, checked: Boolean)
}
