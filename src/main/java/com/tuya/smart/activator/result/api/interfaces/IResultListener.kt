package com.tuya.smart.activator.result.api.interfaces

/**
 * Listener that IActivatorSuccessSerivce.setResultListener takes for the activation result page.
 */
interface IResultListener
