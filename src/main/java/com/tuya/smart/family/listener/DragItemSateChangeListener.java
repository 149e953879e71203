/*
 * Restyles a RecyclerView row as its drag state changes. When ItemTouchHelper starts dragging the
 * row, it gets the drag background. When the row returns to idle, it gets the white selector
 * background back, loaded through the stored context. Other action states, such as swipe, leave
 * the background unchanged.
 */
package com.tuya.smart.family.listener;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.R;
import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

public class DragItemSateChangeListener implements OnItemStateChangedListener {

    private Context mContext;
    public DragItemSateChangeListener(Context context) {
        mContext = context;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundResource(R.drawable.family_bg_drag);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(mContext,R.drawable.family_selector_white));
        }
    }
}
