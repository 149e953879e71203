/*
 * Adds a grey round clear icon as the right compound drawable; the icon is built on the first
 * showRight(true) and reused after that. A finger lifted over the icon's strip at the right edge
 * is reported to the listener and consumed. Every other touch goes to the normal text field
 * handling.
 */
package com.tuya.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field with a clear icon at its right end. The icon shows while showRight(true) is in
 * force, and a tap on it is reported to the RightDrawableListener.
 */
public class CleanEditText extends AppCompatEditText {
    public interface RightDrawableListener {
        void onRightDrawableClick(View view);
    }

    private RightDrawableListener mRightListener;
    private Drawable mRightDrawable;

    public CleanEditText(Context context) {
        super(context);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRightListener(RightDrawableListener listener) {
        mRightListener = listener;
    }

    public void showRight(boolean show) {
        if (show && mRightDrawable == null) {
            GradientDrawable icon = new GradientDrawable();
            icon.setShape(GradientDrawable.OVAL);
            icon.setColor(0xFFBBBBBB);
            // 16 dp converted to pixels, for example 48 px at density 3. setBounds is required
            // because setCompoundDrawables uses the drawable's bounds as given.
            int size = (int) (16 * getResources().getDisplayMetrics().density);
            icon.setSize(size, size);
            icon.setBounds(0, 0, size, size);
            mRightDrawable = icon;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one (index 2).
        setCompoundDrawables(drawables[0], drawables[1], show ? mRightDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            if (mRightListener != null) {
                mRightListener.onRightDrawableClick(this);
            }
            // Returns true even with no listener, so the field's own touch handling never sees
            // that lift.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
