/*
 * Builds a frame holding a centred text label with a 24 dp spinner stacked over it, hidden at
 * first, and gives it a default background when none is set. The loading state lives only in the
 * spinner's visibility. setLoading swaps which child shows and toggles clickability, isLoading
 * reads the state back, and performClick refuses clicks while it is on. setState works apart from
 * loading and controls enabled state and opacity.
 */
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

/**
 * A button that can swap its text for a spinner while work is running. It takes android:text
 * from its layout.
 */
public class LoadingButton extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DISABLE = 1;

    private final TextView mTextView;
    private final ProgressBar mProgress;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(context.getResources().getColor(R.color.uispecs_loading_button_text));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (attrs != null) {
            // Reads only android:text from the layout attributes; the array has to be recycled
            // after use.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            mTextView.setText(a.getText(0));
            a.recycle();
        }
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mProgress = new ProgressBar(context);
        // 24 dp in pixels, for example 72 px at density 3.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        mProgress.setVisibility(View.GONE);
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
        // A background from the layout's android:background has already been applied by the super
        // constructor and is kept; only a missing one is replaced.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.uispecs_loading_button_bg);
        }
        setClickable(true);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setTextSize(float sp) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Shows the spinner instead of the text; the button takes no taps meanwhile. */
    public void setLoading(boolean loading) {
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the label measured, so a wrap_content button doesn't
        // shrink to the spinner's size while loading.
        mTextView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        setClickable(!loading);
    }

    public boolean isLoading() {
        return mProgress.getVisibility() == View.VISIBLE;
    }

    /** {@link #STATE_NORMAL} or {@link #STATE_DISABLE} (greyed, not enabled). */
    public void setState(int state) {
        boolean enabled = state != STATE_DISABLE;
        setEnabled(enabled);
        // A disabled button is drawn at 40% opacity; any value other than STATE_DISABLE counts as
        // normal.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public boolean performClick() {
        // Refuses clicks while loading even when code calls performClick directly, on top of the
        // setClickable(false) in setLoading.
        if (isLoading()) {
            return false;
        }
        return super.performClick();
    }
}
