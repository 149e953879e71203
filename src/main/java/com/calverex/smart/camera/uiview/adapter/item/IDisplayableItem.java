package com.calverex.smart.camera.uiview.adapter.item;

/**
 * One row of a camera list screen (IBaseListView.updateSettingList); the list views read no member
 * of it.
 */
public interface IDisplayableItem {
}
