// Stand-in for the maker's SDK: the homes kept in memory (shared with the relation cache).
package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.bean.HomeBean;

public final class TuyaHomeCache {
    private static final TuyaHomeCache INSTANCE = new TuyaHomeCache();

    private TuyaHomeCache() {
    }

    public static TuyaHomeCache getInstance() {
        return INSTANCE;
    }

    public HomeBean getHome(long homeId) {
        return TuyaHomeRelationCacheManager.getInstance().getHomeBean(homeId);
    }
}
