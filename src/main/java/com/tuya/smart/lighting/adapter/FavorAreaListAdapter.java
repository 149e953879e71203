/*
 * Lists favourite areas beneath a fixed header row. Position 0 always has view type 0 and inflates
 * the header layout into an EmptyViewHolder; every later position uses a FavorListViewHolder,
 * which receives the listener when it is created. Item positions are shifted by one against the
 * list, and setData only stores the list.
 */
package com.tuya.smart.lighting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.sdk.bean.AreaBean;

import java.util.List;

public class FavorAreaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AreaBean> areaBeanList;

    private FavorListListener mListener;

    public FavorAreaListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            // 头布局
            View headView = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_favor_list_head, viewGroup, false);
            EmptyViewHolder emptyViewHolder = new EmptyViewHolder(headView);
            return emptyViewHolder;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_favor_list_item, viewGroup, false);
        FavorListViewHolder listViewHolder = new FavorListViewHolder(context, view);
        // The listener is copied at creation, so set it before the rows are built.
        listViewHolder.setListener(mListener);
        return listViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With an empty list the count is still 1, so the header alone is shown and nothing is
        // bound.
        if (areaBeanList == null || areaBeanList.size() <= 0) {
            return;
        }

        if (holder instanceof FavorListViewHolder) {
            ((FavorListViewHolder) holder).setData(areaBeanList.get(position - 1), position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, but a null list yields 0 rows, header included.
        return areaBeanList == null ? 0 : areaBeanList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;   // 头部位置
        }

        return 1;
    }

    public void setData(List<AreaBean> areaBeanList) {
        this.areaBeanList = areaBeanList;
    }

    public void setFavorListListener(FavorListListener favorListListener) {
        this.mListener = favorListListener;
    }

    public interface FavorListListener {
        void onItemClick(AreaBean areaBean, int position);
    }
}
