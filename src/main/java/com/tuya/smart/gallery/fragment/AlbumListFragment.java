/*
 * Shows the album list as a dialog over the grid. showAlbumList has to run before the dialog is
 * created, because it supplies the adapter that onCreateView attaches and the height share that
 * onStart applies; it also points the loader at that adapter.
 */
package com.tuya.smart.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.loader.AlbumLoader;

/**
 * The album list shown over the grid.
 */
public class AlbumListFragment extends DialogFragment {
    /**
     * Held only in fields, not in the fragment's arguments, so they are set only through
     * showAlbumList.
     */
    private AlbumListAdapter mAdapter;
    private int mMaxHeightPercent;

    /** Shows the list; maxHeightPercent caps its height as a share of the screen. */
    public void showAlbumList(FragmentManager manager, AlbumLoader loader, AlbumListAdapter adapter, int maxHeightPercent) {
        mAdapter = adapter;
        mMaxHeightPercent = maxHeightPercent;
        // Makes the loader's album results reach the same adapter this list shows.
        loader.setAlbumAdapter(adapter);
        show(manager, "album_list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.gallery_album_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Multiplying before dividing keeps integer precision: a 2000 px screen at 60 percent
            // gives 2000 * 60 / 100 = 1200 px.
            int height = getResources().getDisplayMetrics().heightPixels * mMaxHeightPercent / 100;
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }
}
