/*
 * Binds the found gateways into rows, each with a name and an add button whose click passes that
 * row's gateway record to a listener set by the owner. setData replaces the whole list and redraws
 * every row.
 */
package com.tuya.smart.deviceconfig.wired.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.bean.GwInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateways found on the local network, each with a button that starts its pairing.
 */
public class GatewayAdapter extends RecyclerView.Adapter<GatewayAdapter.GatewayViewHolder> {

    /**
     * Receives the raw HgwBean of the row, not the GwInfoBean that carries the product name.
     */
    public interface OnActivateListener {
        void onActivate(HgwBean hgwBean);
    }

    private final LayoutInflater mInflater;
    private final List<GwInfoBean> mList = new ArrayList<>();
    private OnActivateListener mListener;

    public GatewayAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the items into its own list, so later changes to the caller's list do not reach the
     * rows until setData is called again.
     */
    public void setData(List<GwInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnActivateListener(OnActivateListener listener) {
        mListener = listener;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GatewayViewHolder(mInflater.inflate(R.layout.config_wired_item_gateway, parent, false));
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {
        GwInfoBean bean = mList.get(position);
        // A gateway whose product info could not be had is shown by its id.
        holder.mName.setText(TextUtils.isEmpty(bean.getName()) ? bean.getHgwBean().getGwId() : bean.getName());
        holder.mActivateBtn.setText(R.string.config_wired_gateway_add);
        // The click listener is set again on every bind, so a recycled row acts on the bean it
        // currently shows; a click before any listener is set does nothing.
        holder.mActivateBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onActivate(bean.getHgwBean());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class GatewayViewHolder extends RecyclerView.ViewHolder {
        public final TextView mName;
        public final TextView mActivateBtn;

        /**
         * Both views are looked up once per row view and reused on every later bind.
         */
        public GatewayViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_gateway_name);
            mActivateBtn = itemView.findViewById(R.id.btn_gateway_activate);
        }
    }
}
