/*
 * One class serves both of the group page's device lists. The type fixed at construction decides
 * the action sign. It is also passed back on every tap, so a single listener can tell the two
 * lists apart.
 */
package com.tuya.smart.bluemesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.bluemesh.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of the mesh group page: type 1 lists the devices in the group (tap to take one out),
 * type 0 those that can join (tap to put one in). Offline devices are marked.
 */
public class MeshGroupDeviceAdapter extends RecyclerView.Adapter<MeshGroupDeviceAdapter.Holder> {
    public interface OnSelectListener {
        void onClickSelect(int type, DeviceBean bean);
    }

    private final LayoutInflater inflater;
    private final int type;
    private final OnSelectListener listener;
    private final List<DeviceBean> data = new ArrayList<>();

    public MeshGroupDeviceAdapter(Context context, int type, OnSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.listener = listener;
    }

    /**
     * Copies the given devices and redraws every row. The list must not be null, since addAll
     * rejects null.
     */
    public void setData(List<DeviceBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.bluemesh_item_group_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final DeviceBean bean = data.get(position);
        holder.name.setText(bean.getName());
        // Only type 1 shows the minus sign; any other type, 0 included, shows plus.
        holder.action.setText(type == 1 ? "−" : "+");
        // The badge hides only when getIsOnline is exactly TRUE. A null online state therefore
        // shows the device as offline.
        holder.offline.setVisibility(Boolean.TRUE.equals(bean.getIsOnline()) ? View.GONE : View.VISIBLE);
        // The click listener is set on every bind, so a recycled row reports the device it now
        // shows and not the one it showed before.
        holder.itemView.setOnClickListener(v -> listener.onClickSelect(type, bean));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView action;
        final TextView offline;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_group_device_name);
            action = itemView.findViewById(R.id.tv_group_device_action);
            offline = itemView.findViewById(R.id.tv_group_device_offline);
        }
    }
}
