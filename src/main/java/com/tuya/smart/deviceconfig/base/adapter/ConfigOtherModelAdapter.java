/*
 * Lists link mode numbers as clickable rows, each labelled through nameOf, and reports the clicked
 * row's raw mode number to the listener given at construction. setmDatas copies the numbers and
 * redraws the whole list; null clears it.
 */
package com.tuya.smart.deviceconfig.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pairing modes of the chosen device type, by link mode number.
 */
public class ConfigOtherModelAdapter extends RecyclerView.Adapter<ConfigOtherModelAdapter.Holder> {
    public interface OnItemClickListener {
        void onClick(int linkModel);
    }

    private final Context mContext;
    private final OnItemClickListener mListener;
    private final List<Integer> mDatas = new ArrayList<>();

    public ConfigOtherModelAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setmDatas(List<Integer> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps a link mode number to the string resource of its label: 1 ez, 2 ap, 4 qc, 7 bluetooth,
     * 8 wired. Any other number, such as 3, falls back to the generic other-mode label, so an
     * unknown mode still gets a row.
     */
    static int nameOf(int linkMode) {
        switch (linkMode) {
            case 1:
                return R.string.config_mode_ez;
            case 2:
                return R.string.config_mode_ap;
            case 4:
                return R.string.config_mode_qc;
            case 7:
                return R.string.ty_add_device_config_bluetooth;
            case 8:
                return R.string.config_mode_wired;
            default:
                return R.string.config_mode_other;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.config_item_other_model, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int mode = mDatas.get(position);
        holder.name.setText(nameOf(mode));
        // The mode value is captured at bind time, and the listener is called without a null
        // check, so the constructor's listener must not be null.
        holder.itemView.setOnClickListener(v -> mListener.onClick(mode));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_config_model_name);
        }
    }
}
