// Stand-in for the maker's SDK: the device summary of one area (devices, offline and lighting
// devices, per-category counts, the area's switch/brightness/mode points).
package com.tuya.smart.home.sdk.bean;

import java.util.List;
import java.util.Map;

public class AreaDeviceSummaryBean {
    private long areaId;
    private List<String> devIds;
    private List<String> offlineDevIds;
    private List<String> lightingDevIds;
    private Map<String, Object> dps;
    private List<CategoryInfo> categoryInfos;

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }

    public List<String> getOfflineDevIds() {
        return offlineDevIds;
    }

    public void setOfflineDevIds(List<String> offlineDevIds) {
        this.offlineDevIds = offlineDevIds;
    }

    public List<String> getLightingDevIds() {
        return lightingDevIds;
    }

    public void setLightingDevIds(List<String> lightingDevIds) {
        this.lightingDevIds = lightingDevIds;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public List<CategoryInfo> getCategoryInfos() {
        return categoryInfos;
    }

    public void setCategoryInfos(List<CategoryInfo> categoryInfos) {
        this.categoryInfos = categoryInfos;
    }

    public static class CategoryInfo {
        private String category;
        private int totalCount;
        private int offlineCount;
        private int noMasterGroupBelongCount;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getOfflineCount() {
            return offlineCount;
        }

        public void setOfflineCount(int offlineCount) {
            this.offlineCount = offlineCount;
        }

        public int getNoMasterGroupBelongCount() {
            return noMasterGroupBelongCount;
        }

        public void setNoMasterGroupBelongCount(int noMasterGroupBelongCount) {
            this.noMasterGroupBelongCount = noMasterGroupBelongCount;
        }
    }
}
