/*
 * Renders a mixed list of device rows and scene rows, and turns taps on them into calls on an
 * OnItemClickListener. updateData replaces the list. showEditName, hideDefaultItemClick, hideArea
 * and setMode set flags that onBindViewHolder and the shared click handler read on every bind or
 * tap. Each bind stores the row's bean as the tag of its clickable views. mOnClickListener reads
 * that tag back and branches on the tapped view's id, so one listener instance serves every row.
 * The show and hide setters only ever turn their flag on, and they do not rebind rows themselves.
 */
package com.tuya.smart.lighting.widget.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.lighting.widget.device.bean.ClientDevUIBean;
import com.tuya.smart.lighting.widget.device.bean.ClientSceneUiBean;
import com.tuya.smart.lighting.widget.device.bean.IClientUiBean;
import com.tuya.smart.lighting.widget.device.bean.Mode;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.tuya.smart.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are IClientUiBean items. Any item that is not a ClientSceneUiBean is cast to
 * ClientDevUIBean during bind, so the list is expected to hold only these two kinds.
 */
public class DevAdapter extends RecyclerView.Adapter<DevAdapter.DevViewHolder> {
    private static final String TAG = "DevAdapter";
    private Context mContext;
    /**
     * Owned copy of the caller's list: updateData copies the elements in rather than keeping the
     * caller's reference.
     */
    private List<IClientUiBean> mData = new ArrayList<>();
    /**
     * Null until setMode is called; while null, rows take the final branch of the mode check in
     * bind, which shows the delete area.
     */
    private Mode mode;
    private boolean showEditName = false;
    private boolean hideDefaultItemClick = false;
    private OnItemClickListener onClickListener;
    private boolean hideArea;

