// Stands in for the framework's push sounds: each kind of push sound, by its type number.
package com.syteno.stencil.component.media;

import android.provider.Settings;

public enum PlayMediaEnum {
    COMMON(100, Settings.System.DEFAULT_NOTIFICATION_URI.toString()),
    SHORT_BELL(12, Settings.System.DEFAULT_NOTIFICATION_URI.toString()),
    LONG_BELL(13, Settings.System.DEFAULT_RINGTONE_URI.toString()),
    DOOR_BELL(15, Settings.System.DEFAULT_RINGTONE_URI.toString());

    public final int type;
    public final String medialFile;

    PlayMediaEnum(int type, String medialFile) {
        this.type = type;
        this.medialFile = medialFile;
    }

    /** The sound of a type number, or null for an unknown one. */
    public static PlayMediaEnum to(int type) {
        for (PlayMediaEnum media : values()) {
            if (media.type == type) {
                return media;
            }
        }
        return null;
    }
}
