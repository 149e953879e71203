/*
 * Maps a push controller string to the notifier class that handles it, for example "message" to
 * MessageNotify.
 */
package com.tuya.smart.push.pushmanager.notify.parser;

public enum NotifyEnum {

    BROWSER("browser", BrowserNotify.class),
    MESSAGE("message", MessageNotify.class),
    SYSTEM("system", SystemNotify.class),
    ACTION("action", ActionNotify.class);

    private String controller;
    private Class<?> clazz;
    /**
     * These constants repeat the controller strings that the enum entries hold.
     */
    public static final String BROWSER_TYPE = "browser";
    public static final String MESSAGE_TYPE = "message";
    public static final String SYSTEM_TYPE = "system";
    public static final String ACTION_TYPE = "action";


    NotifyEnum(String controller, Class<?> clazz) {
        this.controller = controller;
        this.clazz = clazz;
    }

    /**
     * Compares case-sensitively against each constant in declaration order. A null controller or
     * an unmatched one, such as "Message", returns null.
     */
    public static NotifyEnum to(String controller) {
        if (controller != null)
            for (NotifyEnum element : NotifyEnum.values()) {
                if (element.controller.equals(controller))
                    return element;
            }
        return null;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public String getController() {
        return controller;
    }

}
