/*
 * Callback for a page that receives each new list of found gateways.
 */
package com.tuya.smart.deviceconfig.wired.eventbus;

public interface GatewayDiscoverEvent {
    void onEventMainThread(GatewayDiscoverEventModel model);
}
