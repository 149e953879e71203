/*
 * Loads albums into a shared adapter as soon as it is constructed, and shows or hides them in an
 * AlbumListFragment on demand. Each showList call creates a fresh fragment bound to the same
 * loader and adapter, and close dismisses only the most recently created one. onDestroy passes
 * teardown on to the loader.
 */
package com.tuya.smart.gallery.fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.gallery.loader.AlbumLoader;

import java.util.ArrayList;

/**
 * Album list manager
 * Delegate album list-related capabilities
 */
public class AlbumListManager {
    private AlbumListFragment mCurrentFragment;
    private AppCompatActivity mActivity;
    private AlbumLoader mAlbumLoader;
    private AlbumListAdapter mAdapter;

    public AlbumListManager(AppCompatActivity activity, AlbumListAdapter adapter, ArrayList<String> imageFilterList) {
        this.mActivity = activity;
        mAdapter = adapter;
        initLoader(imageFilterList);
    }

    public void showList() {
        mCurrentFragment = new AlbumListFragment();
        mCurrentFragment.showAlbumList(mActivity.getSupportFragmentManager(), mAlbumLoader, mAdapter, 50);
    }

    public void close() {
        if (mCurrentFragment != null) {
            mCurrentFragment.dismiss();
        }
    }

    /**
     * Loading starts here, in the constructor, so the adapter can be filled before any list is
     * shown.
     */
    private void initLoader(ArrayList<String> imageFilterList) {
        mAlbumLoader = new AlbumLoader(mActivity, mAdapter, mActivity.getSupportLoaderManager(), imageFilterList);
        mAlbumLoader.load();
    }

    public void onDestroy() {
        mAlbumLoader.onDestroy();
    }
}
