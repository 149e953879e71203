/*
 * Feeds the home page's area list, picking a row layout and holder for each area. getItemViewType
 * sorts each AreaBeanWrapper into one of four types, onCreateViewHolder inflates the matching
 * layout and hands the current listener to the new holder, and onBindViewHolder passes the item to
 * the holder's setData, adding the type for abnormal rows. setData only stores the list, so
 * callers notify the adapter themselves.
 */
package com.tuya.smart.lighting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;

import java.util.List;

public class AreaBeanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "DeviceListAdapter";
    private List<AreaBeanWrapper> areaBeanList;

    private Context context;
    /**
     * 0 selects the ground list layout for normal rows; any other value selects the device list
     * layout.
     */
    private int seekbarType = 0;

    public AreaBeanListAdapter(Context context) {
        this.context = context;
    }

    public AreaBeanListAdapter(Context context, int seekbarType) {
        this.context = context;
        this.seekbarType = seekbarType;
    }


    /**
     * Copied into each holder when it is created, so it must be set before rows are first built;
     * holders created earlier keep the old value.
     */
    private DeviceListListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.d(TAG, "onCreateViewHolder-->viewType:" + viewType);

        // Types 1 and 3 share one layout and holder; the holder tells them apart from the view
        // type passed at bind.
        if (viewType == DEVICE_ITEMVIEW_TYPE_ONLY_CLOUD) {
            View view = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_device_list_item2, parent, false);
            AbnormalAreaViewHolder deviceAreaViewHolder = new AbnormalAreaViewHolder(context, view);
            deviceAreaViewHolder.setListener(listener);
            return deviceAreaViewHolder;
        } else if (viewType == DEVICE_ITEMVIEW_TYPE_EMPTY) {
            // Type 2 rows get a bare View with nothing bound to it.
            View view = new View(context);
            EmptyViewHolder emptyViewHolder = new EmptyViewHolder(view);
            return emptyViewHolder;
        } else if (viewType == DEVICE_ITEMVIEW_TYPE_CLOUD_SPECIAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_device_list_item2, parent, false);
            AbnormalAreaViewHolder deviceAreaViewHolder = new AbnormalAreaViewHolder(context, view);
            deviceAreaViewHolder.setListener(listener);
            return deviceAreaViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(seekbarType == 0 ?
                            R.layout.lighting_homepage_ground_list_item :
                            R.layout.lighting_homepage_device_list_item1,
                    parent, false);
            NormalAreaViewHolder deviceAreaViewHolder = new NormalAreaViewHolder(context, view);
            deviceAreaViewHolder.setListener(listener);
            return deviceAreaViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With a null or empty list nothing is bound, and getItemCount already returns 0 there.
        if (areaBeanList == null || areaBeanList.size() <= 0) {
            return;
        }
        AreaBeanWrapper areaBeanWrapper = areaBeanList.get(position);
        if (holder instanceof NormalAreaViewHolder) {
            ((NormalAreaViewHolder) holder).setData(areaBeanWrapper, position);
        } else if (holder instanceof AbnormalAreaViewHolder) {
            // The view type is recomputed so the abnormal holder can tell type 3 from type 1.
            int itemViewType = getItemViewType(position);
            ((AbnormalAreaViewHolder) holder).setData(areaBeanWrapper, position, itemViewType);
        }
    }

    @Override
    public int getItemCount() {
        return areaBeanList == null ? 0 : areaBeanList.size();
    }

    /**
     * Row types besides 0, which is the default normal row.
     */
    private static final int DEVICE_ITEMVIEW_TYPE_ONLY_CLOUD = 1;
    private static final int DEVICE_ITEMVIEW_TYPE_EMPTY = 2;
    private static final int DEVICE_ITEMVIEW_TYPE_CLOUD_SPECIAL = 3;

    /**
     * Type-2 areas become empty (2) when they have no clients; otherwise they become 3 only when
     * the current project's home exists and its control mode is LOCAL or SMART. Other areas become
     * 1 only if their type is 1 and they have no clients or no lighting clients. Everything else
     * is 0: a type-1 area with 5 clients and 3 lighting clients, for example, is a normal row.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;
        AreaBeanWrapper areaBeanWrapper = areaBeanList.get(position);
        AreaBean areaBean = areaBeanWrapper.getAreaBean();
        if (areaBean.getType() == 2) {
            if (areaBean.getClientCount() <= 0) {
                itemViewType = DEVICE_ITEMVIEW_TYPE_EMPTY;
            } else {
                // 家庭类型区域，控制模式为本地或智能
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId()).getHomeBean();
                // The home is fetched anew on each call, and a null home leaves the row as type 0.
                if (homeBean != null && (TextUtils.equals(homeBean.getControlMode(), ControlModeEnum.LOCAL.getType()) ||
                        TextUtils.equals(homeBean.getControlMode(), ControlModeEnum.SMART.getType()))) {
                    itemViewType = DEVICE_ITEMVIEW_TYPE_CLOUD_SPECIAL;
                }
            }
        } else {
            if (areaBean.getClientCount() <= 0 || areaBean.getLightingClientCount() <= 0) {
                // 区域下没有灯类型设备，设备reason与其他区域不一样
                if (areaBean.getType() == 1) {
                    itemViewType = DEVICE_ITEMVIEW_TYPE_ONLY_CLOUD;
                }
            }
        }

        return itemViewType;
    }


    /**
     * Stores the reference only; no change notification is sent.
     */
    public void setData(List<AreaBeanWrapper> areaBeanList) {
        this.areaBeanList = areaBeanList;
    }

    public void setDeviceListener(DeviceListListener deviceListener) {
        this.listener = deviceListener;
    }

    /**
     * Callbacks from the row holders; the abnormal holder raises only the item, long-click and
     * edit events.
     */
    public interface DeviceListListener {
        void onSwitchClick(AreaBeanWrapper areaBeanWrapper, int position);

        void onItemClick(AreaBeanWrapper areaBeanWrapper, int position);

        void onEditClick(AreaBeanWrapper areaBeanWrapper, int position);

        void onItemLongClick(AreaBeanWrapper areaBeanWrapper, int position);

        void onSeekBarStopTracking(AreaBeanWrapper areaBeanWrapper, int progress, int position);

    }
}
