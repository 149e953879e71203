/*
 * Wraps LinearLayoutManager's layout pass in a catch for IndexOutOfBoundsException, which logs the
 * error under its tag instead of letting it propagate. Every constructor passes straight through,
 * so all other behaviour is that of the base class.
 */
package com.tuya.smart.uispecs.component.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives adapter data changed without a matching notify call
 * (RecyclerView's "Inconsistency detected" crash) by logging it instead.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "WrapContentLayoutManager";

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only this call is guarded; other layout manager work that hits the same kind of
            // inconsistency is not covered here.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is swallowed and not rethrown, so the caller's layout pass continues
            // as if this step had finished.
            Log.e(TAG, "layout after an unannounced data change", e);
        }
    }
}
