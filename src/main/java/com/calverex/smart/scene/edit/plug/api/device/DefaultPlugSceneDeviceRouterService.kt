/*
 * Also abstract despite its name; it needs a concrete subclass before use.
 */
package com.calverex.smart.scene.edit.plug.api.device

import com.tuya.smart.api.service.MicroService

abstract class DefaultPlugSceneDeviceRouterService : MicroService(), IPlugSceneDeviceRouter
