/*
 * Shows a horizontal row of filter chips, one for each LabelInfoBean, each with its label's text
 * and count. At most one label is chosen at a time, held in chooseLabel. A chip tap selects its
 * label, or clears the choice if that label was already chosen, then redraws every chip and
 * reports the new choice, possibly null, to OnLabelClick. removeLabelInfo drops an entry and can
 * also clear the choice and report null. LabelItemDecoration supplies the space after each chip.
 */
package com.tuya.smart.lighting.widget.device.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.bean.LabelInfoBean;
import com.tuya.smart.utils.DensityUtil;
import com.tuya.smart.widget.R;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    private Context mContext;
    private List<LabelInfoBean> mData;

    public LabelAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    private Label chooseLabel;
    private boolean hideNumber = false;

    public void updateData(List<LabelInfoBean> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * hideNumber is stored even when data is null, while the list is replaced only for a non-null
     * argument.
     */
    public void updateData(List<LabelInfoBean> data, boolean hideNumber) {
        this.hideNumber = hideNumber;
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Labels are compared by reference, so the first entry whose label is the same enum constant
     * wins. A null label or an empty list returns null.
     */
    public LabelInfoBean findLabelInfo(Label label) {
        LabelInfoBean labelInfo = null;
        if (label != null && mData.size() > 0) {
            for (LabelInfoBean tempLabelInfoBean : mData) {
                if (tempLabelInfoBean.getLabel() == label) {
                    labelInfo = tempLabelInfoBean;
                    break;
                }
            }
        }

        return labelInfo;
    }

    /**
     * The entry is removed only if present. After that, the choice is cleared and null is reported
     * whenever the chosen label is MASTER_GROUP_LOST, whichever entry was passed in, and even if
     * none was removed.
     */
    public void removeLabelInfo(LabelInfoBean labelInfoBean) {
        if (mData == null || labelInfoBean == null) {
            return;
        }

        if (mData.contains(labelInfoBean)) {
            mData.remove(labelInfoBean);
            notifyDataSetChanged();
        }

        if (chooseLabel == Label.MASTER_GROUP_LOST) {
            chooseLabel = null;
            if (onLabelClick != null) {
                onLabelClick.onClick(null);
            }
        }
    }

    /**
     * Sets the choice without calling OnLabelClick. Only taps and removeLabelInfo report to the
     * listener.
     */
    public void setChooseLabel(Label label) {
        this.chooseLabel = label;
        notifyDataSetChanged();
    }

    public Label getChooseLabel() {
        return chooseLabel;
    }

    private OnLabelClick onLabelClick;

    public void setOnLabelClick(OnLabelClick onLabelClick) {
        this.onLabelClick = onLabelClick;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lighting_type_item_label, null));
    }

    @Override
    public void onBindViewHolder(LabelViewHolder labelViewHolder, int position) {
        LabelInfoBean bean = mData.get(position);
        String strLabel = "";
        // Text is the label's string, a space, then the count, for example UN_AREA with count 3
        // shows its title followed by " 3". A label outside these three cases gets empty text.
        switch (bean.getLabel()) {
            case UN_AREA: {
                strLabel = mContext.getResources().getString(R.string.dev_label_un_area)
                        + " " + bean.getCount();
                break;
            }
            case ILLEGAL: {
                strLabel = mContext.getResources().getString(R.string.dev_label_illegal)
                        + " " + bean.getCount();
                break;
            }
            case MASTER_GROUP_LOST: {
                strLabel = mContext.getResources().getString(R.string.ty_lamp_device_ungroup_category_title)
                        + " " + bean.getCount();
                break;
            }
            default:
                break;
        }
        labelViewHolder.tv.setText(strLabel);
        // Unchosen chips use gray text on a gray outline. The chosen chip gets a white fill and
        // red text, except UN_AREA, which stays gray.
        if (chooseLabel == null || chooseLabel != bean.getLabel()) {
            labelViewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            labelViewHolder.tv.setBackgroundResource(R.drawable.lighting_rec_stroke_gray);
        } else {
            if (bean.getLabel() == Label.UN_AREA) {
                labelViewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_gray));
            } else {
                labelViewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.txt_red));
            }
            labelViewHolder.tv.setBackgroundResource(R.drawable.lighting_rec_fill_white);
        }

        // A new listener is set on every bind and captures this row's bean, so a recycled chip
        // reports the label it now shows.
        labelViewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chosen chip clears the choice, and tapping any other chip moves the
                // choice to it. Every chip is redrawn so that the previously chosen one loses its
                // highlight.
                if (chooseLabel == null || chooseLabel != bean.getLabel()) {
                    LabelAdapter.this.chooseLabel = bean.getLabel();
                } else {
                    LabelAdapter.this.chooseLabel = null;
                }

                LabelAdapter.this.notifyDataSetChanged();

                if (onLabelClick != null) {
                    onLabelClick.onClick(chooseLabel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public LabelViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Adds 16dp to the right of every chip, the last one included, and no other spacing.
     */
    public static class LabelItemDecoration extends RecyclerView.ItemDecoration {
        Context mContext;

        public LabelItemDecoration(Context context) {
            mContext = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int padding = DensityUtil.dip2px(mContext, 16);
            outRect.set(0, 0, padding, 0);
        }
    }

    public interface OnLabelClick {
        void onClick(Label label);
    }
}
