package com.tuya.smart.gallery.util;

import android.text.TextUtils;

import com.tuya.smart.gallery.loader.AlbumLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the media-store selection pieces the loaders share.
 */
public final class QueryUtil {
    private QueryUtil() {
    }

    /** "?,?,?" for three values. */
    public static String genQueryHolder(int count) {
        StringBuilder holder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            holder.append(i == 0 ? "?" : ",?");
        }
        return holder.toString();
    }

    /**
     * The selection arguments in the loaders' order: the media type, the album id (left out for
     * no album or "All"), then each MIME type.
     */
    public static String[] getSelectionAlbumArgsForeMediaType(int mediaType, String bucketId, List<String> mimeTypes) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(mediaType));
        if (!TextUtils.isEmpty(bucketId) && !AlbumLoader.ALBUM_ID_ALL.equals(bucketId)) {
            args.add(bucketId);
        }
        if (mimeTypes != null) {
            args.addAll(mimeTypes);
        }
        return args.toArray(new String[0]);
    }
}
