package com.tuya.smart.deviceconfig.result.eventbus;

/**
 * Pairing ended in an error: config screens close.
 */
public class ConfigFailureEventModel {
}
