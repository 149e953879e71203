// Stand-in for the framework's downloader interface: fetches one address into a file.
package com.syteno.stencil.component.download;

public interface Downloader {
    interface OnDownloaderListener {
        void onDownloadProgress(int progress);

        void onDownloadError(int errorCode, String error);

        void onDownloadFinish(String filePath);
    }

    void setListener(OnDownloaderListener listener);

    void download(String url, String filePath, long size);

    void cancelDownload();
}
