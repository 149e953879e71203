package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * One row of a camera panel "more" list (the panelmore views' updateSettingList); they read no
 * member of it.
 */
public interface IDisplayableItem {
}
