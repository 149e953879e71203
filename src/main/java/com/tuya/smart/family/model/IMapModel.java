/*
 * Saves a family's address and coordinates; MapModel implements it.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;

public interface IMapModel {
    void saveAddress(FamilyBean bean, String address, double lat, double lng);
}
