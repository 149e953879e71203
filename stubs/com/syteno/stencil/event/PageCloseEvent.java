// Stand-in for the framework's page-close subscriber contract on the event bus.
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.PageCloseEventModel;

public interface PageCloseEvent {
    void onEvent(PageCloseEventModel model);
}