    public DevAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null argument is ignored and the current rows stay. An empty list clears the adapter.
     */
    public void updateData(List<IClientUiBean> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void showEditName() {
        showEditName = true;
    }

    public void hideDefaultItemClick() {
        hideDefaultItemClick = true;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void hideArea() {
        hideArea = true;
    }

    @Override
    public DevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever viewType is, so rows of both kinds share holders
        // and each bind must reset anything a previous row may have changed.
        return new DevViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lighting_type_item_dev, null));
    }

    @Override
    public void onBindViewHolder(DevViewHolder devViewHolder, int position) {
        IClientUiBean bean = mData.get(position);

        // The click handler has no position to go on, so it finds the row's bean through these
        // tags. They must be set on every bind, or a recycled view would report the bean of the
        // row it showed before.
        devViewHolder.ivSwitch.setTag(bean);
        devViewHolder.fmDelete.setTag(bean);
        devViewHolder.fmChoose.setTag(bean);
        devViewHolder.tvName.setTag(bean);
        devViewHolder.itemView.setTag(bean);
        devViewHolder.ivErrorDev.setTag(bean);

        // Edit icon sits at the end of the name. For scene rows it is replaced further down by the
        // next-arrow icon.
        if (showEditName) {
            devViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.dev_edit_name), null);
        } else {
            devViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // NORMAL_SHOWN hides the choose and delete areas. The error icon shows only for an online
        // device whose master group is lost, for example online=true and masterGroupLost=true;
        // offline devices and scenes never show it here.
        if (mode == Mode.NORMAL_SHOWN) {
            devViewHolder.fmChoose.setVisibility(View.GONE);
            devViewHolder.fmDelete.setVisibility(View.GONE);
            if (bean instanceof ClientDevUIBean && ((ClientDevUIBean) bean).isOnline()) {
                devViewHolder.ivErrorDev.setVisibility(((ClientDevUIBean) bean).isMasterGroupLost() ? View.VISIBLE : View.GONE);
            } else {
                devViewHolder.ivErrorDev.setVisibility(View.GONE);
            }
        } else if (mode == Mode.CHOOSE) {
            devViewHolder.fmChoose.setVisibility(View.VISIBLE);
            devViewHolder.fmDelete.setVisibility(View.GONE);
            if (bean.isChoose()) {
                devViewHolder.ivChoose.setImageResource(R.drawable.dev_choose);
            } else {
                devViewHolder.ivChoose.setImageResource(R.drawable.dev_unchoose);
            }
        } else {
            devViewHolder.fmChoose.setVisibility(View.GONE);
            devViewHolder.fmDelete.setVisibility(View.VISIBLE);
        }

        devViewHolder.tvName.setText(bean.getName());

        // Scene rows show a fixed icon, a next arrow and a device count, for example 3 followed by
        // the unit string. They hide every device-only view.
        if (bean instanceof ClientSceneUiBean) {
            devViewHolder.sdvIcon.setImageResource(R.drawable.scene_default_img);
            devViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.dev_next), null);
            devViewHolder.tvName.setCompoundDrawablePadding(6);
            devViewHolder.tvDevNum.setText(((ClientSceneUiBean) bean).getDevNum() + mContext.getResources().getString(R.string.dev_num_unit));
            devViewHolder.ivSwitch.setVisibility(View.GONE);
            devViewHolder.llOffline.setVisibility(View.GONE);
            devViewHolder.tvArea.setVisibility(View.GONE);
            devViewHolder.tvPower.setVisibility(View.GONE);
            devViewHolder.tvVirtual.setVisibility(View.GONE);
            // Alpha is reset because a recycled holder may have been dimmed by an offline device.
            devViewHolder.rlContent.setAlpha(1f);
            // Clearing these listeners keeps scene rows from reaching the delete, switch and error
            // branches of the handler, which cast the bean to ClientDevUIBean.
            devViewHolder.ivSwitch.setOnClickListener(null);
            devViewHolder.fmDelete.setOnClickListener(null);
            devViewHolder.ivErrorDev.setOnClickListener(null);
        } else {
            ClientDevUIBean dev = (ClientDevUIBean) bean;
            // No devId means there is no device image to load, so the default icon is used.
            // Otherwise Fresco loads the device's URI.
            if (TextUtils.isEmpty(dev.getDevId())) {
                devViewHolder.sdvIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            } else {
                devViewHolder.sdvIcon.setImageURI(dev.getDevUri());
            }

            // The virtual tag shows whenever the device carries a switch code.
            if (!TextUtils.isEmpty(dev.getSwitchCode())) {
                devViewHolder.tvVirtual.setVisibility(View.VISIBLE);
            } else {
                devViewHolder.tvVirtual.setVisibility(View.GONE);
            }

            // The area text hides when it is empty or when hideArea has been called.
            if (TextUtils.isEmpty(dev.getAreaIn()) || hideArea) {
                devViewHolder.tvArea.setVisibility(View.GONE);
            } else {
                devViewHolder.tvArea.setVisibility(View.VISIBLE);
                devViewHolder.tvArea.setText(dev.getAreaIn());
            }

            // Power shows only when it parses to a non-zero number. "12.5" gives "12.5w". "0" and
            // "0.0" hide the view. Text that does not parse, such as "abc", leaves power at 0 and
            // so is hidden too.
            if (TextUtils.isEmpty(dev.getPower())) {
                devViewHolder.tvPower.setVisibility(View.GONE);
            } else {
                float power = 0;
                try {
                    power = Float.parseFloat(dev.getPower());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (power == 0) {
                    devViewHolder.tvPower.setVisibility(View.GONE);
                } else {
                    devViewHolder.tvPower.setVisibility(View.VISIBLE);
                    devViewHolder.tvPower.setText(dev.getPower() + "w");
                }

            }

            // Offline devices are dimmed to half opacity, show the offline badge and lose the
            // switch button.
            if (!dev.isOnline()) {
                devViewHolder.llOffline.setVisibility(View.VISIBLE);
                devViewHolder.ivSwitch.setVisibility(View.GONE);
                devViewHolder.rlContent.setAlpha(0.5f);
            } else {
                devViewHolder.rlContent.setAlpha(1f);
                devViewHolder.llOffline.setVisibility(View.GONE);
                devViewHolder.ivSwitch.setVisibility(View.VISIBLE);

                // With a null status the switch keeps the visibility set just above and its last
                // image. NONE hides it, and ON and OFF pick the matching image.
                if (dev.getSwitchStatus() != null) {
                    switch (dev.getSwitchStatus()) {
                        case NONE: {
                            devViewHolder.ivSwitch.setVisibility(View.GONE);
                            break;
                        }
                        case ON: {
                            devViewHolder.ivSwitch.setVisibility(View.VISIBLE);
                            devViewHolder.ivSwitch.setImageResource(R.drawable.homepage_classic_white_item_switch_on);
                            break;
                        }
                        case OFF: {
                            devViewHolder.ivSwitch.setVisibility(View.VISIBLE);
                            devViewHolder.ivSwitch.setImageResource(R.drawable.homepage_classic_white_item_switch_off);
                            break;
                        }
                    }
                }
            }

            // The switch, delete and error views get the shared handler only on device rows. The
            // choose area, the name and the row itself get it on rows of both kinds.
            ViewUtil.preventRepeatedClick(devViewHolder.ivSwitch, mOnClickListener);
            ViewUtil.preventRepeatedClick(devViewHolder.fmDelete, mOnClickListener);
            ViewUtil.preventRepeatedClick(devViewHolder.ivErrorDev, mOnClickListener);
        }
        ViewUtil.preventRepeatedClick(devViewHolder.fmChoose, mOnClickListener);
        ViewUtil.preventRepeatedClick(devViewHolder.tvName, mOnClickListener);
        ViewUtil.preventRepeatedClick(devViewHolder.itemView, mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Shared by every row. It reads the bean from the tapped view's tag and dispatches on the view
     * id. Any id not matched below, which includes the row root unless it carries one of these
     * ids, falls to the last two branches.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IClientUiBean bean = (IClientUiBean) v.getTag();
            if (v.getId() == R.id.fm_delete) {
                if (onClickListener != null) {
                    // Only device rows have a listener on the delete area, so this cast sees
                    // ClientDevUIBean beans.
                    onClickListener.onDelete(((ClientDevUIBean) bean).getDeviceBean());
                }
            } else if (v.getId() == R.id.iv_switch) {
                ClientDevUIBean dev = (ClientDevUIBean) bean;
                if (onClickListener != null && dev.getSwitchStatus() != null) {
                    // The switch asks for the opposite of its current state: ON sends false and
                    // OFF sends true, each with the device's switch code. NONE sends nothing.
                    switch (dev.getSwitchStatus()) {
                        case NONE: {
                            break;
                        }
                        case ON: {
                            onClickListener.onSwitch(dev.getDevId(), false, dev.getSwitchCode());
                            break;
                        }
                        case OFF: {
                            onClickListener.onSwitch(dev.getDevId(), true, dev.getSwitchCode());
                            break;
                        }
                    }
                }
            } else if (v.getId() == R.id.fm_choose) {
                if (onClickListener != null) {
                    // The choose state is flipped on the bean itself. The full redraw updates its
                    // checkbox image. Devices report their DeviceBean and scenes report their
                    // devId.
                    bean.setIsChoose(!bean.isChoose());

                    notifyDataSetChanged();

                    if (bean instanceof ClientDevUIBean) {
                        onClickListener.onChoose(((ClientDevUIBean) bean).getDeviceBean());
                    } else {
                        onClickListener.onChoose(bean.getDevId());
                    }
                }
            } else if (v.getId() == R.id.tv_name) {
                // The name opens the editor only after showEditName has been called. Otherwise a
                // tap on the name does nothing.
                if (showEditName) {
                    onClickListener.onEditName(bean.getDevId(), bean.getName());
                }
            } else if (v.getId() == R.id.iv_error_dev) {
                if (onClickListener != null) {
                    onClickListener.onDevErrorIconClick(bean);
                }
            } else if (hideDefaultItemClick) {
                if (mode == Mode.CHOOSE) {
                    bean.setIsChoose(!bean.isChoose());

                    notifyDataSetChanged();

                    if (bean instanceof ClientDevUIBean) {
                        onClickListener.onChoose(((ClientDevUIBean) bean).getDeviceBean());
                    } else {
                        onClickListener.onChoose(bean.getDevId());
                    }
                }
            } else {
                if (onClickListener != null) {
                    onClickListener.onItemClick(bean.getDevId(), bean.getName());
                }
            }
        }
    };

    /**
     * Looks up each child view once per inflated row, so binds do not search the view tree again.
     */
    static class DevViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivChoose;
        private LinearLayout llOffline;
        private FrameLayout fmChoose;
        private SimpleDraweeView sdvIcon;
        private ImageView ivSwitch;
        private TextView tvName;
        private TextView tvVirtual;
        private TextView tvArea;
        private TextView tvPower;
        private TextView tvDevNum;
        private FrameLayout fmDelete;
        private RelativeLayout rlContent;
        private final View ivErrorDev;


        public DevViewHolder(View itemView) {
            super(itemView);
            ivChoose = itemView.findViewById(R.id.iv_choose);
            sdvIcon = itemView.findViewById(R.id.sdv_icon);
            ivSwitch = itemView.findViewById(R.id.iv_switch);
            tvName = itemView.findViewById(R.id.tv_name);
            tvArea = itemView.findViewById(R.id.tv_area);
            tvVirtual = itemView.findViewById(R.id.tv_virtual);
            tvPower = itemView.findViewById(R.id.tv_power);
            tvDevNum = itemView.findViewById(R.id.tv_dev_num);
            llOffline = itemView.findViewById(R.id.ll_offline);
            fmChoose = itemView.findViewById(R.id.fm_choose);
            fmDelete = itemView.findViewById(R.id.fm_delete);
            rlContent = itemView.findViewById(R.id.rl_content);
            ivErrorDev = itemView.findViewById(R.id.iv_error_dev);
        }
    }

    public interface OnItemClickListener {
        void onDelete(DeviceBean deviceBean);

        /**
         * The boolean is the requested new on or off state, which is the opposite of the status
         * shown when tapped.
         */
        void onSwitch(String devId, boolean b, String swtichCode);

        void onItemClick(String devId, String name);

        /**
         * Receives a DeviceBean for device rows and a devId string for scene rows.
         */
        void onChoose(Object o);

        void onEditName(String devId, String name);

        void onDevErrorIconClick(IClientUiBean iClientUiBean);
    }

}
