/*
 * Holds the MVP contract for the bind-success screen, whose View shows progress, an empty state,
 * rooms alone, or rooms with device configs.
 */
package com.tuya.smart.activator.result.success.mvp.contract

import com.tuya.smart.activator.result.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.result.success.bean.RoomBaseBean
import java.util.ArrayList

interface BindSuccessContract {

    interface View {
        fun showProgress(isShow: Boolean);
        fun showEmptyState();
        fun showRoomsAndDevices(roomList: List<RoomBaseBean>, devConfigList: ArrayList<DevConfigFacadeBean>)
        fun showRooms(roomList: List<RoomBaseBean>)
    }

    /**
     * Present declares no methods.
     */
    interface Present {}
}
