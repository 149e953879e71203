/*
 * Room list model of one home: loading, saving a list of rooms, deleting one, and a default family
 * bean.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

public interface IRoomManageModel {
    void getRooms(long id);

    void saveRooms(long id, List<TRoomBean> tRoomBeans);

    void deleteRoom(long homeId, TRoomBean remove);

    FamilyBean getDefaultFamilyBean();
}
