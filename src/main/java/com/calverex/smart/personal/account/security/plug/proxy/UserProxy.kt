package com.calverex.smart.personal.account.security.plug.proxy

import com.ai.ct.Tz
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser
import kotlin.jvm.JvmStatic

object UserProxy {

    init {
        Tz.a()
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.b(0)
    }

    /**
     * Returns null when PluginManager has no IThingUserPlugin service registered, so callers must
     * handle null.
     */
    @JvmStatic
    fun getThingUser(): IThingUser? =
        PluginManager.service(IThingUserPlugin::class.java)?.userInstance
}
