/*
 * Attaches an ItemTouchHelper when the list is built. Its callback allows only vertical drags,
 * with no swipes and no long-press start, so a drag begins only through startDrag. Each move over
 * another row asks the move listener, and with no listener every move is refused. The state
 * listener hears the drag action state when a row is picked up, and the idle state when the row is
 * released.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

/**
 * A list whose rows are dragged up or down into a new order. A drag starts from startDrag (a row's
 * handle); the move listener moves the data, the state listener hears the drag start and end.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private OnItemMoveListener mMoveListener;
    private OnItemStateChangedListener mStateListener;

    private final ItemTouchHelper mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drag flags are up and down and swipe flags are 0, so sideways motion does nothing
            // and onSwiped never runs.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            // Adapter positions are passed as they stand; the listener is expected to reorder its
            // data and notify the adapter so the rows swap.
            return mMoveListener != null && mMoveListener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // ItemTouchHelper calls this with a null holder when a drag ends, so only the start is
            // forwarded from here.
            if (mStateListener != null && viewHolder != null) {
                mStateListener.onSelectedChanged(viewHolder, actionState);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (mStateListener != null) {
                // Reports the end of the drag with the released holder, which onSelectedChanged
                // cannot supply.
                mStateListener.onSelectedChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
            }
        }
    });

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching in the constructor means every instance, including one inflated from XML,
        // supports startDrag at once.
        mTouchHelper.attachToRecyclerView(this);
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        mStateListener = listener;
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        mTouchHelper.startDrag(viewHolder);
    }
}
