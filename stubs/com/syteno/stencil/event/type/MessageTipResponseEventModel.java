// Stand-in for the framework's message-tip answer: echoes the request's id and origin.
package com.syteno.stencil.event.type;

public class MessageTipResponseEventModel {
    private final int id;
    private final int from;
    private final boolean confirmed;

    public MessageTipResponseEventModel(int id, int from, boolean confirmed) {
        this.id = id;
        this.from = from;
        this.confirmed = confirmed;
    }

    public int getId() {
        return id;
    }

    public int getFrom() {
        return from;
    }

    public boolean isConfirmed() {
        return confirmed;
    }
}
