/*
 * Feeds a RecyclerView with the home scene list, laid out as an optional manual-scene header, the
 * manual scenes, an optional automation header, then the automations. setData copies the flat
 * scene list and caches the manual and automation counts from SceneDataModelManager. getItemCount
 * and both bind methods use those counts to turn an adapter position into an index in mData, while
 * getItemViewType reads the manager's manual list directly. Each scene row is drawn either with a
 * text execute button or with an on/off switch, depending on whether the scene has conditions, and
 * taps are passed to the ManualAndSmartClickListener.
 */
package com.tuya.smart.scene.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.sceneui.R;
import com.tuya.smart.uispecs.component.AnimCardView;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSceneListAdapter2 extends RecyclerView.Adapter<HomeSceneListAdapter2.HomeSceneListViewHolder> {


    private Context mContext;
    private List<SmartSceneBean> mData;
    private ManualAndSmartClickListener mListener;
    /**
     * Shared by all rows and reset on every scene-row bind, so it only holds the kind of the row
     * bound last.
     */
    private int type;
    /**
     * Cached counts of manual and automation scenes; they decide whether each header row exists
     * and how far a position is shifted to reach mData.
     */
    private int maualSize = 0;
    private int smartSize = 0;

    /**
     * Both header types use the same layout and differ only in the title text set in
     * onBindViewHolder.
     */
    private static final int HEAD_MAUNAL = 0;

    private static final int HEAD_SMART = 1;

    private static final int ITEM = 2;

    public HomeSceneListAdapter2(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        // Counts are read at construction, while mData is still empty until setData is called.
        maualSize = SceneDataModelManager.getInstance().getManualSceneBeans().size();
        smartSize = SceneDataModelManager.getInstance().getSmartSceneBeans().size();
    }

    public HomeSceneListAdapter2(Context context, int type) {
        mContext = context;
        this.type = type;
        // This constructor leaves both counts at zero, so until setData runs getItemCount reports
        // only the size of mData, with no header rows.
        mData = new ArrayList<>();
    }

    public void setListener(ManualAndSmartClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the given list rather than keeping it; the position mapping assumes manual scenes
     * come first, followed by the automations.
     */
    public void setData(List<SmartSceneBean> datas) {
        mData.clear();
        mData.addAll(datas);
        // Counts are refreshed before notifyDataSetChanged so the rebind uses offsets that match
        // the new data.
        maualSize = SceneDataModelManager.getInstance().getManualSceneBeans().size();
        smartSize = SceneDataModelManager.getInstance().getSmartSceneBeans().size();

        L.d("pagerTab-bug", "adapter:mData.size->" + mData.size());
        notifyDataSetChanged();
    }

    @Override
    public HomeSceneListAdapter2.HomeSceneListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        if (viewType == HEAD_MAUNAL || viewType == HEAD_SMART) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.scene_list_item_head, parent, false);
        } else {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.scene_list_item, parent, false);
        }
        return new HomeSceneListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final HomeSceneListAdapter2.HomeSceneListViewHolder holder, int position, List<Object> payloads) {
        // An empty payload means a full bind. Any payload refreshes only the switch icon and the
        // dim overlay, and leaves the title, background and listeners as they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SmartSceneBean bean;
            // With both sections present, the automation header sits after the manual rows, so
            // later rows shift by two: with 2 manual and 3 automations, positions 1-2 read mData
            // 0-1 and positions 4-6 read mData 2-4. With one section there is a single header and
            // the shift is one.
            if (maualSize > 0 && smartSize > 0) {
                if (position <= maualSize) {
                    bean = mData.get(position - 1);
                } else {
                    bean = mData.get(position - 2);
                }
            } else {
                bean = mData.get(position - 1);
            }
            boolean isTriggerScene = bean.isEnabled();
            if (isTriggerScene) {
                holder.ivExcute.setImageResource(R.drawable.scene_switch_on_isopen);
                holder.grayBg.setAlpha(0.2f);
            } else {
                holder.ivExcute.setImageResource(R.drawable.scene_switch_off_isclose);
                holder.grayBg.setAlpha(0.6f);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the manager's manual list at call time rather than the cached maualSize. With no
        // manual scenes, position 0 is the automation header. Otherwise the automation header
        // comes right after the last manual row, for example at position 3 when there are two
        // manual scenes.
        if (SceneDataModelManager.getInstance().getManualSceneBeans().isEmpty()) {
            if (position == 0) return HEAD_SMART;
            else return ITEM;
        } else {
            if (position == 0) return HEAD_MAUNAL;
            else if (position == SceneDataModelManager.getInstance().getManualSceneBeans().size() + 1)
                return HEAD_SMART;
            else return ITEM;
        }

    }

    public int getType() {
        return 3;
    }

    @Override
    public void onBindViewHolder(final HomeSceneListAdapter2.HomeSceneListViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        final SmartSceneBean bean;
        if (viewType == HEAD_MAUNAL) {
            holder.tv_scene_head.setText(R.string.ty_scene);
        } else if (viewType == HEAD_SMART) {
            holder.tv_scene_head.setText(R.string.ty_automatic);
        } else {
            if (maualSize > 0 && smartSize > 0) {
                if (position <= maualSize) {
                    bean = mData.get(position - 1);
                } else {
                    bean = mData.get(position - 2);
                }
            } else {
                bean = mData.get(position - 1);
            }
            // scenes with conditions are automations (2), the rest are manual (1)
            if (bean.getConditions() != null && !bean.getConditions().isEmpty()) {
                type = 2;
            } else {
                type = 1;
            }
            // A non-empty background string is loaded as a URI; an empty or null one falls back to
            // the default shape drawable.
            if (!TextUtils.isEmpty(bean.getBackground())) {
                Uri uri = Uri.parse(bean.getBackground());
                holder.sceneBg.setImageURI(uri);
            } else {
                holder.sceneBg.setActualImageResource(R.drawable.scene_shape_default_bg);
            }
            holder.tvTitle.setText(bean.getName());
            if (type == 1) { //手动
                // Manual rows show the text execute button, hide the switch and keep the overlay
                // light.
                holder.tvExcute.setVisibility(View.VISIBLE);
                holder.ivExcute.setVisibility(View.GONE);
                holder.grayBg.setAlpha(0.2f);
            } else if (type == 2) { // 自动
                holder.tvExcute.setVisibility(View.GONE);
                holder.ivExcute.setVisibility(View.VISIBLE);
                boolean isTriggerScene = bean.isEnabled();
                // Enabled automations get the on switch and a light 0.2 overlay, and disabled ones
                // get the off switch and a heavier 0.6 overlay, matching what the payload bind
                // sets.
                if (isTriggerScene) {
                    holder.ivExcute.setImageResource(R.drawable.scene_switch_on_isopen);
                    holder.grayBg.setAlpha(0.2f);
                } else {
                    holder.ivExcute.setImageResource(R.drawable.scene_switch_off_isclose);
                    holder.grayBg.setAlpha(0.6f);
                }
            }
            // Copied into a final local so the anonymous listeners can capture it. Position is
            // captured too, so a click reports the position at bind time, counting header rows.
            final SmartSceneBean bbb = bean;
            holder.tvExcute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onManualClick(position, bbb, holder.tvTitle, holder.tvExcute, holder.itemLay);
                }
            });
            holder.ivExcute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onSmartClick(bbb, position);
                }
            });
            // Scenes with a geofencing condition are dimmed and their switch is disabled so it
            // cannot be toggled here. Other rows are reset to full opacity, which is needed
            // because holders are reused.
            boolean isContainGeoFencing = SceneUtil.isContainGeoFencing(bean.getConditions());

            holder.itemView.setAlpha(isContainGeoFencing ? 0.6f : 1f);
            holder.ivExcute.setEnabled(!isContainGeoFencing);
            holder.ivExcute.setClickable(!isContainGeoFencing);
            holder.itemLay.setDelay(true);
            ViewUtil.preventRepeatedClick(holder.itemLay, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onItemClick(position, bbb, holder.tvTitle, holder.tvExcute, holder.ivExcute, holder.itemLay);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Adds one header row for each non-empty section: 2 manual and 3 automations give 5 + 2 =
        // 7.
        int count = mData.size();
        if (maualSize != 0) count++;
        if (smartSize != 0) count++;
        return count;
    }

    /**
     * One holder class serves both layouts. findViewById returns null for ids the inflated layout
     * lacks, and the bind code touches only tv_scene_head on header rows and only the scene views
     * on item rows.
     */
    public static class HomeSceneListViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sceneBg;
        private AnimCardView itemLay;
        private ImageView sceneSetting;
        private TextView tvTitle;
        private TextView tvExcute;
        private ImageView ivExcute;
        private View grayBg;
        private TextView tv_scene_head;


        public HomeSceneListViewHolder(View itemView) {
            super(itemView);
            sceneBg = itemView.findViewById(R.id.scene_bg);
            itemLay = itemView.findViewById(R.id.item_lay);
            sceneSetting = itemView.findViewById(R.id.scene_setting);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvExcute = itemView.findViewById(R.id.tv_excute);
            ivExcute = itemView.findViewById(R.id.iv_excute);
            grayBg = itemView.findViewById(R.id.gray_bg);
            tv_scene_head = itemView.findViewById(R.id.tv_scene_head);
        }
    }

    /**
     * Callbacks fire only when a listener is set: onManualClick comes from the text execute
     * button, onSmartClick from the switch and onItemClick from the whole card.
     */
    public interface ManualAndSmartClickListener {

        void onItemClick(int position, SmartSceneBean bean, TextView title, TextView execute, ImageView executeImage, CardView item);

        void onManualClick(int position, SmartSceneBean bean, TextView title, TextView execute, CardView item);

        void onSmartClick(SmartSceneBean bean, int position);
    }


}
