package com.tuya.smart.personal.base.hyb;

import wendu.dsbridge.CompletionHandler;

/**
 * A web page that picks images from the album and previews them.
 */
public interface ImageAlbumView {

    void openAlbum(String bizCode, CompletionHandler<String> handler);

    void previewImage(String msg);
}
