/*
 * Supplies the dialog body: a RecyclerView that lists the items with checkboxes through
 * ContentChoiceViewAdapter. getContentView records the dialog it is given so callers can reach it
 * later through getDialog. getData returns the adapter's check array, which the adapter flips in
 * place as rows are tapped.
 */
package com.tuya.smart.deviceconfig.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.uispecs.component.dialog.IContentManager;

import java.lang.ref.WeakReference;

public class ConfigMultipleChoiceView implements IContentManager {
    private WeakReference<Context> activityWeakReference;
    private View mContentView;
    private ContentChoiceViewAdapter adapter;
    private RecyclerView mRv;
    private String[] items;
    private boolean[] checkedItems;
    /**
     * Null until getContentView is called, so getDialog returns null before then.
     */
    private Dialog mDialog;

    public ConfigMultipleChoiceView(Context activity, String[] items, boolean[] checkedItems) {
        activityWeakReference = new WeakReference<>(activity);
        this.items = items;
        // The adapter indexes checkedItems by each item's position, so this array needs at least
        // as many entries as items.
        this.checkedItems = checkedItems;
        LayoutInflater inflater = LayoutInflater.from(activityWeakReference.get());
        mContentView = inflater.inflate(R.layout.config_layout_family_dialog_content_list, null);
        initView();
    }

    private void initView() {
        mRv = (RecyclerView) mContentView.findViewById(com.tuya.smart.uispecs.R.id.rv_text);
        // The weak reference still resolves here because the caller holds the context while the
        // constructor runs.
        mRv.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));
        adapter = new ContentChoiceViewAdapter(items, checkedItems, activityWeakReference.get());
        mRv.setAdapter(adapter);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        mDialog = dialog;
        return mContentView;
    }

    @Override
    public Object getData() {
        return adapter.getCheckItems();
    }
}
