/*
 * Shows a pairing result in a RecyclerView, one row per DevConfigFacadeBean. A bean with a null or
 * empty error code counts as paired and gets a rename button; any other bean shows its fail status
 * instead. setData copies the given beans into the adapter's own list. A rename click does not
 * rename anything by itself: it hands the bean and its current position to the listener, and the
 * result page calls rename back from its dialog. rename then writes the new name into the list and
 * redraws only that row.
 */
package com.tuya.smart.deviceconfig.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of a pairing result: paired ones can be renamed, failed ones show why.
 */
public class BindDeviceSuccessAdapter extends RecyclerView.Adapter<BindDeviceSuccessAdapter.Holder> {
    /**
     * Told when a paired row's rename button is clicked; the adapter changes nothing itself.
     */
    public interface OnRenameListener {
        void onRename(DevConfigFacadeBean bean, int position);
    }

    private final Context mContext;
    private final List<DevConfigFacadeBean> mData = new ArrayList<>();
    private OnRenameListener mListener;

    public BindDeviceSuccessAdapter(Context context) {
        mContext = context;
    }

    public void setOnRenameListener(OnRenameListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the rows with a copy of the given list; null leaves the list empty rather than
     * failing.
     */
    public void setData(List<DevConfigFacadeBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so edits made through it reach the rows only after a notify
     * call.
     */
    public List<DevConfigFacadeBean> getData() {
        return mData;
    }

    /** The first device that paired, or null when none did. */
    public DevConfigFacadeBean getDevConfigFacadeBeanCanUse() {
        for (DevConfigFacadeBean bean : mData) {
            if (TextUtils.isEmpty(bean.getErrorCode())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the list, for example a stale
     * position after setData shrank it.
     */
    public void rename(int position, String name) {
        mData.get(position).setName(name);
        notifyItemChanged(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.config_item_bind_success, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DevConfigFacadeBean bean = mData.get(position);
        holder.name.setText(bean.getName());
        boolean failed = !TextUtils.isEmpty(bean.getErrorCode());
        holder.status.setText(failed ? bean.getFailStatus() : mContext.getString(R.string.config_bind_success));
        holder.rename.setVisibility(failed ? View.GONE : View.VISIBLE);
        // The position is read at click time, not captured at bind time, so a row that has moved
        // since binding reports where it is now.
        holder.rename.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRename(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;
        final TextView rename;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_dev_name);
            status = itemView.findViewById(R.id.tv_dev_status);
            rename = itemView.findViewById(R.id.tv_dev_rename);
        }
    }
}
