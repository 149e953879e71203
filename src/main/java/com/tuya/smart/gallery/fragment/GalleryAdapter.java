/*
 * Shows images from a MediaStore cursor in a grid of square cells, one per cursor row, and lets
 * the user pick images through a GalleryPickManager. swapCursor replaces the data and refreshes
 * the list. Binding reads the row at the given position and hands its id, path, orientation and
 * size to the view holder. The holder loads a resized thumbnail through Fresco, post-processed
 * with ImageRotateProcessor using the row's orientation, and forwards taps on the image to the
 * pick listener. The checkbox, mask and cover follow the manager's picked set and pick limit, and
 * the whole list is refreshed when a pick reaches the limit or an unpick drops back below it.
 */
package com.tuya.smart.gallery.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.imageprocess.ImageRotateProcessor;
import com.tuya.smart.uispecs.component.CheckBox;
import com.tuya.smart.utils.ToastUtil;

import java.io.File;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder> {
    private Cursor mCursor;
    private GalleryPickManager mGalleryPickManager;
    /**
     * Number of grid columns; each cell's side is the screen width divided by this.
     */
    private int mSpanCount;
    /**
     * Index of the _ID column in the current cursor, read by getItemId; it is -1 when there is no
     * cursor.
     */
    private int mRowIDColumn;

    public GalleryAdapter(int spanCount) {
        this.mSpanCount = spanCount;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.image_item, null), mSpanCount);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int pos) {
        // A null or closed cursor binds nothing, matching the zero count from getItemCount.
        if (isDataValid(mCursor)) {
            if (mCursor.moveToPosition(pos)) {
                long id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                String originalPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                int orientation = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                int width = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                int height = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                String mimeType = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));
                imageViewHolder.bindData(id, originalPath, orientation, mGalleryPickManager, width, height, this);
            }
        }
    }


    public void setGalleryPickManager(GalleryPickManager galleryPickManager) {
        mGalleryPickManager = galleryPickManager;
    }


    @Override
    public int getItemCount() {
        if (isDataValid(mCursor)) {
            return mCursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for a missing or closed cursor, or for a position the cursor cannot move to.
        if (isDataValid(mCursor) && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIDColumn);
        } else {
            return 0;
        }
    }

    public void swapCursor(Cursor cursor) {
        // The old count is taken before the swap so the removal notice covers the rows that were
        // on screen.
        int oldCount = getItemCount();
        mCursor = cursor;
        if (mCursor != null) {
            // Throws IllegalArgumentException if the new cursor has no _ID column.
            mRowIDColumn = mCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
            notifyDataSetChanged();
        } else {
            // notify the observers about the lack of a data set
            notifyItemRangeRemoved(0, oldCount);
            mCursor = null;
            mRowIDColumn = -1;
        }

    }

    private boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mImage;
        CheckBox mCheckBox;
        View mMask;
        View mCheckboxCover;
        int w;

        public ImageViewHolder(View itemView, int spanCount) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image_pic);
            mCheckBox = itemView.findViewById(R.id.img_check);
            mMask = itemView.findViewById(R.id.img_mask);
            mCheckboxCover = itemView.findViewById(R.id.checkbox_cover);
            // Cell side in pixels. For example, a 1080-pixel-wide screen with 4 columns gives 270,
            // and the image, the mask and the decode size all use it.
            w = itemView.getResources().getDisplayMetrics().widthPixels / spanCount;
            ViewGroup.LayoutParams lp = mImage.getLayoutParams();
            lp.width = lp.height = w;
            ViewGroup.LayoutParams mp = mMask.getLayoutParams();
            mp.width = mp.height = w;
        }

        public void bindData(long id, String path, int orientation, GalleryPickManager pickManager, int width, int height, GalleryAdapter adapter) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                    .setResizeOptions(new ResizeOptions(w, w))
                    .setPostprocessor(new ImageRotateProcessor(path, orientation))
                    .build();
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).build();
            mImage.setController(draweeController);

            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pickManager != null && pickManager.getImagePickListener() != null) {
                        pickManager.getImagePickListener().onItemClick(path, width, height, orientation);
                    }
                }
            });
            if (pickManager != null) {
                mCheckBox.setChecked(pickManager.isPick(id));
                // Unpicked cells can be checked only while more picks are allowed. Picked cells
                // stay enabled so they can still be unchecked.
                boolean enableCheck = pickManager.enablePickMore() || pickManager.isPick(id);
                mCheckBox.setEnabled(enableCheck);
                // The cover sits over a disabled checkbox and catches its taps to show the
                // pick-limit toast.
                mCheckboxCover.setVisibility(enableCheck ? View.GONE : View.VISIBLE);
                mCheckboxCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pickManager == null) {
                            return;
                        }
                        ToastUtil.shortToast(v.getContext(), String.format(v.getContext().getString(R.string.ty_max_pick_tip), pickManager.getMaxCunt()));
                    }
                });
                mMask.setVisibility(pickManager.isPick(id) ? View.VISIBLE : View.GONE);
                mCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isCheck = mCheckBox.isChecked();
                        mMask.setVisibility(isCheck ? View.VISIBLE : View.GONE);
                        if (isCheck) {
                            pickManager.pickItem(id, path, orientation);
                            // This pick used up the last free slot, so every cell is refreshed to
                            // disable the unpicked ones.
                            if (!pickManager.enablePickMore()) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            pickManager.unPickItem(id);
                            // The other cells are re-enabled by a full refresh only when this
                            // unpick frees the first slot. For example, with a limit of 9, the
                            // refresh runs when 8 remain picked.
                            if (pickManager.getPickerSize() == pickManager.getMaxCunt() - 1) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (pickManager != null && pickManager.getImagePickListener() != null) {
                            pickManager.getImagePickListener().onItemChecked(isCheck);
                        }
                    }
                });
            }
        }
    }

}
