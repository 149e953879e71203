// Stand-in for the framework's downloader: writes the package the cloud stand-in serves at the
// address ("firmware" table: url, content in Base64) to the given path, on the main thread.
package com.syteno.stencil.component.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.standin.StandInStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OkHttpDownloader implements Downloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Object token = new Object();
    private OnDownloaderListener listener;

    public OkHttpDownloader(Context context) {
    }

    @Override
    public void setListener(OnDownloaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void download(String url, String filePath, long size) {
        MAIN.postAtTime(() -> fetch(url, filePath), token, android.os.SystemClock.uptimeMillis());
    }

    private void fetch(String url, String filePath) {
        try {
            JSONObject fw = StandInStore.get().find("firmware", "url", url);
            if (fw == null) {
                throw new IOException("nothing at " + url);
            }
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(fw.getString("content"), Base64.DEFAULT));
            }
            if (listener != null) {
                listener.onDownloadProgress(100);
                listener.onDownloadFinish(filePath);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onDownloadError(-1, e.getMessage());
            }
        }
    }

    @Override
    public void cancelDownload() {
        MAIN.removeCallbacksAndMessages(token);
    }
}
