/*
 * Lists devices already added to the mesh, reusing the add dialog's row layout and its view ids.
 * Every row shows its name and the add-success text. An optional rename button passes the row's
 * bean back to the listener. The rename flag applies to the whole adapter and is read at bind
 * time.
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
import com.tuya.smart.bluemesh.bean.MeshUiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices added to the mesh; a tap asks to rename one while renaming is allowed.
 */
public class MeshUiAdapter extends RecyclerView.Adapter<MeshUiAdapter.Holder> {
    public interface OnRenameListener {
        void onRename(MeshUiBean bean);
    }

    private final LayoutInflater inflater;
    private final OnRenameListener listener;
    private final List<MeshUiBean> data = new ArrayList<>();
    private boolean renameEnabled;

    public MeshUiAdapter(Context context, OnRenameListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setData(List<MeshUiBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Rows already shown keep their button state until they are bound again,
     * for example after setData or a notify call.
     */
    public void setRenameEnabled(boolean enabled) {
        renameEnabled = enabled;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.bluemesh_item_add_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MeshUiBean bean = data.get(position);
        holder.name.setText(bean.getDeviceName());
        holder.status.setText(R.string.bluemesh_add_success);
        // The listener is wired even when the button is hidden. A GONE view takes no taps, so
        // renaming stays off while the flag is false.
        holder.action.setVisibility(renameEnabled ? View.VISIBLE : View.GONE);
        holder.action.setText(R.string.rename);
        holder.action.setOnClickListener(v -> listener.onRename(bean));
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
