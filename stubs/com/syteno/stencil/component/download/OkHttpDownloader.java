// Stand-in for the framework's downloader: fetches files the cloud stand-in serves (the "files"
// table: url, content) and saves them; answers come on the main thread.
package com.syteno.stencil.component.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.standin.StandInStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class OkHttpDownloader implements Downloader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnDownloaderListener listener;

    public OkHttpDownloader(Context context) {
    }

    @Override
    public void setListener(OnDownloaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void download(String url, String savePath, long fileSize) {
        JSONObject file = StandInStore.get().find("files", "url", url);
        if (file == null) {
            main.post(() -> listener.onDownloadError(404, "not found: " + url));
            return;
        }
        try {
            File target = new File(savePath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write(file.getString("content").getBytes(StandardCharsets.UTF_8));
            }
            main.post(() -> {
                listener.onDownloadProgress(100);
                listener.onDownloadFinish(savePath);
            });
        } catch (IOException e) {
            main.post(() -> listener.onDownloadError(500, e.getMessage()));
        }
    }
}
