/*
 * Lists devices, each with a nested list of its switch data points, and implements
 * ISetAreaAndPower by gathering results from the nested adapters. A device counts as switchable
 * when its schema has a dp code starting with "switch", compared in lowercase, that does not
 * contain "switch_all". Devices without one get an empty placeholder row. Binding a switchable row
 * creates or reuses one SwitchItemAdapter per devId, kept in mDevItem, and records that adapter's
 * getDpPowers in mDevPower. getDevPower and getErrorMsg therefore cover only devices that have
 * been bound.
 */
package com.tuya.smart.lighting.widget.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.lighting.widget.device.api.ISetAreaAndPower;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.widget.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SwitchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ISetAreaAndPower {
    public static final int VIEWHOLDER_TYPE_EMPTY = 0;
    public static final int VIEWHOLDER_TYPE_POWER = 1;

    private Context mContext;
    /**
     * The constructor replaces this list with the caller's own list, so setData empties and
     * refills the caller's list itself.
     */
    private List<DeviceBean> deviceBeans = new ArrayList<>();
    /**
     * Both maps are keyed by devId and keep insertion order. Entries are added on bind and never
     * removed, so a device dropped by setData keeps its entries.
     */
    private Map<String,SwitchItemAdapter> mDevItem;
    private Map<String,Map<String,String>> mDevPower;

    public SwitchAdapter(Context context, List<DeviceBean> devs) {
        mContext = context;
        mDevPower = new LinkedHashMap<>();
        mDevItem = new LinkedHashMap<>();
        deviceBeans = devs;
    }

    /**
     * A null argument throws here. No redraw is requested.
     */
    public void setData(List<DeviceBean> devs) {
        deviceBeans.clear();
        deviceBeans.addAll(devs);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty type gets a bare View, which shows nothing for devices without switch points.
        return viewType == VIEWHOLDER_TYPE_EMPTY ? new EmptyViewHolder(new View(mContext)) : new SwitchViewHolder(View.inflate(mContext, R.layout.lighting_item_switch, null));
    }

    @Override
    public int getItemViewType(int position) {
        // Same filter as in onBindViewHolder. For keys "switch_1", "switch_all" and "countdown_1",
        // only "switch_1" qualifies, so the row is a power row. A schema with only "switch_all"
        // gives an empty row.
        DeviceBean deviceBean = deviceBeans.get(position);
        Map<String, SchemaBean> schemaMap = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
        List<String> dpCodes = new ArrayList<>();
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            if (entry.getKey().toLowerCase().contains("switch_all")) {
                continue;
            }
            if (entry.getKey().toLowerCase().startsWith("switch")) {
                dpCodes.add(entry.getKey());
            }
        }

        return dpCodes.isEmpty() ? VIEWHOLDER_TYPE_EMPTY : VIEWHOLDER_TYPE_POWER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SwitchViewHolder) {
            DeviceBean deviceBean = deviceBeans.get(position);
            SwitchViewHolder viewHolder = (SwitchViewHolder) holder;
            viewHolder.tv_switchTitle.setText(deviceBean.getName());
            Map<String, SchemaBean> schemaMap = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
            List<String> dpCodes = new ArrayList<>();
            for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
                if (entry.getKey().toLowerCase().contains("switch_all")) {
                    continue;
                }
                if (entry.getKey().toLowerCase().startsWith("switch")) {
                    dpCodes.add(entry.getKey());
                }
            }
            // Plain String order, so "switch_1" sorts before "switch_2". It is case-sensitive, so
            // "Switch_2" would sort before "switch_1".
            Collections.sort(dpCodes, new Comparator<String>() {
                @Override
                public int compare(String dpcode1, String dpcode2) {
                    return dpcode1.compareTo(dpcode2);
                }
            });
            // The first bind creates the item adapter for this devId; later binds reuse it.
            // Devices that were never bound have no entries.
            SwitchItemAdapter existing = mDevItem.get(deviceBean.getDevId());
            // A reused adapter keeps the dp codes and schema from its first bind. The list sorted
            // above is used only when an adapter is created.
            final SwitchItemAdapter adapter = existing != null ? existing : new SwitchItemAdapter(mContext, dpCodes, schemaMap);
            // The map returned by getDpPowers is stored again on each bind, so mDevPower always
            // holds the current adapter's result for this device.
            mDevPower.put(deviceBean.getDevId(),adapter.getDpPowers());
            mDevItem.put(deviceBean.getDevId(),adapter);
            viewHolder.rcv_switch.setAdapter(adapter);
            // A new layout manager is set on each bind, after the adapter.
            viewHolder.rcv_switch.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    /**
     * Walks devices in list order and returns the first non-empty message from their item
     * adapters. It returns "" when no device has one, or when no device has been bound yet.
     */
    @Override
    public String getErrorMsg() {
        String msg = "";
        for (DeviceBean dev:deviceBeans) {
            SwitchItemAdapter item = mDevItem.get(dev.getDevId());
            if (item != null) {
                msg = item.getErrorMsg();
                if (!TextUtils.isEmpty(msg)) {
                    return msg;
                }
            }
        }
        return "";
    }

    @Override
    public Map<String, Map<String, String>> getDevPower() {
        // Returns the live map rather than a copy, so it changes as more rows are bound.
        return mDevPower;
    }

    @Override
    public int getItemCount() {
        return deviceBeans.size();
    }

    class SwitchViewHolder extends RecyclerView.ViewHolder {
        TextView tv_switchTitle;
        RecyclerView rcv_switch;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            tv_switchTitle = itemView.findViewById(R.id.tv_switch_title);
            rcv_switch = itemView.findViewById(R.id.rcv_switch);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
