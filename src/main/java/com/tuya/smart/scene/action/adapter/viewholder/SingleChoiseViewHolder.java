/*
 * Binds one area or device row in the selection list, showing the name, an icon chosen by item
 * type, a check mark and an optional arrow. Its look comes from defaults that setUiMap overrides
 * before each render, and the adapter always calls setUiMap first. The constructor fixes the
 * layout by source. Taps on the check box and on the card are turned into toggle or open events on
 * the adapter's listener, depending on item type and source.
 */
package com.tuya.smart.scene.action.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.AreaSelectAdapter;
import com.tuya.smart.scene.base.bean.AreaSelectBean;

import java.util.HashMap;

public class SingleChoiseViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView checkItemView;
    private final SimpleDraweeView iconImageView;
    private final TextView itemNameView;
    private final TextView deviceCountView;
    private final ImageView arrowImageView;
    private AreaSelectAdapter.OnAreaClickListener clickListener;
    private final CardView cardView;
    private int source;

    /**
     * The drawable defaults here are also the fallbacks setUiMap uses when it is given -1.
     */
    private int mCheckedDrawable = R.drawable.dev_choose;
    private int mUnCheckedDrawable = R.drawable.uispecs_svg_unchecked;
    /**
     * -1 leaves the card's own radius and background untouched in render.
     */
    private float mCardViewRadius = -1;
    private int mCardViewBackgroundColor = -1;

    public SingleChoiseViewHolder(View itemView, int source, AreaSelectAdapter.OnAreaClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.source = source;
        cardView = itemView.findViewById(R.id.cv_card_view);
        checkItemView = itemView.findViewById(R.id.cb_item_checked);
        iconImageView = itemView.findViewById(R.id.iv_icon);
        itemNameView = itemView.findViewById(R.id.tv_name);
        deviceCountView = itemView.findViewById(R.id.tv_total_device);
        arrowImageView = itemView.findViewById(R.id.iv_arrow);
        // With source 0 the check box is hidden and the card is shifted left by dp_17 to take the
        // freed space.
        if (source == 0) {
            checkItemView.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).leftMargin = (int) MicroContext.getApplication().getResources().getDimension(R.dimen.dp_17);
        } else {
            checkItemView.setVisibility(View.VISIBLE);
        }
    }

    public void render(AreaSelectBean areaBean, int position) {
        // Only type 0 items, which can be opened into a child list, show the arrow; the device
        // count is always hidden.
        arrowImageView.setVisibility(areaBean.getType() == 0 ? View.VISIBLE : View.GONE);
        deviceCountView.setVisibility(View.GONE);
        if (mCardViewRadius != -1){
            cardView.setRadius(mCardViewRadius);
        }
        if (mCardViewBackgroundColor != -1){
            cardView.setBackgroundResource(mCardViewBackgroundColor);
        }
        itemNameView.setText(areaBean.getName());
        deviceCountView.setText(String.valueOf(areaBean.getClientCount()));

        // Type 0 uses a local icon resource, and type 1 loads the URL through Fresco or falls back
        // to the default device icon; any other type leaves the icon unchanged.
        if (areaBean.getType() == 0) {
            iconImageView.setImageResource(areaBean.getIconResId());
        } else if (areaBean.getType() == 1) {
            if (!TextUtils.isEmpty(areaBean.getIconUrl())) {
                iconImageView.setImageURI(areaBean.getIconUrl());
            } else {
                iconImageView.setImageResource(R.drawable.homepage_dev_default_icon);
            }
        }

        // The check mark follows the bean's flag, so a toggle shows only after the adapter
        // rebinds.
        checkItemView.setImageResource(areaBean.isChecked() ? mCheckedDrawable : mUnCheckedDrawable);

        // A check box tap always means toggle, whatever the item type.
        checkItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCheckedStateChanged(areaBean, position);
                }
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with source 0 a type 1 card opens the item, with any other source
                // it toggles it, and a type 0 card opens its child list.
                if (areaBean.getType() == 1) {
                    if (source == 0) {
                        clickListener.onItemClick(areaBean, position);
                    } else {
                        if (clickListener != null) {
                            clickListener.onCheckedStateChanged(areaBean, position);
                        }
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.onItemClick(areaBean, position);
                    }
                }
            }
        });
    }

    /**
     * All four keys must be present, as disposeMap fills them. A drawable of -1 becomes the
     * default, while the radius and background keep -1 so that render skips them.
     */
    public void setUiMap(HashMap<String, Number> map) {
        Number check_drawable = map.get(AreaSelectAdapter.CHECK_DRAWABLE);
        Number uncheck_drawable = map.get(AreaSelectAdapter.UNCHECK_DRAWABLE);
        Number card_view_radius = map.get(AreaSelectAdapter.CARD_VIEW_RADIUS);
        Number card_view_background = map.get(AreaSelectAdapter.CARD_VIEW_BACKGROUND);

        mCheckedDrawable = check_drawable.intValue() == -1 ? R.drawable.dev_choose : check_drawable.intValue();
        mUnCheckedDrawable = uncheck_drawable.intValue() == -1 ? R.drawable.uispecs_svg_unchecked : uncheck_drawable.intValue();
        mCardViewRadius = card_view_radius.floatValue();
        mCardViewBackgroundColor = card_view_background.intValue();
    }
}
