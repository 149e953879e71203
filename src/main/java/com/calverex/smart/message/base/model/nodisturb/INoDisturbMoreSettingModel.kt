package com.calverex.smart.message.base.model.nodisturb

import com.ai.ct.Tz
import com.tuya.smart.sdk.bean.push.PushType
import com.syteno.stencil.bean.MenuBean

/**
 * Contract for the model behind the no-disturb "more settings" menu: it supplies the menu rows and
 * turns push types on or off.
 */
public interface INoDisturbMoreSettingModel {
    /**
     * The init block below runs once, when this companion object is first initialised, not once
     * per implementation.
     */
    public companion object {
        // Static initialisation calls into Tz, kept in their original order.
        init {
            Tz.b(0)
            Tz.a()
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.a()
            Tz.b(0)
            Tz.b(0)
            Tz.a()
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.b(0)
            Tz.a()
            Tz.a()
            Tz.b(0)
            Tz.b(0)
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.b(0)
            Tz.a()
            Tz.a()
            Tz.b(0)
            Tz.b(0)
            Tz.b(0)
            Tz.a()
            Tz.a()
            Tz.b(0)
        }
    }

    public fun getMenuList(): List<MenuBean>

    /**
     * Covers one push type per call, so changing several types takes one call each.
     */
    public fun setPushChecked(pushType: PushType, checked: Boolean)
}
