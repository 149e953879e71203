/*
 * Bare view holder with no fields or binding, used for placeholder rows and list headers.
 */
package com.tuya.smart.lighting.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
