package com.tuya.smart.panel.firmware.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

/**
 * Watches a running upgrade: when no progress has come for the time limit, reports a timeout
 * (message 16) once.
 */
public class UpgradeTimeOutCheckModel extends BaseModel {
    public static final int UPGRADE_TIMEOUT = 16;
    /** Time limit without progress, in ms. */
    public static final long TIME_LIMIT = 60_000L;
    private static final long CHECK_INTERVAL = 1_000L;

    private long lastProgressTime;
    private boolean running;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (System.currentTimeMillis() - lastProgressTime >= TIME_LIMIT) {
                running = false;
                resultSuccess(UPGRADE_TIMEOUT, null);
            } else {
                mHandler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public UpgradeTimeOutCheckModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** Starts watching; a second start while watching keeps the one check running. */
    public void start() {
        if (!running) {
            running = true;
            lastProgressTime = System.currentTimeMillis();
            mHandler.postDelayed(check, CHECK_INTERVAL);
        }
    }

    public void setProgressTime() {
        lastProgressTime = System.currentTimeMillis();
    }

    public void cancel() {
        running = false;
        mHandler.removeCallbacks(check);
    }

    @Override
    public void onDestroy() {
        cancel();
    }
}
