/*
 * Shows album rows straight from a media-store cursor whose rows carry the bucket id, display name
 * and AlbumLoader's count column. swapCursor replaces the cursor and redraws the list; a null or
 * closed cursor counts as empty. A tap passes the row's bucket id and name to the listener, which
 * GalleryActivity implements by closing the list and loading that album.
 */
package com.tuya.smart.gallery.fragment;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.loader.AlbumLoader;

/**
 * The albums (with "All" first) and their photo counts; a tap chooses an album.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumHolder> {
    /** Hears the chosen album. */
    public interface OnAlbumClickListener {
        void onAlbumClick(String bucketId, String name);
    }

    private Cursor mCursor;
    private final OnAlbumClickListener mListener;

    public AlbumListAdapter(OnAlbumClickListener listener) {
        mListener = listener;
    }

    /**
     * The previous cursor is not closed here; whoever supplies the cursors keeps ownership of
     * them.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        // A position the cursor cannot reach leaves the holder as it was, rather than reading a
        // bad row.
        if (mCursor == null || mCursor.isClosed() || !mCursor.moveToPosition(position)) {
            return;
        }
        final String bucketId = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
        final String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        int count = mCursor.getInt(mCursor.getColumnIndex(AlbumLoader.COLUMN_COUNT));
        // A bucket named Camera with 12 photos shows as "Camera (12)".
        holder.name.setText(name + " (" + count + ")");
        holder.itemView.setOnClickListener(v -> mListener.onAlbumClick(bucketId, name));
    }

    @Override
    public int getItemCount() {
        // A closed cursor reports zero items, so onBindViewHolder is never asked to read it.
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        final TextView name;

        AlbumHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.album_name);
        }
    }
}
