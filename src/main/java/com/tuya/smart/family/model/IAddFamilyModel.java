/*
 * Model contract for the family editor: the default rooms, creating a family with rooms, and
 * updating one, optionally replacing its rooms.
 */
package com.tuya.smart.family.model;

import java.util.List;

public interface IAddFamilyModel {
    void getRoomList();

    void createFamily(String homeName, double lon, double lat, String geoName, List<String> rooms);

    void updateFamily(long homeId, String homeName, double lon, double lat, String geoName, List<String> rooms,
                      boolean overWriteRoom);
}
