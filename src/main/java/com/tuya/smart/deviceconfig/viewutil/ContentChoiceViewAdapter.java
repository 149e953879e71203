/*
 * Binds each item string to a row with a text view and an animated checkbox. Checked rows use the
 * title color and unchecked rows use the description color. A tap anywhere on a row flips the
 * matching entry in the shared boolean array and rebinds that row. The array is therefore both the
 * display state and the result that getCheckItems returns.
 */
package com.tuya.smart.deviceconfig.viewutil;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;

public class ContentChoiceViewAdapter extends RecyclerView.Adapter<ContentChoiceViewAdapter.ContentChoiceViewHolder> {
    private String[] items;
    private boolean[] checkItems;
    private Context mContext;

    /**
     * Returns the array itself, so callers see every toggle made so far.
     */
    public boolean[] getCheckItems() {
        return checkItems;
    }

    public ContentChoiceViewAdapter(String[] items, boolean[] checkItems, Context mContext) {
        this.items = items;
        this.checkItems = checkItems;
        this.mContext = mContext;
    }

    @Override
    public ContentChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentChoiceViewHolder(View.inflate(mContext, R.layout.config_item_family_dialog_content_single_choice, null));
    }

    @Override
    public void onBindViewHolder(final ContentChoiceViewHolder holder, int position) {
        // The checkbox cannot toggle on its own, which leaves the row listener as the only thing
        // that changes the state.
        holder.mCheckBox.setClickable(false);
        // A new listener is set on every bind, so the captured position matches whichever row the
        // holder currently shows.
        final int adapterPosition = position;
        holder.mTv.setText(items[adapterPosition]);
        holder.mTv.getLineCount();

        holder.mTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // With checkItems {true, false}, row 0 shows checked in the title color and row 1 shows
        // unchecked in the description color.
        if (checkItems[adapterPosition]) {
            holder.mCheckBox.setChecked(true, true);
            holder.mTv.setTextColor(mContext.getResources().getColor(com.tuya.smart.uispecs.R.color.uispecs_text_color_title));
        } else {
            holder.mCheckBox.setChecked(false, true);
            holder.mTv.setTextColor(mContext.getResources().getColor(com.tuya.smart.uispecs.R.color.uispecs_text_color_desc));
        }

        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping row 1 of {true, false} makes the array {true, true}.
                // notifyItemChanged(1) then rebinds that row, which redraws it as checked.
                if (checkItems[adapterPosition]) {
                    checkItems[adapterPosition] = false;
                } else {
                    checkItems[adapterPosition] = true;
                }
                notifyItemChanged(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows items alone, so checkItems must be at least this long or binding will
        // throw.
        return items.length;
    }

    /**
     * Caches the row's container, text and checkbox so each bind avoids repeated view lookups.
     */
    static class ContentChoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView mTv;
        public CheckBoxWithAnim mCheckBox;
        public LinearLayout mRl;

        public ContentChoiceViewHolder(View itemView) {
            super(itemView);
            mRl=(LinearLayout) itemView.findViewById(R.id.rl);
            mTv = (TextView) itemView.findViewById(R.id.tv);
            mCheckBox = (CheckBoxWithAnim) itemView.findViewById(R.id.checkbox);
        }
    }
}
