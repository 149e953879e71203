/*
 * Each method starts one do-not-disturb operation and returns nothing, so results must arrive
 * asynchronously. Schedules are named by their long id.
 */
package com.tuya.smart.personal.base.model.nodisturb;

public interface INoDisturbModel {
    void getNodisturbList();

    void removeNodisturb(long nodisturbAlarmId);

    void editNodisturbAlarm(long nodisturbAlarmId, String startTime, String endTime, String devIds, String loops);

    void nodisturbSetting(boolean isOpen);

    void getNoDisturbStatus();

    void getNoDisturbDeviceList();

    void noDisturbAddAlarm(String startTime, String endTime, String devIds, String loops);

    void onDestroy();
}
