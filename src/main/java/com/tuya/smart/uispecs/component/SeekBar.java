/*
 * Wraps a platform SeekBar whose integer progress counts steps, and converts between those steps
 * and the public value: value = min + steps × step, capped at max. A label above the bar is moved
 * to the thumb's x position whenever it is updated. It is shown while the user drags and hidden
 * when tracking stops. Platform callbacks are forwarded to the listener with this view and the
 * converted value. The range and step setters keep the current value by reading it before the
 * change and setting it again afterwards.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A stepped seek bar over min..max with a floating label above the thumb that shows the value
 * (with its unit, or as a percent).
 */
public class SeekBar extends FrameLayout {
    public interface OnProgressChangeListener {
        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    private static final int PROGRESS_TYPE_PERCENT = 1;

    /**
     * Its progress runs from 0 to ceil((max - min) / step) steps.
     */
    private final android.widget.SeekBar mBar;
    private final TextView mFloater;
    private int mMin;
    private int mMax = 100;
    private int mStep = 1;
    private int mScale;
    private int mProgressType;
    private String mUnit;
    private OnProgressChangeListener mListener;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mFloater = new TextView(context);
        mFloater.setTextSize(12);
        mFloater.setVisibility(View.INVISIBLE);
        addView(mFloater, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mBar = new android.widget.SeekBar(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pushes the bar down by 20 dp to leave room for the label above it; at density 2 that is
        // 40 px.
        barParams.topMargin = (int) (20 * density);
        addView(mBar, barParams);
        mBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags show the label; changes made from code only update it.
                if (fromUser) {
                    showFloater();
                }
                if (mListener != null) {
                    // getProgress converts the platform step count, so the raw progress argument
                    // isn't forwarded.
                    mListener.onProgressChanged(SeekBar.this, getProgress(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                showFloater();
                if (mListener != null) {
                    mListener.onStartTrackingTouch(SeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                hideFloater();
                if (mListener != null) {
                    mListener.onStopTrackingTouch(SeekBar.this);
                }
            }
        });
        // With the defaults 0..100 and step 1, the platform max becomes 100.
        updateRange();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    public void setStep(int step) {
        // The value is read before mStep changes, because getProgress depends on it, and is then
        // set again so it snaps to the new grid. For example, value 50 on 0..100 with the step
        // changed to 20 gives 2.5 steps, which rounds to 3, so the value reads back as 60.
        int progress = getProgress();
        mStep = Math.max(1, step);
        updateRange();
        setProgress(progress);
    }

    /** Decimal places of the shown value: it is divided by 10^scale. */
    public void setScale(int scale) {
        mScale = Math.max(0, scale);
    }

    /** 0 shows the value with its unit, 1 shows it as a percent. */
    public void setProgressType(int type) {
        mProgressType = type;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public void setMax(int max) {
        // The value is kept across the range change the same way as in setStep, and is clamped to
        // the new max.
        int progress = getProgress();
        mMax = max;
        updateRange();
        setProgress(progress);
    }

    public void setMin(int min) {
        int progress = getProgress();
        mMin = min;
        updateRange();
        setProgress(progress);
    }

    public int getMax() {
        return mMax;
    }

    public int getMin() {
        return mMin;
    }

    /** Clamped to min..max and snapped to the step. */
    public void setProgress(int progress) {
        int clamped = Math.max(mMin, Math.min(mMax, progress));
        // For example, min 10, max 100, step 15 and value 52 give (52 - 10) / 15 = 2.8, which
        // rounds to 3 steps.
        mBar.setProgress(Math.round((clamped - mMin) / (float) mStep));
        updateFloater();
    }

    public int getProgress() {
        // The cap matters when the last step overshoots: 0..100 with step 30 has 4 steps, and 4 ×
        // 30 = 120 reads back as 100.
        return Math.min(mMax, mMin + mBar.getProgress() * mStep);
    }

    public void showFloater() {
        updateFloater();
        mFloater.setVisibility(View.VISIBLE);
    }

    public void showFloater(SeekBar seekBar) {
        showFloater();
    }

    public void hideFloater() {
        mFloater.setVisibility(View.INVISIBLE);
    }

    private void updateRange() {
        // ceil keeps max reachable when the range isn't a multiple of the step, so 100 / 30 = 3.33
        // gives 4. Math.max keeps the bar's max at 0 or above when max is below min.
        mBar.setMax(Math.max(0, (int) Math.ceil((mMax - mMin) / (float) mStep)));
    }

    private void updateFloater() {
        int value = getProgress();
        String text;
        if (mProgressType == PROGRESS_TYPE_PERCENT) {
            // A share of max, so a bar already on 0..100 or 1..100 shows its value unchanged.
            text = (mMax <= 0 ? 0 : Math.round(value * 100f / mMax)) + "%";
        } else {
            // With scale 1, value 255 shows as 25.5. Locale.US keeps a dot as the decimal
            // separator.
            String number = mScale == 0 ? String.valueOf(value)
                    : String.format(Locale.US, "%." + mScale + "f", value / Math.pow(10, mScale));
            text = mUnit == null ? number : number + mUnit;
        }
        mFloater.setText(text);
        // Before the first layout these widths are 0, so the label sits at the left.
        int barWidth = mBar.getWidth() - mBar.getPaddingLeft() - mBar.getPaddingRight();
        float fraction = mBar.getMax() == 0 ? 0 : mBar.getProgress() / (float) mBar.getMax();
        float x = mBar.getPaddingLeft() + barWidth * fraction - mFloater.getWidth() / 2f;
        // Clamping at 0 keeps the label from going past the left edge when the thumb is near the
        // start.
        mFloater.setTranslationX(Math.max(0, x));
    }
}
