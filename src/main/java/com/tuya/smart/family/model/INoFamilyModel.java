/*
 * Looks up waiting families and creates a family with named rooms.
 */
package com.tuya.smart.family.model;

import java.util.List;

public interface INoFamilyModel {
    void getWaitingFamily();

    void createFamily(String name, double lon, double lat, String address, List<String> roomNameList);
}
