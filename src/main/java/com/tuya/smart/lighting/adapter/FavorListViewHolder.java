/*
 * Binds one favourite area row. It shows the name and tag lines only when they are non-empty,
 * picks an icon by area level, and forwards taps on the row container to the listener from
 * setListener, passing the area and its adapter position.
 */
package com.tuya.smart.lighting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class FavorListViewHolder extends RecyclerView.ViewHolder {
    private final ImageView mAreaIconView;
    private ConstraintLayout mFavorItem;
    private TextView mAreaNameTv;
    private TextView mGroupNameTv;

    private FavorAreaListAdapter.FavorListListener mListener;

    public FavorListViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        mAreaIconView = itemView.findViewById(R.id.iv_area_icon);
        mFavorItem = itemView.findViewById(R.id.cl_favor_item);
        mAreaNameTv = itemView.findViewById(R.id.tv_area_name);
        mGroupNameTv = itemView.findViewById(R.id.tv_group_name);
    }

    public void setData(final AreaBean areaBean, final int position) {
        // An empty or null name hides the line rather than leaving a blank gap; the tag line below
        // follows the same rule.
        if (TextUtils.isEmpty(areaBean.getName())) {
            ViewUtil.setViewGone(mAreaNameTv);
        } else {
            ViewUtil.setViewVisible(mAreaNameTv);
            mAreaNameTv.setText(areaBean.getName());
        }

        if (TextUtils.isEmpty(areaBean.getTag())) {
            ViewUtil.setViewGone(mGroupNameTv);
        } else {
            ViewUtil.setViewVisible(mGroupNameTv);
            mGroupNameTv.setText(areaBean.getTag());
        }

        // Level 1 is a building, level 2 a floor and anything else an area, using the on variants
        // of the icons.
        if (areaBean.getLevel() == 1) {
            mAreaIconView.setImageResource(R.drawable.lighting_homepage_building_on);
        } else if (areaBean.getLevel() == 2) {
            mAreaIconView.setImageResource(R.drawable.lighting_homepage_floor_on);

        } else {
            mAreaIconView.setImageResource(R.drawable.lighting_homepage_area_on);

        }

        mFavorItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setListener must have received
                // one before the row is tapped.
                mListener.onItemClick(areaBean, position);
            }
        });
    }

    public void setListener(FavorAreaListAdapter.FavorListListener favorListListener) {
        this.mListener = favorListListener;
    }
}
