// Stand-in for the framework's UI-update event: its type tells which data a page should reload.
package com.syteno.stencil.event.type;

public class UIUpdateEventModel {
    private final int type;

    public UIUpdateEventModel(int type) {
        this.type = type;
    }

    public int getTpye() {
        return type;
    }
}
