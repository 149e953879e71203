// Stand-in for the framework's message-tip request: a tip a config flow asks a page to show.
package com.syteno.stencil.event.type;

public class MessageTipRequestEventModel {
    private final int id;
    private final int from;
    private final String message;

    public MessageTipRequestEventModel(int id, int from, String message) {
        this.id = id;
        this.from = from;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    /** The config type that asked for the tip. */
    public int getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }
}
