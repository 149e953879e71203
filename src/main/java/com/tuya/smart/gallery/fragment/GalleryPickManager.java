package com.tuya.smart.gallery.fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The photos picked in the grid, in picking order, up to a maximum.
 */
public class GalleryPickManager {
    /** What the host hears from the grid. */
    public interface ImagePickListener {
        void onItemClick(String path, int width, int height, int orientation);

        void onItemChecked(boolean checked);
    }

    private final int maxCount;
    private final Map<Long, String> picked = new LinkedHashMap<>();
    private ImagePickListener imagePickListener;

    public GalleryPickManager(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setImagePickListener(ImagePickListener listener) {
        imagePickListener = listener;
    }

    public ImagePickListener getImagePickListener() {
        return imagePickListener;
    }

    public boolean isPick(long id) {
        return picked.containsKey(id);
    }

    /** Whether one more photo may be picked. */
    public boolean enablePickMore() {
        return picked.size() < maxCount;
    }

    public int getMaxCunt() {
        return maxCount;
    }

    public int getPickerSize() {
        return picked.size();
    }

    /** Picks a photo; refused when the maximum is reached. */
    public boolean pickItem(long id, String path, int orientation) {
        if (!isPick(id) && !enablePickMore()) {
            return false;
        }
        picked.put(id, path);
        return true;
    }

    public void unPickItem(long id) {
        picked.remove(id);
    }

    public List<String> getPickedPaths() {
        return new ArrayList<>(picked.values());
    }
}
