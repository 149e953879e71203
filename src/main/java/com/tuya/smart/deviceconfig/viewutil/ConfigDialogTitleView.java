/*
 * Builds a dialog title bar from a layout with a text view and a close icon, and shows the title
 * passed to the constructor. Tapping the icon calls the abstract disMissDialog, so each subclass
 * decides how the dialog closes and who is told. getContentView hands back the single view
 * inflated in the constructor.
 */
package com.tuya.smart.deviceconfig.viewutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.uispecs.component.dialog.ITitleManager;

import java.lang.ref.WeakReference;

public abstract class ConfigDialogTitleView implements ITitleManager {
    private WeakReference<Context> activityWeakReference;
    private View mContentView;
    private TextView mTitleTv;
    private String title;
    private ImageView mTitleIv;

    public ConfigDialogTitleView(Context activity,String title) {
        activityWeakReference = new WeakReference<>(activity);
        this.title = title;
        LayoutInflater inflater = LayoutInflater.from(activityWeakReference.get());
        mContentView = inflater.inflate(R.layout.dialog_title_view, null);
        initView();
    }

    private void initView() {
        mTitleTv = (TextView) mContentView.findViewById(R.id.dialog_title_tv);
        // This text can be replaced later through setTitleText.
        mTitleTv.setText(title);
        mTitleIv= (ImageView) mContentView.findViewById(R.id.dialog_title_iv);
        mTitleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissDialog();
            }
        });
    }

    public void setTitleText(String title) {
        mTitleTv.setText(title);
    }

    /**
     * Called from the close icon's click listener on the UI thread. Implementations must close the
     * dialog themselves; this class does not.
     */
    protected abstract void disMissDialog();

    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView() {
        return mContentView;
    }
}
