/*
 * Reserves a fixed pixel gap after each item except the adapter's last one, through
 * getItemOffsets. onDraw paints that same strip in the given colour, and RecyclerView calls it
 * before drawing the items. The vertical flag set by the factory decides whether the strip sits
 * under the item or to its right.
 */
package com.tuya.smart.lighting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of a given size and colour after every item but the last, below it (vertical lists) or
 * to its right (horizontal lists).
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private final boolean vertical;
    private final int size;
    private final Paint paint = new Paint();

    private RecyclerViewDecoration(boolean vertical, int color, int size) {
        this.vertical = vertical;
        this.size = size;
        // The colour is the ARGB int that Paint takes.
        paint.setColor(color);
    }

    public static RecyclerViewDecoration createVertical(Context context, int color, int size) {
        return new RecyclerViewDecoration(true, color, size);
    }

    public static RecyclerViewDecoration createHorizontal(Context context, int color, int size) {
        return new RecyclerViewDecoration(false, color, size);
    }

    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Compares the view's adapter position with the last index; with no adapter nothing counts
        // as last, so every item gets the gap.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (vertical) {
            // With size 8, the next item is pushed 8 pixels down.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (vertical) {
                // The rectangle matches the reserved offset: the child's width, from its bottom
                // edge to size pixels below it.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
