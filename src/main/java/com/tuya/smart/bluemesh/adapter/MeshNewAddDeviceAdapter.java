/*
 * Renders add-dialog rows from the status codes that MeshAddDeviceBean carries. Each bind picks
 * the row's name, then a status text and color, and for failures an action button wired to the
 * listener's retry or help callback. The four constants are the status values beans hold. setData
 * replaces all rows at once.
 */
package com.tuya.smart.bluemesh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.bean.MeshAddDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the mesh add dialog: an added device, a device being tried again, or a failed one,
 * which can be tried again (FAIL_TRY) or only explained (FAIL_TIP).
 */
public class MeshNewAddDeviceAdapter extends RecyclerView.Adapter<MeshNewAddDeviceAdapter.Holder> {
    public static final int ADD_DEVICE_SUCC = 1;
    public static final int ADD_DEVICE_FAIL_TRY = 2;
    public static final int ADD_DEVICE_FAIL_TIP = 3;
    public static final int ADD_DEVICE_TRYING = 4;

    public interface OnItemActionListener {
        void onRetry(MeshAddDeviceBean bean);

        void onHelp(MeshAddDeviceBean bean);
    }

    private final Context context;
    private final OnItemActionListener listener;
    private final List<MeshAddDeviceBean> data = new ArrayList<>();

    public MeshNewAddDeviceAdapter(Context context, OnItemActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<MeshAddDeviceBean> list) {
        // The input is copied into a new list before data is cleared, then swapped in. The list
        // must not be null.
        List<MeshAddDeviceBean> copy = new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.bluemesh_item_add_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MeshAddDeviceBean bean = data.get(position);
        // Falls back from name to product id to the bean's id. For example, a bean with an empty
        // name and product id "abc" shows "abc".
        String name = !TextUtils.isEmpty(bean.getName()) ? bean.getName()
                : !TextUtils.isEmpty(bean.getProductId()) ? bean.getProductId() : bean.getId();
        holder.name.setText(name);
        // The button is hidden and unwired on every bind because a recycled holder may still carry
        // the Retry or Help button of an earlier failed row. Only the failure branches turn it
        // back on.
        holder.action.setVisibility(View.GONE);
        holder.action.setOnClickListener(null);
        switch (bean.getStatus()) {
            case ADD_DEVICE_SUCC:
                status(holder, R.string.bluemesh_add_success, R.color.bluemesh_success);
                break;
            case ADD_DEVICE_TRYING:
                status(holder, R.string.bluemesh_adding, R.color.bluemesh_trying);
                break;
            case ADD_DEVICE_FAIL_TRY:
                status(holder, R.string.bluemesh_add_fail, R.color.bluemesh_fail);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText(R.string.bluemesh_retry);
                holder.action.setOnClickListener(v -> listener.onRetry(bean));
                break;
            // Besides ADD_DEVICE_FAIL_TIP, this branch catches any unknown status. That includes
            // 0, the default of a bean whose status was never set, so such a row shows as failed
            // with a Help button.
            default:
                status(holder, R.string.bluemesh_add_fail, R.color.bluemesh_fail);
                holder.action.setVisibility(View.VISIBLE);
                holder.action.setText(R.string.ty_mesh_ble_open_help);
                holder.action.setOnClickListener(v -> listener.onHelp(bean));
                break;
        }
    }

    /**
     * Sets the status label's text and color, both given as resource ids and resolved through the
     * adapter's context.
     */
    private void status(Holder holder, int text, int color) {
        holder.status.setText(text);
        holder.status.setTextColor(context.getResources().getColor(color));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;
        final TextView action;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_add_device_name);
            status = itemView.findViewById(R.id.tv_add_device_status);
            action = itemView.findViewById(R.id.tv_add_device_action);
        }
    }
}
