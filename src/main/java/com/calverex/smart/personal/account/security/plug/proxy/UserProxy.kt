/*
 * Fetches the user plugin service from PluginManager and returns its user instance, or null when
 * the service lookup yields null.
 */
package com.calverex.smart.personal.account.security.plug.proxy

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.interior.api.ITuyaUserPlugin as IThingUserPlugin
import com.tuya.smart.sdk.api.ITuyaUser as IThingUser
import kotlin.jvm.JvmStatic

object UserProxy {

    /**
     * JvmStatic lets Java callers use UserProxy.getThingUser() without going through INSTANCE.
     */
    @JvmStatic
    fun getThingUser(): IThingUser? =
        PluginManager.service(IThingUserPlugin::class.java)?.userInstance
}
