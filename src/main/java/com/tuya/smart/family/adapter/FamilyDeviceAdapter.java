/*
 * Shows devices in a RecyclerView, one row per DeviceInRoomBean with an icon, a name, an optional
 * room label and a drag handle. The caller replaces the whole list with setDeviceInHomeBeanList
 * and switches edit mode with isEdit, and both calls rebind every row. In edit mode the handle is
 * visible, and pressing it asks the owning SwipeMenuRecyclerView to start dragging that row.
 */
package com.tuya.smart.family.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FamilyDeviceAdapter extends RecyclerView.Adapter<FamilyDeviceAdapter.FamilyDeviceViewHolder> {
    private List<DeviceInRoomBean> deviceInRoomBeanList = new ArrayList<>();

    /**
     * Starts true, so handles show and dragging works until isEdit(false) is called.
     */
    private boolean isEdit = true;

    private SwipeMenuRecyclerView mMenuRecyclerView;

    public FamilyDeviceAdapter(SwipeMenuRecyclerView mMenuRecyclerView) {
        this.mMenuRecyclerView = mMenuRecyclerView;
    }


    /**
     * Stores the caller's list by reference. Passing null is accepted: getItemCount then reports
     * 0, so no row is bound.
     */
    public void setDeviceInHomeBeanList(List<DeviceInRoomBean> deviceInRoomBeanList) {
        this.deviceInRoomBeanList = deviceInRoomBeanList;
        this.notifyDataSetChanged();
    }

    public void isEdit(boolean isEdit) {
        this.isEdit = isEdit;
        super.notifyDataSetChanged();
    }

    @Override
    public FamilyDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_recycle_item_device,parent,false);
        return new FamilyDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FamilyDeviceViewHolder holder, int position) {
        DeviceInRoomBean deviceInRoomBean = deviceInRoomBeanList.get(position);
        // The icon loads from the URL when one is set. Otherwise a bundled fallback image is
        // shown, which also replaces the old image of a recycled holder.
        if (!TextUtils.isEmpty(deviceInRoomBean.getIconUrl())) {
            holder.simpleDraweeView.setImageURI(Uri.parse(deviceInRoomBean.getIconUrl()));
        } else {
            holder.simpleDraweeView.setImageResource(R.drawable.family_mist_icon_qt);
        }

        // An empty name clears the text, so a recycled holder never keeps the previous row's name.
        if (!TextUtils.isEmpty(deviceInRoomBean.getName())) {
            holder.tvDeviceName.setText(deviceInRoomBean.getName());
        } else {
            holder.tvDeviceName.setText("");
        }

        // GONE rather than INVISIBLE, so the handle takes no space outside edit mode.
        holder.ivTouch.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        // A null or empty room name hides the label. A non-empty one sets the text and makes the
        // label visible again, because holders are reused across rows.
        if (TextUtils.isEmpty(deviceInRoomBean.getRoomName())) {
            holder.tvDeviceRoom.setVisibility(View.GONE);
        } else {
            holder.tvDeviceRoom.setText(deviceInRoomBean.getRoomName());
            holder.tvDeviceRoom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return deviceInRoomBeanList == null ? 0 : deviceInRoomBeanList.size();
    }


    class FamilyDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        private SimpleDraweeView simpleDraweeView;
        private TextView tvDeviceName;
        private TextView tvDeviceRoom;
        private ImageView ivTouch;


        public FamilyDeviceViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.ivDevice);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tvDeviceName);
            tvDeviceRoom = (TextView) itemView.findViewById(R.id.tvDeviceRoom);
            ivTouch = (ImageView) itemView.findViewById(R.id.ivTouch);
            ivTouch.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Dragging starts only on ACTION_DOWN and only while isEdit is true; other actions and
            // non-edit mode do nothing here.
            if (isEdit && MotionEvent.ACTION_DOWN == action) {
                mMenuRecyclerView.startDrag(this);//开启拖动
            }
            // Returning false leaves the event unconsumed, so the handle's own touch handling
            // still runs.
            return false;
        }
    }
}
