/*
 * Declares a contract type with no members, implemented by AbsPlugSceneDeviceService.
 */
package com.calverex.smart.scene.edit.plug.api.device

interface IPlugSceneDeviceApi
