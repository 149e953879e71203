/*
 * One page of a scene pager, listing scenes with checks in a RecyclerView. The host builds it with
 * newInstance, sets the selection listener and pushes scenes with setScenes. onCreateView wraps
 * the shared mScenes list in a new SceneAdapter. onDestroyView drops that adapter, so later
 * setScenes calls only refill the list until a new view is built.
 */
package com.tuya.smart.family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.family.adapter.SceneAdapter;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the scene pager: the manual scenes (position 0) or the automations (any other
 * position), each with a check through SceneAdapter. The host hands it the scenes.
 */
public class SceneListFragment extends Fragment {
    private static final String POSITION = "position";

    /**
     * The same list object is handed to the adapter, so setScenes refills it in place rather than
     * replacing it.
     */
    private final List<SceneAuthBean> mScenes = new ArrayList<>();
    /**
     * Read only when the adapter is built in onCreateView; a listener set after that does not
     * reach the current adapter.
     */
    private SceneAdapter.OnSelectionChangeListener mListener;
    private SceneAdapter mAdapter;

    public static SceneListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        SceneListFragment fragment = new SceneListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public boolean isManual() {
        // requireArguments throws IllegalStateException when the fragment was not built by
        // newInstance or otherwise given arguments.
        return requireArguments().getInt(POSITION) == 0;
    }

    public void setOnSelectionChangeListener(SceneAdapter.OnSelectionChangeListener listener) {
        mListener = listener;
    }

    public void setScenes(List<SceneAuthBean> scenes) {
        mScenes.clear();
        mScenes.addAll(scenes);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new SceneAdapter(mScenes, mListener);
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
    }
}
