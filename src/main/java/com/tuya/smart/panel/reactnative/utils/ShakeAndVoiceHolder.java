/*
 * Gives feedback for an action by vibrating, playing a short sound asset, or both, with each kind
 * gated by a stored boolean preference that defaults to off. The option code picks which kinds may
 * fire, and one MediaPlayer is built on the first sound and reused by later calls until destroy
 * releases it.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.tuya.smart.api.MicroContext;
import com.syteno.stencil.utils.PreferencesUtil;

public class ShakeAndVoiceHolder {
    /**
     * Option codes for action: 1 allows vibration only, 2 allows sound only, and 3 allows both.
     */
    private static final int OPTION_SHAKE = 1;
    private static final int OPTION_VOICE = 2;
    private static final int OPTION_VOICE_SHAKE = 3;

    MediaPlayer mMediaPlayer;

    public void action(int option) {
        //震动
        boolean isShake = PreferencesUtil.getBoolean("setting_shake_state", false);
        // The literal 3 here has the same value as OPTION_VOICE_SHAKE.
        if (isShake && (option == OPTION_SHAKE || option == 3)) {
            Vibrator vib = (Vibrator) MicroContext.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
            // The pattern waits 10 ms and then vibrates for 400 ms; a repeat index of -1 plays it
            // once.
            vib.vibrate(new long[]{10, 400}, -1);
        }

        boolean isSound = PreferencesUtil.getBoolean("setting_voice_state", false);
        if (isSound && (option == OPTION_VOICE || option == 3)) {
            try {
                // The player is prepared only once, so later calls skip setup and just start it
                // again.
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setVolume(1f, 1f);
                    AssetFileDescriptor afd = MicroContext.getApplication().getAssets().openFd("dp_sound.mp3");
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                    // openFd returns a descriptor into the packaged APK, so the offset and length
                    // are needed to select only this asset's bytes.
                    mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mMediaPlayer.prepare();
                    afd.close();
                }
                mMediaPlayer.start();
            } catch (Exception e) {

            }
        }
    }

    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }
}
