// Stand-in for the framework's message-tip request subscriber contract on the event bus.
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.MessageTipRequestEventModel;

public interface MessageTipRequestEvent {
    void onEventMainThread(MessageTipRequestEventModel model);
}
