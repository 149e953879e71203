/*
 * Abstract base joining MicroService with IPlugSceneDeviceApi; only subclasses can be
 * instantiated.
 */
package com.calverex.smart.scene.edit.plug.api.device

import com.tuya.smart.api.service.MicroService

abstract class AbsPlugSceneDeviceService: MicroService(), IPlugSceneDeviceApi
