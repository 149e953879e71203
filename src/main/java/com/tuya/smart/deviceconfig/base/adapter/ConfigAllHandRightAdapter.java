/*
 * Drives the right-hand list of the chooser, mixing section-title rows with device-type rows from
 * one flat list of GrideData. Each entry's view type picks both the holder that is inflated and
 * the branch used to bind it. Device rows show the type's name, an optional connection label taken
 * from its first link mode, and an icon loaded from a URI string. Tapping a device row hands its
 * DeviceTypeBean to the callback; title rows get no click handler.
 */
package com.tuya.smart.deviceconfig.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.bean.GrideData;
import com.tuya.smart.deviceconfig.base.interfaces.IHandClickCallBack;

import java.util.List;

public class ConfigAllHandRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Flat list of titles and device entries in display order; every position, count and view type
     * is read from it.
     */
    private List<GrideData> grideDataList;
    private IHandClickCallBack iHandClickCallBack;

    public  ConfigAllHandRightAdapter(Context context,List<GrideData> grideDataList,IHandClickCallBack iHandClickCallBack){
            this.mContext=context;
            this.grideDataList=grideDataList;
            this.iHandClickCallBack=iHandClickCallBack;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0 is a section title, anything else a device entry
        if (viewType==0){
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_hand_right, null));

        }
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_hand_right,null));
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this before onCreateViewHolder, so the entry's own view type decides
        // which holder class a position receives.
        return grideDataList.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        GrideData g=grideDataList.get(position);
        if (g.getViewType()==0){
            // The cast holds because getItemViewType and this check read the same field of the
            // same entry, so a type-0 entry always arrives in a TitleViewHolder.
            final TitleViewHolder holder1=(TitleViewHolder)holder;
            holder1.config_right_item_type_name.setText(g.getTitle());
        }else {
            final ContentViewHolder holder2=(ContentViewHolder)holder;
            final DeviceTypeBean deviceTypeBean =  g.getDeviceTypeBean();
            if(deviceTypeBean != null) {
                holder2.config_right_item_tv.setText(deviceTypeBean.getName());
                List<Integer> linkModes = deviceTypeBean.getLinkModes();
                // 6: GPRS, 7: bluetooth, 3: zigbee, 5: NB
                int model = -1;
                // Only the first link mode picks the label. For modes [7, 6] the row shows the
                // Bluetooth label and ignores GPRS. A null or empty list leaves model at -1, which
                // falls through to the empty label.
                if (linkModes != null && linkModes.size() > 0) {
                    model = linkModes.get(0);
                }
                if (model == 6) {
                    holder2.config_right_item_category.setText("(GPRS)");
                } else if (model == 7) {
                    holder2.config_right_item_category.setText("(" + mContext.getResources().getString(R.string.ty_add_device_config_bluetooth) + ")");
                } else if (model == 3) {
                    holder2.config_right_item_category.setText("(" + mContext.getResources().getString(R.string.zigbee_dev) + ")");
                } else if (model == 5) {
                    holder2.config_right_item_category.setText("(NB)");
                } else {
                    // Clearing the text explicitly stops a recycled holder from showing the label
                    // of the device it displayed before.
                    holder2.config_right_item_category.setText("");
                }
                if (!TextUtils.isEmpty(deviceTypeBean.getIcon())) {
                    Uri uri = Uri.parse(deviceTypeBean.getIcon());
                    holder2.config_right_item_img.setImageURI(uri);
                } else {
                    // Without an icon string, an empty URI is still set, so a recycled row does
                    // not keep another device's image.
                    holder2.config_right_item_img.setImageURI(Uri.parse(""));
                }
            }
            holder.itemView.setContentDescription(mContext.getString(R.string.auto_test_catalog_mode2_list));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean captured at bind time is passed even when it was null, in which
                    // case the callback receives null.
                    iHandClickCallBack.rightClick(deviceTypeBean);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return grideDataList.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        private ImageView config_right_item_img;
        private TextView config_right_item_tv;
        private TextView config_right_item_category;

        public ContentViewHolder(View itemView) {
            super(itemView);
            config_right_item_img=(ImageView)itemView.findViewById(R.id.config_right_item_img);
            config_right_item_tv=(TextView)itemView.findViewById(R.id.config_right_item_tv);
            config_right_item_category = (TextView) itemView.findViewById(R.id.config_right_item_category);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView config_right_item_type_name;

        public TitleViewHolder(View itemView) {
            super(itemView);
            config_right_item_type_name=(TextView)itemView.findViewById(R.id.config_type_name_text);
        }
    }
}
