/*
 * Runs a photo picker around one GalleryPickManager: the grid adapter is given it, and the done
 * button reads its paths back out. onCreate builds the grid, the album label that opens the
 * AlbumListManager list, and the done handler, then loads the first album. Choosing an album
 * closes the list and swaps in a new GalleryLoader for that album. The MIME type list from the
 * intent goes to the album list and to every loader, and onDestroy releases the current loader and
 * the album list.
 */
package com.tuya.smart.gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.fragment.AlbumListAdapter;
import com.tuya.smart.gallery.fragment.AlbumListManager;
import com.tuya.smart.gallery.fragment.GalleryAdapter;
import com.tuya.smart.gallery.fragment.GalleryPickManager;
import com.tuya.smart.gallery.loader.GalleryLoader;

import java.util.ArrayList;

/**
 * Picks photos from the phone's albums: the photo grid of one album ("All" first), the album list
 * to switch albums, and the done button that hands back the picked paths as "extra_picked".
 * Extras: "extra_max" (most photos to pick, 1 by default), "extra_types" (MIME types to show).
 */
public class GalleryActivity extends BaseActivity implements AlbumListAdapter.OnAlbumClickListener {
    public static final String EXTRA_MAX = "extra_max";
    public static final String EXTRA_TYPES = "extra_types";
    public static final String EXTRA_PICKED = "extra_picked";
    /**
     * Used by both the adapter and the grid's layout manager, so the two agree on four columns.
     */
    private static final int SPAN_COUNT = 4;

    private GalleryAdapter mGalleryAdapter;
    private GalleryLoader mGalleryLoader;
    private GalleryPickManager mPickManager;
    private AlbumListManager mAlbumListManager;
    private ArrayList<String> mTypes;
    private TextView mAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        // getStringArrayListExtra gives null when the extra is absent; that null is passed on
        // unchanged.
        mTypes = getIntent().getStringArrayListExtra(EXTRA_TYPES);
        // With no extra the maximum is 1: after one photo is picked, pickItem refuses any other id
        // but still accepts the same id again.
        mPickManager = new GalleryPickManager(getIntent().getIntExtra(EXTRA_MAX, 1));
        mGalleryAdapter = new GalleryAdapter(SPAN_COUNT);
        mGalleryAdapter.setGalleryPickManager(mPickManager);
        RecyclerView grid = findViewById(R.id.gallery_grid);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        grid.setAdapter(mGalleryAdapter);
        mAlbum = findViewById(R.id.gallery_album);
        // mAlbumListManager is assigned further down; clicks only arrive after onCreate returns,
        // so it is set by then.
        mAlbum.setOnClickListener(v -> mAlbumListManager.showList());
        findViewById(R.id.gallery_done).setOnClickListener(v -> {
            // The copy into an ArrayList is needed because putStringArrayListExtra takes an
            // ArrayList and getPickedPaths returns a List; the order is the picking order.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PICKED, new ArrayList<>(mPickManager.getPickedPaths())));
            finish();
        });
        mAlbumListManager = new AlbumListManager(this, new AlbumListAdapter(this), mTypes);
        showAlbum(null, getString(R.string.ty_gallery_all_img));
    }

    /**
     * Releases the old loader before making the new one, so only one loader feeds the shared
     * adapter; on the first call from onCreate there is none yet.
     */
    private void showAlbum(String bucketId, String name) {
        mAlbum.setText(name);
        if (mGalleryLoader != null) {
            mGalleryLoader.onDestroy();
        }
        mGalleryLoader = new GalleryLoader(this, LoaderManager.getInstance(this), bucketId, mTypes, mGalleryAdapter);
        mGalleryLoader.load();
    }

    @Override
    public void onAlbumClick(String bucketId, String name) {
        mAlbumListManager.close();
        showAlbum(bucketId, name);
    }

    /** The grid's adapter (what the grid shows). */
    public GalleryAdapter getGalleryAdapter() {
        return mGalleryAdapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Never null here, because onCreate always ends by calling showAlbum.
        mGalleryLoader.onDestroy();
        mAlbumListManager.onDestroy();
    }
}
