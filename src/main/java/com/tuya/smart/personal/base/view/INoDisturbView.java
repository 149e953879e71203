/*
 * View callbacks for the do-not-disturb list: the master switch state and a new list of entries.
 */
package com.tuya.smart.personal.base.view;

import com.tuya.smart.personal.base.bean.nodisturb.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

public interface INoDisturbView {
    void changeNoDisturbStatus(boolean open);

    void refreshNoDisturbList(ArrayList<DeviceAlarmNotDisturbVO> list);
}
