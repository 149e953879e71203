/*
 * Supplies the rows of a RecyclerView that lists either device categories or selectable areas and
 * devices, with one adapter-wide flag choosing the holder type for every row. The owner sets the
 * data list, the mode, the click listener and any styling overrides before the rows are bound. On
 * each single-choice bind the styling values are packed into a shared map that the holder reads,
 * and -1 means "not set". Clicks are passed straight to OnAreaClickListener, so the owner keeps
 * all selection state.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.viewholder.DeviceCategoryViewHolder;
import com.tuya.smart.scene.action.adapter.viewholder.SingleChoiseViewHolder;
import com.tuya.smart.scene.base.bean.AreaSelectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaSelectAdapter extends RecyclerView.Adapter {

    public static final String CHECK_DRAWABLE = "CHECK_DRAWABLE";
    public static final String UNCHECK_DRAWABLE = "UNCHECK_DRAWABLE";
    public static final String CARD_VIEW_RADIUS = "CARD_VIEW_RADIUS";
    public static final String CARD_VIEW_BACKGROUND = "CARD_VIEW_BACKGROUND";

    private Context context;
    /**
     * Replaced by setAreaBeans with the caller's own list, so the caller's later edits show here
     * after a notify.
     */
    private List<AreaSelectBean> areas = new ArrayList<>();
    /**
     * Keyed by the four public constants and refilled by disposeMap before each single-choice
     * bind.
     */
    private HashMap<String, Number> attarsMap = new HashMap<>();
    private OnAreaClickListener clickListener;
    private boolean isDeviceCategory;
    /**
     * Passed unchanged to each SingleChoiseViewHolder, where 0 hides the check box and routes taps
     * differently.
     */
    private int source;

    /**
     * All four style fields use -1 to mean "keep the holder's default".
     */
    private int mCheckedDrawable = -1;
    private int mUnCheckedDrawable = -1;
    private float mCardViewRadius = -1;
    private int mCardViewBackgroundColor = -1;

    public AreaSelectAdapter(Context context) {
        this.context = context;
    }

    public void setAreaBeans(List<AreaSelectBean> areaBeans) {
        this.areas = areaBeans;
    }

    public void setParams(boolean isDeviceCategory, int source) {
        this.isDeviceCategory = isDeviceCategory;
        this.source = source;
    }

    /**
     * Appends to whatever list is current, which may be the caller's list, and does not notify the
     * view.
     */
    public void addAreaSelectBean(List<AreaSelectBean> deviceBeans) {
        this.areas.addAll(deviceBeans);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView;
        // The mode flag decides the layout here and the casts in onBindViewHolder, so setParams
        // must come before the first bind and stay unchanged.
        if (isDeviceCategory) {
            itemView = LayoutInflater.from(context).inflate(R.layout.scene_menu_list_item, viewGroup, false);
            return new DeviceCategoryViewHolder(itemView, clickListener);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.scene_activity_area_select_list, viewGroup, false);
            return new SingleChoiseViewHolder(itemView, source, clickListener);
        }
    }

    private void disposeMap() {
        // The one map is reused across binds and refilled each time, so a holder always gets the
        // current setter values, with the radius boxed as a Float.
        attarsMap.clear();
        attarsMap.put(CHECK_DRAWABLE, mCheckedDrawable);
        attarsMap.put(UNCHECK_DRAWABLE, mUnCheckedDrawable);
        attarsMap.put(CARD_VIEW_RADIUS, mCardViewRadius);
        attarsMap.put(CARD_VIEW_BACKGROUND, mCardViewBackgroundColor);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AreaSelectBean areaBean = areas.get(i);
        if (isDeviceCategory) {
            ((DeviceCategoryViewHolder) viewHolder).render(areaBean, i);
        } else {
            disposeMap();
            ((SingleChoiseViewHolder) viewHolder).setUiMap(attarsMap);
            ((SingleChoiseViewHolder) viewHolder).render(areaBean, i);
        }
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isDeviceCategory) {
            // The view type is the same for every row and only mirrors the mode flag;
            // onCreateViewHolder does not read it.
            return 1;
        } else {
            return 0;
        }
    }

    public void setClickListener(OnAreaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCheckedDrawable(int checkedDrawable) {
        this.mCheckedDrawable = checkedDrawable;
    }

    public void setUnCheckedDrawable(int unCheckedDrawable) {
        this.mUnCheckedDrawable = unCheckedDrawable;
    }

    public void setCardViewRadius(float cardViewRadius) {
        this.mCardViewRadius = cardViewRadius;
    }

    public void setCardViewBackgroundColor(int cardViewBackgroundColor) {
        this.mCardViewBackgroundColor = cardViewBackgroundColor;
    }

    /**
     * The owner decides what a tap means: onCheckedStateChanged is for toggling a row, and
     * onItemClick is for opening or choosing it.
     */
    public interface OnAreaClickListener {
        void onCheckedStateChanged(AreaSelectBean areaBean, int position);

        void onItemClick(AreaSelectBean areaBean, int position);
    }
}
