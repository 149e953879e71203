// Stand-in for the framework's UI-update subscriber contract on the event bus.
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.UIUpdateEventModel;

public interface UIUpdateEvent {
    void onEventMainThread(UIUpdateEventModel event);
}
