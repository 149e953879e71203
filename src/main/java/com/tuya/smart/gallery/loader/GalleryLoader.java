/*
 * Loads the image list for one album, or for every album, from the external media store and hands
 * the cursor to a GalleryAdapter. The constructor fixes the bucket id and MIME types.
 * getQueryString turns them into a selection whose placeholders QueryUtil fills with matching
 * arguments. onCreateLoader then builds a plain CursorLoader sorted by datetaken, newest first.
 * load() and onDestroy start and remove loader 2, and finished or reset results are swapped into
 * the adapter.
 */
package com.tuya.smart.gallery.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.tuya.smart.gallery.fragment.GalleryAdapter;
import com.tuya.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

public class GalleryLoader implements LoaderManager.LoaderCallbacks<Cursor>{

    /**
     *  id for {@link LoaderManager}
     */
    private static final int ID_LOADER_GALLERY_IMAGE = 2;

    /**
     * {@link MediaStore.Files.FileColumns#MEDIA_TYPE} = {@link MediaStore.Files.FileColumns#MEDIA_TYPE_IMAGE}
     */
    private static final String SELECTION_ALL = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " +
            MediaStore.Files.FileColumns.SIZE + ">0";

    /**
     * {@link MediaStore.Files.FileColumns#MEDIA_TYPE} = {@link MediaStore.Files.FileColumns#MEDIA_TYPE_IMAGE},
     * {@link MediaStore.MediaColumns#BUCKET_ID} = selected album id
     */
    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND "+
            " " + MediaStore.MediaColumns.BUCKET_ID+"=? AND "+
            MediaStore.Files.FileColumns.SIZE + ">0";

    @NonNull
    public static String getQueryString(String selectedAlbum, ArrayList<String> selectedTypes){

        String ret ="";
        boolean queryAll =  AlbumLoader.ALBUM_ID_ALL.equals(selectedAlbum) || TextUtils.isEmpty(selectedAlbum);

        if(queryAll){
            ret = SELECTION_ALL;
        }else{
            ret = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
        }

        if(null!=selectedTypes && 0 != selectedTypes.size()){
            ret += String.format( " AND "+MediaStore.MediaColumns.MIME_TYPE+" IN (%s)",
                    QueryUtil.genQueryHolder(selectedTypes.size()));
        }
        return ret;
    }


    private static final String ORDER_BY = "datetaken DESC";
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     *  {@link MediaStore.Files.FileColumns#MEDIA_TYPE} is not in.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.DURATION
    };

    Context mContext;

    LoaderManager mLoaderManager;

    GalleryAdapter mGalleryAdapter;

    /**
     * current album id
     */
    String mBuckId;
    /**
     * the selected type of the image .e.g:jpg、png etc.
     */
    ArrayList<String> mImageSelectedTypes;


    public  GalleryLoader(@NonNull Context context, @NonNull LoaderManager loaderManager,
                          String buckId, ArrayList<String> selectedTypes, @NonNull GalleryAdapter galleryAdapter){

        mContext =context;
        mLoaderManager = loaderManager;
        mGalleryAdapter = galleryAdapter;
        mBuckId = buckId;
        mImageSelectedTypes = selectedTypes;

    }


    /**
     * load data
     */
    public void load(){
        // initLoader calls onCreateLoader only when no loader with id 2 exists yet. An existing
        // loader is reused with its old query, so a different bucket or type list takes effect
        // only after that loader is destroyed or restarted.
        mLoaderManager.initLoader(ID_LOADER_GALLERY_IMAGE, new Bundle(),this);
    }



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The media type, bucket id and type list given to QueryUtil must produce arguments that
        // match the placeholders getQueryString builds for the same bucket and types.
        return new CursorLoader(mContext, QUERY_URI,
                PROJECTION, getQueryString(mBuckId,mImageSelectedTypes),
                QueryUtil.getSelectionAlbumArgsForeMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, mBuckId
                        , mImageSelectedTypes), ORDER_BY);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // CursorLoader closes a cursor it replaces or resets, so onLoaderReset hands the adapter
        // null to drop its reference.
        mGalleryAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mGalleryAdapter.swapCursor(null);
    }

    /**
     * destroy the gallery loader
     */
    public void onDestroy() {
        // Removes loader 2 and its cursor, so a later load() builds a fresh loader from the
        // current fields.
        mLoaderManager.destroyLoader(ID_LOADER_GALLERY_IMAGE);
    }

}
