/*
 * Builds the body of a dialog: a seek bar with plus and minus buttons, set up from a
 * ContentTypeSeekBarBean. In the two percent types the bar runs on a 0–100 or 1–100 scale, and
 * getData maps the bar's progress back to the bean's own min–max range. Every change of progress
 * writes that value back into the bean. Releasing the bar or tapping a button reports the bean's
 * position and value to the listener, but only when the listener is a ConfirmReturnListener.
 * showIndicator and hideIndicator control the seek bar's floater, using a handler on the main
 * thread.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.SeekBar;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.PercentUtils;

import java.lang.ref.WeakReference;

public class ContentProgressManager implements IContentManager {
    public static final int PROGRESS_TYPE_NUM = 0;
    public static final int PROGRESS_TYPE_PERCENT = 1;
    public static final int PROGRESS_TYPE_PERCENT_ZERO = 2;
    public static final int PROGRESS_TYPE_PERCENT_ONE = 3;
    private ContentTypeSeekBarBean mBean;
    private WeakReference<Context> activityWeakReference;
    private View mContentView;
    private SeekBar seekbar;
    private TextView mTvLeft;
    private TextView mTvRight;
    private ImageView ivAdd;
    private ImageView ivDelete;
    /**
     * Starting progress in the bar's units, which is a percent in the percent types and the raw
     * value otherwise.
     */
    private int setcurrent;
    private IDialogListener listener;
    /**
     * The constructor always replaces this with the bean's position, which is passed to every
     * onStop callback.
     */
    private int position = -1;
    Handler handler = new Handler(Looper.getMainLooper());

    public ContentProgressManager(Context activity, ContentTypeSeekBarBean bean, IDialogListener dialogListener) {
        activityWeakReference = new WeakReference<>(activity);
        this.mBean = bean;
        this.listener = dialogListener;
        this.position = bean.getPosition();
        // The context was stored just above and is still held by the caller here, so get() cannot
        // return null at this point.
        LayoutInflater inflater = LayoutInflater.from(activityWeakReference.get());
        // Inflated without a parent; getContentView hands this view to the dialog, which attaches
        // it.
        mContentView = inflater.inflate(R.layout.uipsecs_layout_family_dialog_content_percent_progress, (ViewGroup) null);
        initView();

    }

    private void initView() {
        ivAdd = mContentView.findViewById(R.id.iv_add);
        ivDelete = mContentView.findViewById(R.id.iv_delete);
        mTvLeft = mContentView.findViewById(R.id.tv_left);
        mTvRight = mContentView.findViewById(R.id.tv_right);
        seekbar = mContentView.findViewById(R.id.seekbar);
        seekbar.setStep(mBean.getStep());
        seekbar.setScale(mBean.getScale());
        int setmax = mBean.getMax();
        int setmin = mBean.getMin();
        setcurrent = mBean.getCurrent();

        // Type 0 keeps the bean's raw min, max and current. Any other type shows percent, but only
        // types 2 and 3 rescale the range, so type 1 shows percent over the raw range.
        if (mBean.getType() == PROGRESS_TYPE_NUM) {
            seekbar.setProgressType(mBean.getType());

        } else {

            seekbar.setProgressType(PROGRESS_TYPE_PERCENT);
            if (mBean.getType() == PROGRESS_TYPE_PERCENT_ZERO) {
                setmax = 100;
                setmin = 0;
                setcurrent = PercentUtils.valueToPercent(mBean.getCurrent(), mBean.getMin(), mBean.getMax());
            } else if (mBean.getType() == PROGRESS_TYPE_PERCENT_ONE) {
                setmax = 100;
                setmin = 1;
                setcurrent = PercentUtils.valueToPercentFromOne(mBean.getCurrent(), mBean.getMin(), mBean.getMax());
            }

        }
        seekbar.setUnit(mBean.getUnit());
        seekbar.setMax(setmax);
        seekbar.setMin(setmin);
        seekbar.setProgress(setcurrent);

        seekbar.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener){
                    ((FamilyDialogUtils.ConfirmReturnListener)listener).onStop(position,getData());
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // getData returns a boxed int, so the cast holds, and the value stored is already
                // converted back from percent.
                mBean.setCurrent((Integer) getData());
                // currentObject holds the value only while it differs from the bean's first value,
                // and is null otherwise.
                if (mBean.getFirst() != (Integer) getData()) {
                    mBean.setCurrentObject(getData());
                } else {
                    mBean.setCurrentObject(null);
                }
            }
        });

        mTvLeft.setVisibility(View.GONE);
        mTvRight.setVisibility(View.GONE);
        ivAdd.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);

        // The array needs at least two entries: index 0 for minus and index 1 for plus. With fewer
        // entries the layout's own images stay.
        if (mBean.getIconResourceId() != null && mBean.getIconResourceId().length > 1) {
            ivAdd.setImageResource(mBean.getIconResourceId()[1]);
            ivDelete.setImageResource(mBean.getIconResourceId()[0]);
        }
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one step from the current progress, for example from 40 to 45 with step 5.
                // Range limits are left to the SeekBar.
                seekbar.setProgress(seekbar.getProgress() + mBean.getStep());
                seekbar.showFloater();
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener){
                    ((FamilyDialogUtils.ConfirmReturnListener)listener).onStop(position,getData());
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekbar.setProgress(seekbar.getProgress() - mBean.getStep());

                seekbar.showFloater();
                if (listener != null && listener instanceof FamilyDialogUtils.ConfirmReturnListener){
                    ((FamilyDialogUtils.ConfirmReturnListener)listener).onStop(position,getData());
                }
            }
        });
    }

    /**
     * Both delays count from this call, so the floater shows after 400 ms and hides at 1500 ms,
     * which keeps it visible for about 1100 ms.
     */
    public void showIndicator() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekbar.showFloater(seekbar);
            }
        }, 400);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seekbar.hideFloater();
            }
        }, 1500);
    }

    public void hideIndicator() {
        seekbar.hideFloater();
    }

    @Override
    public void onDestroy() {
        // Only drops the context reference; the views and any runnables already posted to the
        // handler are left as they are.
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        return mContentView;
    }

    @Override
    public Object getData() {
        // Types 2 and 3 convert the percent back to the bean's range; types 0 and 1 return the raw
        // progress.
        int value = seekbar.getProgress();
        if (mBean.getType() == PROGRESS_TYPE_PERCENT_ZERO) {
            value = PercentUtils.percentToValue(value, mBean.getMin(), mBean.getMax());
        } else if (mBean.getType() == PROGRESS_TYPE_PERCENT_ONE) {
            value = PercentUtils.percentToValueFromOne(value, mBean.getMin(), mBean.getMax());
        }
        return value;
    }


}
