// Stand-in for the framework's downloader API.
package com.syteno.stencil.component.download;

public interface Downloader {
    interface OnDownloaderListener {
        void onDownloadProgress(int progress);

        void onDownloadError(int code, String msg);

        void onDownloadFinish(String savePath);
    }

    void setListener(OnDownloaderListener listener);

    void download(String url, String savePath, long fileSize);
}
