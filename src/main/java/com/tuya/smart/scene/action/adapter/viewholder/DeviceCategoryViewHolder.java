/*
 * Binds one device-category row: it shows the name on a white row with the red dot hidden, and
 * reports a tap on the whole row through onItemClick.
 */
package com.tuya.smart.scene.action.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.AreaSelectAdapter;
import com.tuya.smart.scene.base.bean.AreaSelectBean;

public class DeviceCategoryViewHolder extends RecyclerView.ViewHolder {

    private final TextView deviceNameTextView;
    private final View itemLayout;

    private AreaSelectAdapter.OnAreaClickListener clickListener;

    private final View redDotView;

    public DeviceCategoryViewHolder(View itemView, AreaSelectAdapter.OnAreaClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;

        deviceNameTextView = itemView.findViewById(R.id.menu_list_title);
        itemLayout = itemView.findViewById(R.id.menu_list_layout);
        redDotView = itemView.findViewById(R.id.iv_red_dot);
    }

    public void render(AreaSelectBean areaBean, int position) {
        // The background and the dot are reset on every bind because recycled rows can come back
        // with other styling.
        itemLayout.setBackgroundColor(MicroContext.getApplication().getResources().getColor(R.color.white));
        redDotView.setVisibility(View.GONE);
        deviceNameTextView.setText(areaBean.getName());
        // The listener is set again on each bind so it captures this row's bean and position, not
        // those of an earlier row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(areaBean, position);
            }
        });
    }
}
