package com.tuya.smart.activator.result.success.bean

/**
 * A room of the bind success page (BindSuccessContract.View.showRooms).
 */
class RoomBaseBean
