package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A card that shrinks a little when clicked. With delay on, the click is handled once the
 * press animation has ended.
 */
public class AnimCardView extends CardView {
    private static final long PRESS_DURATION = 100;
    private boolean mDelay;

    public AnimCardView(Context context) {
        super(context);
    }

    public AnimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelay(boolean delay) {
        mDelay = delay;
    }

    @Override
    public boolean performClick() {
        if (!mDelay) {
            return super.performClick();
        }
        animate().scaleX(0.95f).scaleY(0.95f).setDuration(PRESS_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setScaleX(1f);
                setScaleY(1f);
                AnimCardView.super.performClick();
            }
        }).start();
        return true;
    }
}
