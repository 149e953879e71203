/*
 * View callbacks for editing do-not-disturb: saved, loading, repeat text, chosen devices.
 */
package com.tuya.smart.personal.base.view;

import java.util.Set;

public interface INoDisturbSettingView {
    void saveAlarmSuccess();

    void showLoading(boolean show);

    void setRepeateTime(String loops);

    void setSelectedDevice(Set<String> devIds);
}
