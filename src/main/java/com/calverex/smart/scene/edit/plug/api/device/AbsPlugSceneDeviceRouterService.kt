/*
 * Abstract base joining MicroService with IPlugSceneDeviceRouter; only subclasses can be
 * instantiated.
 */
package com.calverex.smart.scene.edit.plug.api.device

import com.tuya.smart.api.service.MicroService

abstract class AbsPlugSceneDeviceRouterService: MicroService(), IPlugSceneDeviceRouter
