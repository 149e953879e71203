// Stand-in for the framework's downloader: writes the file at the address to the given path, on
// the main thread. Firmware addresses of the cloud stand-in ("firmware" table) are served from the
// stand-in; any other address is fetched over HTTP(S).
package com.syteno.stencil.component.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.standin.StandInOta;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
            byte[] data = StandInOta.packageAt(url);
            if (data == null) {
                if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                    throw new IOException("nothing at " + url);
                }
                try (InputStream in = new URL(url).openStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    data = out.toByteArray();
                }
            }
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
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
