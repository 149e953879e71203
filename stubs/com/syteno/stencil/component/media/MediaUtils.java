// Stands in for the framework's sound player: plays a push sound once (or looped).
package com.syteno.stencil.component.media;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public final class MediaUtils {
    private static PlayMediaEnum lastPlayed;

    private MediaUtils() {
    }

    public static void playMedia(Context context, boolean loop, PlayMediaEnum media) {
        lastPlayed = media;
        Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(media.medialFile));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /** The sound last asked for. */
    public static PlayMediaEnum getLastPlayed() {
        return lastPlayed;
    }
}
