/*
 * Callbacks telling whether saving an address worked.
 */
package com.tuya.smart.family.view;

public interface IMapView {
    void saveAddressSuc();

    void saveAddressFail(String error, String errorCode);
}
