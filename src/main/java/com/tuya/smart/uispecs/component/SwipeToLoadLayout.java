/*
 * Moves a header and a target child together by one vertical offset. The header is translated so
 * that its bottom edge sits at the offset, and the target is shifted down by the same amount. A
 * drag is tracked only when the target is scrolled to its top and no refresh is running, and it
 * applies half of the finger movement. On release the offset either settles at the refresh height
 * and fires the listener, or animates back to 0. Every offset change goes through applyOffset, and
 * only one ValueAnimator runs at a time.
 */
package com.tuya.smart.uispecs.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

/**
 * Pull-to-refresh container. Its first child is the header (shown above the content while
 * pulling); the content is the target view. Pulling the target down from its top by more than the
 * header's height (at least 48 dp) starts a refresh; {@link #setRefreshing(boolean) setRefreshing(false)}
 * closes the header after the refresh-complete delay.
 */
public class SwipeToLoadLayout extends FrameLayout {
    /**
     * A 100 px finger movement moves the offset by 50 px.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Set by setTargetView; if it is null, the last child is taken lazily once there are at least
     * two children.
     */
    private View mTarget;
    private OnRefreshListener mListener;
    private int mRefreshCompleteDelayDuration;
    private boolean mRefreshing;
    /**
     * The current translation in px, where 0 means closed.
     */
    private float mOffset;
    private float mDownY;
    /**
     * mDownY anchors the touch-slop test, and mLastY is the previous Y, so each move adds only its
     * own distance.
     */
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** How long the header stays after the refresh ends, in ms. */
    public void setRefreshCompleteDelayDuration(int duration) {
        mRefreshCompleteDelayDuration = duration;
    }

    public void setTargetView(View target) {
        mTarget = target;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Opens the header (without calling the listener) or, after the delay, closes it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            mRefreshing = true;
            animateTo(refreshOffset());
        } else if (mRefreshing) {
            mRefreshing = false;
            // The check inside the task means that a setRefreshing(true) during the delay keeps
            // the header open.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mRefreshing) {
                        animateTo(0);
                    }
                }
            }, mRefreshCompleteDelayDuration);
        }
    }

    private View header() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        // When the target is the first child, there is no header.
        return first == mTarget ? null : first;
    }

    private View target() {
        if (mTarget == null && getChildCount() > 1) {
            mTarget = getChildAt(getChildCount() - 1);
        }
        return mTarget;
    }

    private float refreshOffset() {
        View header = header();
        float min = 48 * getResources().getDisplayMetrics().density;
        // At density 3 the minimum is 144 px, so a 100 px header still needs 144 px and a 200 px
        // header needs 200 px.
        return header == null ? min : Math.max(min, header.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height is only known after layout, so its translation is recomputed from
        // the kept offset.
        applyOffset(mOffset);
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        View header = header();
        if (header != null) {
            // At offset 0 the header sits fully above the layout and is hidden. At an offset equal
            // to its height, it is fully in view.
            header.setTranslationY(offset - header.getHeight());
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        View target = target();
        if (target != null) {
            target.setTranslationY(offset);
        }
    }

    private void animateTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation starts from the current offset, so an interrupted move continues without a
        // jump.
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private boolean canPull() {
        View target = target();
        // canScrollVertically(-1) is false only when the target is at its top, so a pull never
        // competes with the target's own upward scrolling.
        return isEnabled() && !mRefreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement beyond the slop since the down event counts. mLastY is
                // reset here so the slop distance isn't added to the offset.
                if (canPull() && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event; the gesture is claimed only if a pull
                // is possible.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                // Repeats the interception test for gestures that arrive here directly, without
                // being intercepted.
                if (!mDragging && canPull() && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                if (mDragging) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    // The offset can't go below 0, so dragging back up closes the header fully and
                    // then stops.
                    float offset = Math.max(0, mOffset + (ev.getY() - mLastY) * DRAG_RATE);
                    mLastY = ev.getY();
                    applyOffset(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // With a 144 px refresh height, a 300 px finger pull gives 150 px and starts a
                    // refresh, while a 200 px pull gives 100 px and springs back.
                    if (mOffset >= refreshOffset()) {
                        // mRefreshing is set before the listener runs, so canPull blocks new drags
                        // until setRefreshing(false).
                        mRefreshing = true;
                        animateTo(refreshOffset());
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        animateTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
