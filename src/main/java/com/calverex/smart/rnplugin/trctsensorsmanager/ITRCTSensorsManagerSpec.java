/*
 * Empty interface declaring no methods, so implementing it adds no obligations.
 */
package com.calverex.smart.rnplugin.trctsensorsmanager;

public interface ITRCTSensorsManagerSpec {

}
