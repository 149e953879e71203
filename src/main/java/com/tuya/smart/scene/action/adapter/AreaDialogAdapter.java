/*
 * Draws each SimpleAreaBean as a padded TextView built in code, bolds the one whose id equals the
 * id given at construction, and reports taps to an optional listener. The list is held by
 * reference, not copied, so a caller that changes it must notify the adapter.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;

import java.util.List;

/** The areas of the top dialog, one row each, the chosen one in bold. */
public class AreaDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<SimpleAreaBean> mAreas;
    /**
     * Fixed at construction; marking a different area as chosen needs a new adapter.
     */
    private final long mChosenId;
    private OnItemClickListener mListener;

    public AreaDialogAdapter(Context context, List<SimpleAreaBean> areas, long chosenId) {
        mContext = context;
        mAreas = areas;
        mChosenId = chosenId;
    }

    /**
     * The click lambda reads this field at tap time, so a listener set later still applies to rows
     * already shown.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        // This is 16dp in pixels: at density 2.0 it gives 32 px on every side.
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // An empty anonymous holder is enough, because the row is the TextView itself and
        // onBindViewHolder casts it back.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SimpleAreaBean area = mAreas.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(area.getName());
        // The weight is set in both cases because a recycled row may still be bold from an earlier
        // binding.
        row.setTypeface(null, area.getAreaId() == mChosenId ? Typeface.BOLD : Typeface.NORMAL);
        row.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(area);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mAreas == null ? 0 : mAreas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SimpleAreaBean simpleAreaBean);
    }
}
