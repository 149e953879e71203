/*
 * Drives the left-hand list of a two-pane chooser, showing one text row per string and
 * highlighting exactly one row as checked. The checked row gets the primary text colour, a white
 * background, a visible marker image and full opacity; every other row is dimmed on a grey
 * background with no marker. Taps are reported to an IHandClickCallBack as a row index. The
 * highlight moves only when the owner calls setCheckedPosition, not on tap.
 */
package com.tuya.smart.deviceconfig.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.interfaces.IHandClickCallBack;

import java.util.List;

public class ConfigAllHandLeftAdapter extends RecyclerView.Adapter<ConfigAllHandLeftAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mStrings;
    private IHandClickCallBack partClickCallBack;
    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row is
     * highlighted until setCheckedPosition is called.
     */
    private int checkedPosition;

    public ConfigAllHandLeftAdapter(Context context, List<String> strings, IHandClickCallBack iHandClickCallBack) {
        mContext = context;
        mStrings = strings;
        partClickCallBack = iHandClickCallBack;
    }

    /**
     * Rebinds every row rather than a single item, so the previously highlighted row is restored
     * to the dimmed style as the new one is highlighted.
     */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_hand_left, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        int pos = holder.getLayoutPosition();
        String typeName = mStrings.get(pos);
        holder.config_left_item_tv.setText(typeName);
        // Both branches set all four properties, so a recycled holder never keeps the checked look
        // from the row it showed before.
        if (position == checkedPosition) {
            holder.config_left_item_tv.setTextColor(mContext.getResources().getColor(R.color.primary_button_bg_color));
            holder.config_left_item_rel.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.config_left_item_img.setVisibility(View.VISIBLE);
            holder.config_left_item_tv.setAlpha(1.0f);
        } else {
            holder.config_left_item_tv.setTextColor(mContext.getResources().getColor(R.color.config_22242C));
            holder.config_left_item_rel.setBackgroundColor(mContext.getResources().getColor(R.color.config_F7F7F7));
            holder.config_left_item_img.setVisibility(View.GONE);
            holder.config_left_item_tv.setAlpha(0.7f);
        }
        holder.itemView.setContentDescription(mContext.getString(R.string.auto_test_catalog_mode1_list));
        // The listener reads the holder's layout position at tap time rather than capturing the
        // bind-time index. If rows shift after binding, the callback still receives the row's
        // current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                partClickCallBack.leftClick(holder.getLayoutPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mStrings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout config_left_item_rel;
        private ImageView config_left_item_img;
        private TextView config_left_item_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            config_left_item_rel = (RelativeLayout) itemView.findViewById(R.id.config_left_item_rel);
            config_left_item_img = (ImageView) itemView.findViewById(R.id.config_left_item_img);
            config_left_item_tv = (TextView) itemView.findViewById(R.id.config_left_item_tv);
        }
    }
}
