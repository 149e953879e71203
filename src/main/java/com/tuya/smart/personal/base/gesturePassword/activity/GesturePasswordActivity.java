/*
 * Tracks one in-progress pattern in mPattern and clears it on each Done press. Which branch
 * handles the pattern depends on mMode, mFirst and mOldChecked. creating() decides between
 * checking against the stored value and the two-step create flow. A successful check in mode "3"
 * switches the same screen into create mode. Success sets GesturePasswordUtil.isHasInputPassword,
 * and the screen finishes with RESULT_OK only after a full check or a confirmed create.
 */
package com.tuya.smart.personal.base.gesturePassword.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.gesturePassword.util.GesturePasswordUtil;

/**
 * The gesture password pad: nine points touched in order make the pattern. The intent's
 * "mode_type" is "1" to check the pattern (RESULT_OK when it matches), "2" to create one (drawn
 * twice alike), "3" to change it (the old one first, then the new one twice).
 */
public class GesturePasswordActivity extends BaseActivity {
    /**
     * Applies only when creating. A check attempt of any length is compared as it is.
     */
    private static final int MIN_POINTS = 4;
    /**
     * Digits of the touched points in touch order, one character per point.
     */
    private final StringBuilder mPattern = new StringBuilder();
    private TextView mStatus;
    private String mMode;
    /**
     * The first drawing of a new pattern, or null while waiting for it. A mismatch resets it to
     * null.
     */
    private String mFirst;
    /**
     * Set once the old pattern matches in mode "3"; from then on creating() is true.
     */
    private boolean mOldChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_gesture_password);
        mMode = getIntent().getStringExtra("mode_type");
        mStatus = findViewById(R.id.gesture_status);
        GridLayout pad = findViewById(R.id.gesture_pad);
        for (int i = 1; i <= 9; i++) {
            Button point = new Button(this);
            point.setText(String.valueOf(i));
            point.setTag(String.valueOf(i));
            point.setOnClickListener(v -> {
                // Each point counts once: touching 1, 2, 1, 3 yields "123". Because the tags are
                // the single digits 1 to 9, indexOf finds exactly that digit.
                if (mPattern.indexOf((String) v.getTag()) < 0) {
                    mPattern.append(v.getTag());
                }
            });
            pad.addView(point);
        }
        findViewById(R.id.gesture_done).setOnClickListener(v -> done());
        showPrompt();
    }

    /**
     * Mode "2" always creates. Mode "3" creates only after the old pattern passed. Any other mode,
     * including a missing extra (null), checks.
     */
    private boolean creating() {
        return "2".equals(mMode) || ("3".equals(mMode) && mOldChecked);
    }

    private void showPrompt() {
        if (!creating()) {
            mStatus.setText(R.string.personal_gesture_draw);
        } else {
            mStatus.setText(mFirst == null ? R.string.personal_gesture_new : R.string.personal_gesture_again);
        }
    }

    private void done() {
        String key = mPattern.toString();
        // Cleared before the pattern is judged, so every outcome, including a rejection, starts
        // the next attempt empty.
        mPattern.setLength(0);
        if (!creating()) {
            check(key);
        } else if (key.length() < MIN_POINTS) {
            mStatus.setText(R.string.personal_gesture_too_short);
        } else if (mFirst == null) {
            mFirst = key;
            showPrompt();
        } else if (TextUtils.equals(mFirst, key)) {
            // Saves the value getPassword derives from the pattern, not the raw digit string, and
            // marks a gesture password as set.
            GesturePasswordUtil.setLocalPassword(GesturePasswordUtil.getPassword(key));
            PreferencesUtil.set("setting_gesture_password", true);
            GesturePasswordUtil.isHasInputPassword = true;
            setResult(RESULT_OK);
            finish();
        } else {
            // A second drawing that differs drops both, so the user must draw the new pattern
            // twice again.
            mFirst = null;
            mStatus.setText(R.string.personal_gesture_mismatch);
        }
    }

    private void check(String key) {
        // While the lock flag is set and checkTimeInterval() is still within CHECK_TIME_DELAY, the
        // pattern is neither compared nor counted as a failure.
        if (PreferencesUtil.getBoolean("gesture_password_try_more_lock", false)
                && GesturePasswordUtil.checkTimeInterval() <= GesturePasswordUtil.CHECK_TIME_DELAY) {
            mStatus.setText(R.string.personal_gesture_locked);
            return;
        }
        // Compares the derived value of the drawn pattern with the one stored under
        // "gesture_password".
        if (TextUtils.equals(GesturePasswordUtil.getPassword(key), PreferencesUtil.getString("gesture_password"))) {
            GesturePasswordUtil.checkedSuccess();
            GesturePasswordUtil.isHasInputPassword = true;
            // Changing keeps the screen open and prompts for the new pattern instead of finishing.
            if ("3".equals(mMode)) {
                mOldChecked = true;
                showPrompt();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            GesturePasswordUtil.checkFailed();
            mStatus.setText(R.string.personal_gesture_wrong);
        }
    }
}
