package com.tuya.smart.uispecs.component.recyclerView.swipe.touch;

/**
 * Moves a dragged row of a SwipeMenuRecyclerView; returns whether the move was made.
 */
public interface OnItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);
}
