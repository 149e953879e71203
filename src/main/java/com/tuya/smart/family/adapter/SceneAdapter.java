/*
 * Shows the given list as a RecyclerView of check boxes, one per scene, using the list reference
 * it was handed. Binding sets each box from the bean's isAuth. A user change goes to the listener
 * with the bean, and the listener keeps the new state. The adapter stores no selection of its own.
 */
package com.tuya.smart.family.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.List;

/**
 * One check box per scene, checked when the member holds the scene; a change of check is
 * reported to the listener, which keeps the choice.
 */
public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ViewHolder> {

    public interface OnSelectionChangeListener {
        void onSelectionChange(SceneAuthBean bean, boolean selected);
    }

    private final List<SceneAuthBean> mScenes;
    private final OnSelectionChangeListener mListener;

    public SceneAdapter(List<SceneAuthBean> scenes, OnSelectionChangeListener listener) {
        mScenes = scenes;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        // Full width, so the whole row can be tapped.
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(box);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SceneAuthBean bean = mScenes.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // A recycled box still has the listener for its old bean. Detaching it first stops
        // setChecked from reporting the new bean's state against the old bean.
        box.setOnCheckedChangeListener(null);
        box.setText(bean.getName());
        box.setChecked(bean.isAuth());
        box.setOnCheckedChangeListener((b, checked) -> {
            // A null listener is allowed. Checks then change only on screen.
            if (mListener != null) {
                mListener.onSelectionChange(bean, checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mScenes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(CheckBox box) {
            super(box);
        }
    }
}
