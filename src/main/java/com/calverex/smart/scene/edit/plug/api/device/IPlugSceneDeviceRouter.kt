/*
 * Declares a memberless contract type implemented by both router service base classes.
 */
package com.calverex.smart.scene.edit.plug.api.device

interface IPlugSceneDeviceRouter
