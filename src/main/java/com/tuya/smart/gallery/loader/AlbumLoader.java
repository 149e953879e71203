/*
 * Builds an album list for a LoaderManager from the external media store. Each query row is one
 * bucket (folder) of images of the selected MIME types, with a per-bucket file count, and a
 * synthetic "All" row comes before them. load() starts or reuses loader 1, and onCreateLoader
 * assembles the grouped query. AlbumLoadCursor runs that query off the main thread and prepends
 * the summary row, and the finished cursor is swapped into the adapter. onDestroy removes the
 * loader, and a reset swaps in null.
 */
package com.tuya.smart.gallery.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.fragment.AlbumListAdapter;
import com.tuya.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {


    /**
     * id for {@link LoaderManager}
     */
    private static final int ID_LOADER_ALBUM = 1;

    /**
     * the selected media types e.g:jpg、png、tif etc.
     */
    private ArrayList<String> mSelectedTypes;

    /**
     * the default id of "All" folder
     */
    public static final String ALBUM_ID_ALL = "-1";

    /**
     * the default name of "All" folder
     */
    public static final String ALBUM_NAME_ALL = "All";

    private Context mContext;

    /**
     * the adapter of the list in albums page
     */
    AlbumListAdapter mAlbumAdapter;

    private LoaderManager mLoaderManager;

    private static final String BUCKET_ORDER_BY = "datetaken DESC";

    /**
     * {@link MediaStore.Files.FileColumns#MEDIA_TYPE} = {@link MediaStore.Files.FileColumns#MEDIA_TYPE_IMAGE} or
     * {@link MediaStore.Files.FileColumns#MEDIA_TYPE_VIDEO}
     */
    private static final String SELECTION_FOR_SINGLE_MEDIA_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?%s AND " +
            MediaStore.Files.FileColumns.SIZE + ">0) GROUP BY (" + MediaStore.MediaColumns.BUCKET_ID;

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    public static final String COLUMN_COUNT = "count";

    /**
     * COUNT(*) aliased as count gives each grouped bucket's number of matching files, which
     * AlbumLoadCursor reads back by that column name.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.ORIENTATION,
            "COUNT(*) AS " + COLUMN_COUNT,

    };

    /**
     * Lists the same columns in the same order as PROJECTION, but names the alias instead of the
     * COUNT expression, so the synthetic "All" row lines up with the query rows in the merged
     * cursor.
     */
    private static final String[] COLUMNS = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.ORIENTATION,
            COLUMN_COUNT,
    };


    public AlbumLoader(@NonNull Context context, @NonNull AlbumListAdapter adapter, LoaderManager loaderManager, ArrayList<String> selectedTypes) {
        mContext = context;
        mAlbumAdapter = adapter;
        mLoaderManager = loaderManager;
        mSelectedTypes = selectedTypes;
    }


    /**
     * load data
     */
    public void load() {
        // initLoader calls onCreateLoader only if no loader with this id exists; otherwise it
        // reuses that loader and redelivers its last result to these callbacks.
        mLoaderManager.initLoader(ID_LOADER_ALBUM, new Bundle(), this);
    }

    /**
     * destroy the album loader
     */
    public void onDestroy() {
        mLoaderManager.destroyLoader(ID_LOADER_ALBUM);
    }


    /**
     * set album list adapter
     *
     * @param albumAdapter the adapter that receives the album cursor
     */
    public void setAlbumAdapter(AlbumListAdapter albumAdapter) {
        this.mAlbumAdapter = albumAdapter;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The argument array must match getSelect's placeholders in order: the media type first,
        // then one value per selected MIME type. The bucket argument is null, and the selection
        // has no bucket placeholder.
        return new AlbumLoadCursor(mContext,QUERY_URI,
                PROJECTION, getSelect(),QueryUtil.
                getSelectionAlbumArgsForeMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, null,
                mSelectedTypes), BUCKET_ORDER_BY);
    }

    /**
     * Example: with two selected types the result is media_type=? AND mime_type IN (two
     * placeholders) AND _size>0) GROUP BY (bucket_id. With a null or empty list the IN clause is
     * left out.
     */
    private String getSelect() {

        String selectMimeType = "";
        if (mSelectedTypes != null && mSelectedTypes.size() > 0) {
            selectMimeType = String.format(" AND " + MediaStore.MediaColumns.MIME_TYPE + " IN (%s)",
                    QueryUtil.genQueryHolder(mSelectedTypes.size()));
        }

        return String.format(SELECTION_FOR_SINGLE_MEDIA_TYPE, selectMimeType);
    }


    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // CursorLoader closes a cursor it replaces or resets, so the adapter must drop it; that is
        // why onLoaderReset swaps in null.
        mAlbumAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mAlbumAdapter.swapCursor(null);
    }

    /**
     * A CursorLoader whose background load puts one "All" row, summarising every bucket returned
     * by the grouped query, ahead of the bucket rows.
     */
    public static class AlbumLoadCursor extends CursorLoader {
        public AlbumLoadCursor(Context context,Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            super(context, uri, projection, selection, selectionArgs, sortOrder);
        }

        @Override
        protected Cursor onLoadInBackground() {
            // super.loadInBackground runs the query on the loader's worker thread. A null result
            // still yields an "All" row with count 0, an empty cover path and orientation 0.
            Cursor albums = super.loadInBackground();

            MatrixCursor allAlbum = new MatrixCursor(COLUMNS);
            int totalCount = 0;
            String allAlbumCoverPath = "";
            int orientation = 0;
            if (albums != null) {
                while (albums.moveToNext()) {
                    // Sums the per-bucket counts: buckets of 12 and 5 files give an "All" count of
                    // 17.
                    totalCount += albums.getInt(albums.getColumnIndex(COLUMN_COUNT));
                }
                // The loop leaves the cursor past its last row, so moveToFirst rewinds it. The
                // first bucket in datetaken order then supplies the "All" cover path and
                // orientation.
                if (albums.moveToFirst()) {
                    //set cover path for "ALL" folder.
                    allAlbumCoverPath = albums.getString(albums.getColumnIndex(MediaStore.MediaColumns.DATA));
                    orientation = albums.getInt(albums.getColumnIndex(MediaStore.MediaColumns.ORIENTATION));
                }
            }

            // ALBUM_ID_ALL fills both the id and the bucket id, and GalleryLoader.getQueryString
            // treats that value as a request for every image. The name comes from a string
            // resource, not from ALBUM_NAME_ALL.
            allAlbum.addRow(new String[]{ALBUM_ID_ALL, ALBUM_ID_ALL, getContext().getResources().getString(R.string.ty_gallery_all_img),
                    allAlbumCoverPath, String.valueOf(orientation), String.valueOf(totalCount)
            });
            // The "All" row sits at position 0, and the bucket rows follow from position 1 onward.
            return new MergeCursor(new Cursor[]{allAlbum, albums});
        }
    }
}
