// Stand-in for the maker's UI framework: the downloader of device panel bundles. The stand-in
// keeps the asked bundles per device; nothing is fetched.
package com.syteno.stencil.global.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TuyaUIDownloadManager {
    private static final TuyaUIDownloadManager INSTANCE = new TuyaUIDownloadManager();
    private final Map<String, String> requested = new LinkedHashMap<>();

    private TuyaUIDownloadManager() {
    }

    public static TuyaUIDownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownloader(String ui, String uiType, String uiPhase, String devId, long groupId, int priority) {
        if (ui != null && devId != null) {
            requested.put(devId, ui);
        }
    }

    /** The panel bundle last asked for the device, or null. */
    public String getRequested(String devId) {
        return requested.get(devId);
    }
}
