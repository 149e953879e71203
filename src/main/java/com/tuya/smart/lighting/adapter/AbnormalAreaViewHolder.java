/*
 * Binds one area row for areas the adapter classes as lacking usable devices, choosing which text
 * lines to show from the view type it is given. setData fills the name, icon, reason and counts,
 * then rewires click, long-click and a touch handler on the name that detects taps on its
 * right-hand drawable. All three handlers forward to the listener given by setListener, if there
 * is one.
 */
package com.tuya.smart.lighting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

public class AbnormalAreaViewHolder extends RecyclerView.ViewHolder {

    private final View deviceItemView;
    private final ImageView areaIconIv;
    private final TextView areaNameTv;
    private final TextView abnormalReasonTv;
    private final TextView abnormal_device_count;
    private final TextView totalDeviceTv;
    private final int dp48;
    private final int dp40;
    /**
     * Set by the adapter when the holder is created; if it is null, every handler below does
     * nothing.
     */
    private AreaBeanListAdapter.DeviceListListener listener;
    private Context context;

    public AbnormalAreaViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        deviceItemView = itemView.findViewById(R.id.cl_parent);
        areaIconIv = itemView.findViewById(R.id.iv_dev_icon);
        areaNameTv = itemView.findViewById(R.id.tv_area_name);
        abnormalReasonTv = itemView.findViewById(R.id.abnormal_reason);
        abnormal_device_count = itemView.findViewById(R.id.abnormal_device_count);
        totalDeviceTv = itemView.findViewById(R.id.tv_total_device);
        // getDimension returns pixels as a float, and the cast truncates, so 47.9px becomes 47.
        dp48 = (int) context.getResources().getDimension(R.dimen.dp_48);
        dp40 = (int) context.getResources().getDimension(R.dimen.dp_40);

    }

    public void setListener(AreaBeanListAdapter.DeviceListListener listener) {
        this.listener = listener;
    }

    public void setData(final AreaBeanWrapper areaBeanWrapper, final int position, int itemViewType) {
        AreaBean areaBean = areaBeanWrapper.getAreaBean();
        areaNameTv.setText(areaBean.getName());
        // set area icon
        setAreaIcon(areaBeanWrapper);
        // view type 3: home area in local or smart control mode
        if (itemViewType == 3) {
            // Type 3 hides the reason line and shows an error count only when at least one client
            // reports an error; other types show the reason line instead.
            abnormalReasonTv.setVisibility(View.GONE);
            if (areaBean.getErrorClientCount() > 0) {
                abnormal_device_count.setText(context.getResources().getString(R.string.lighting_homepage_abnormal_total_count,
                        areaBean.getErrorClientCount()));
                abnormal_device_count.setVisibility(View.VISIBLE);
            } else {
                abnormal_device_count.setVisibility(View.GONE);
            }
        } else {
            abnormal_device_count.setVisibility(View.GONE);
            abnormalReasonTv.setVisibility(View.VISIBLE);
        }

        // The reason text is written for every type, even type 3 where it is hidden: zero or fewer
        // clients gives the no-device message, otherwise the no-lighting-device message.
        if (areaBean.getClientCount() <= 0) {
            abnormalReasonTv.setText(context.getResources().getString(R.string.lighting_homepage_no_device_available));
        } else {
            abnormalReasonTv.setText(context.getResources().getString(R.string.lighting_homepage_no_lighting_device_available));
        }
        // The total line appears only for a positive client count, though its text is set either
        // way.
        totalDeviceTv.setVisibility(areaBean.getClientCount() > 0 ? View.VISIBLE : View.GONE);
        totalDeviceTv.setText(context.getResources().getString(R.string.lighting_homepage_normal_total_count,
                areaBean.getClientCount()));
        // Listeners are replaced on every bind so the captured wrapper and position belong to the
        // row now shown; the listener field itself is read at click time.
        deviceItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(areaBeanWrapper, position);
                }
            }
        });
        deviceItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(areaBeanWrapper, position);
                }
                // Returning true consumes the long press, so a click is not also delivered.
                return true;
            }
        });
        // A touch counts as an edit tap when it lands on the right compound drawable; compound
        // drawables come back as left, top, right, bottom, hence index 2. With a 300px wide view
        // and a 40px drawable, an x of 260 or more triggers onEditClick.
        areaNameTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        TextView textView = (TextView) v;
                        Drawable drawableRight = textView.getCompoundDrawables()[2];
                        if (drawableRight != null && event.getX() >= (v.getWidth() - drawableRight.getBounds().width())) {
                            listener.onEditClick(areaBeanWrapper, position);
                            return true;
                        }
                    }
                }
                // Returning false leaves non-down events and touches outside the drawable to the
                // view's normal handling.
                return false;
            }
        });
    }

    private void setAreaIcon(AreaBeanWrapper areaBeanWrapper) {
        if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
            return;
        }
        AreaBean areaBean = areaBeanWrapper.getAreaBean();
        // Level 1 shows a building icon, level 2 a floor icon and any other level a generic area
        // icon, all in their off variants.
        if (areaBean.getLevel() == 1) {
            areaIconIv.setImageResource(R.drawable.lighting_homepage_building_off);
        } else if (areaBean.getLevel() == 2) {
            areaIconIv.setImageResource(R.drawable.lighting_homepage_floor_off);
        } else {
            areaIconIv.setImageResource(R.drawable.lighting_homepage_area_off);
        }
    }
}
