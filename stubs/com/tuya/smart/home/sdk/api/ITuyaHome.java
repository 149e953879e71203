// Stand-in for the maker's SDK: one home's operations.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

public interface ITuyaHome {
    HomeBean getHomeBean();

    void getHomeDetail(ITuyaHomeResultCallback callback);

    void createBlueMesh(String name, ITuyaResultCallback<BlueMeshBean> callback);

    void createSigMesh(ITuyaResultCallback<SigMeshBean> callback);

    void onDestroy();

    /** One page of the devices of an area (0: the whole home) of a category ("" or "all": every one). */
    void requestDevListByAreaId(long areaId, String category, String offsetKey, ITuyaHomeResultCallback callback);

    void updateHome(String name, double lon, double lat, String geoName, String leaderName, String leaderMobile,
                    IResultCallback callback);

    /** Removes the home; key is the one getKeyFromPassword gave for the user's password. */
    void dismissHome(String key, IResultCallback callback);

    // Family rooms and device order.
    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    void addRoom(String name, ITuyaResultCallback<com.tuya.smart.home.sdk.bean.RoomBean> callback);

    void removeRoom(long roomId, IResultCallback callback);

    void sortRoom(java.util.List<Long> roomIds, IResultCallback callback);

    void sortDevInHome(String homeId, java.util.List<com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean> list,
                       IResultCallback callback);
    void bindNewConfigDevs(java.util.List<String> devIds, IResultCallback callback);
}
