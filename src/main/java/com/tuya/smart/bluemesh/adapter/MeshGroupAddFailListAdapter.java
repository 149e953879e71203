/*
 * Shows failed group changes in a RecyclerView. setData copies the given beans into the adapter's
 * own list and redraws. Each bind fills a row's two text views from the bean at that position.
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
import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices whose group change failed: name and reason, one row each.
 */
public class MeshGroupAddFailListAdapter extends RecyclerView.Adapter<MeshGroupAddFailListAdapter.Holder> {
    private final LayoutInflater inflater;
    private final List<MeshGroupFailBean> data = new ArrayList<>();

    public MeshGroupAddFailListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces every row at once. A null list leaves the adapter empty instead of failing. The
     * references are copied into the adapter's own list, so later adds or removes on the caller's
     * list don't reach it.
     */
    public void setData(List<MeshGroupFailBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params come from it.
        return new Holder(inflater.inflate(R.layout.bluemesh_item_group_fail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MeshGroupFailBean bean = data.get(position);
        holder.name.setText(bean.getName());
        // The reason is the error text carried by the bean, shown as is; MeshGroupDeviceListModel
        // fills it from the group call's onError.
        holder.reason.setText(bean.getError());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView reason;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_group_fail_name);
            reason = itemView.findViewById(R.id.tv_group_fail_reason);
        }
    }
}
