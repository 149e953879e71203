/*
 * Declares a single-method callback that receives a DevPanelMoreDotEventModel event.
 */
package com.calverex.smart.panel.event;

import com.calverex.smart.panel.model.DevPanelMoreDotEventModel;

public interface DotChangeEvent {
    void onEvent(DevPanelMoreDotEventModel event);
}
