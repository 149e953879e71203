/*
 * Loads a home's rooms with the groups and devices in each, reorders and deletes rooms, and builds
 * a FamilyBean for the current home. getRooms reads the cached HomeBean, or fetches the home
 * details if the cache has no rooms. parseHomeBean then converts the rooms through
 * transferTRoomBean and works out the full list of groups and devices, and both lists are reported
 * under separate codes. saveRooms and deleteRoom pass a room order or a room id to the SDK and
 * report the outcome.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomManageModel extends BaseModel implements IRoomManageModel {

    /**
     * Message codes for resultSuccess and resultError; a successful room load sends both
     * WHAT_ROOM_LIST and WHAT_DEV_DATA.
     */
    public static final int WHAT_ROOM_LIST = 1;
    public static final int WHAT_SAVE_SUC = 2;
    public static final int WHAT_ROOM_LIST_FAIL = 3;
    public static final int WHAT_DELETE_ROOM_SUC = 4;
    public static final int WHAT_DELETE_ROOM_FAIL = 5;
    public static final int WHAT_SAVE_FAIL = 6;
    public static final int WHAT_DEV_DATA = 7;

    public RoomManageModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getRooms(long id) {
        getHomeBean(id);
    }

    /**
     * Builds one TRoomBean per room. It also appends every group and device it finds to
     * inRoomBeans, in room order and unsorted, so the caller gets all room-assigned items in one
     * list. The room list is iterated directly, so it must not be null.
     */
    private List<TRoomBean> transferTRoomBean(List<RoomBean> horseHeartBeanRooms, List<DeviceInRoomBean> inRoomBeans) {
        List<TRoomBean> roomBeans = new ArrayList<>();
        for (RoomBean roomsInHomeBean : horseHeartBeanRooms) {
            TRoomBean roomBean = new TRoomBean();
            if (roomsInHomeBean.getBackground() != null) {
                roomBean.setBackground(roomsInHomeBean.getBackground());
            }
            List<GroupBean> groupList = roomsInHomeBean.getGroupList();
            List<DeviceBean> deviceList = roomsInHomeBean.getDeviceList();

            ArrayList<DeviceInRoomBean> deviceInRoomBeans = new ArrayList<>();
            // Groups are added before devices, so when display orders tie, the stable sort below
            // keeps the groups first.
            if (null != groupList && !groupList.isEmpty()) {
                for (GroupBean groupBean : groupList) {
                    DeviceInRoomBean bean = new DeviceInRoomBean();
                    bean.setId(String.valueOf(groupBean.getId()));
                    bean.setName(groupBean.getName());
                    bean.setRoomName(roomsInHomeBean.getName());
                    bean.setType(BizParentTypeEnum.GROUP.getType());
                    bean.setIconUrl(groupBean.getIconUrl());
                    bean.setDisplayOrder(groupBean.getDisplayOrder());
                    deviceInRoomBeans.add(bean);
                    inRoomBeans.add(bean);
                }
            }
            if (null != deviceList && !deviceList.isEmpty()) {
                for (DeviceBean deviceBean : deviceList) {
                    DeviceInRoomBean bean = new DeviceInRoomBean();
                    bean.setId(deviceBean.getDevId());
                    bean.setName(deviceBean.getName());
                    bean.setRoomName(roomsInHomeBean.getName());
                    bean.setType(BizParentTypeEnum.DEVICE.getType());
                    bean.setIconUrl(deviceBean.getIconUrl());
                    bean.setDisplayOrder(deviceBean.getDisplayOrder());
                    deviceInRoomBeans.add(bean);
                    inRoomBeans.add(bean);
                }
            }
            // Sorts by ascending display order: for orders 3 and 1, compare gives 3 - 1 = 2, so
            // the item with order 1 comes first. Only each room's own list is sorted; inRoomBeans
            // keeps insertion order.
            Collections.sort(deviceInRoomBeans, new Comparator<DeviceInRoomBean>() {
                @Override
                public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                    return o1.getDisplayOrder() - o2.getDisplayOrder();
                }
            });
            roomBean.setIds(deviceInRoomBeans);
            roomBean.setName(roomsInHomeBean.getName());
            roomBean.setRoomId(roomsInHomeBean.getRoomId());
            roomBeans.add(roomBean);
        }
        return roomBeans;
    }

    /**
     * Public, and also the whole body of getRooms; the loading dialog is hidden on both paths
     * before any result is sent.
     */
    public void getHomeBean(long id) {
        ProgressUtil.showLoading(mContext, "");
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(id).getHomeBean();
        // fall back to a remote query when the cached home has no rooms
        if (homeBean == null || homeBean.getRooms() == null || homeBean.getRooms().isEmpty()) {
            TuyaHomeSdk.newHomeInstance(id).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    ProgressUtil.hideLoading();
                    parseHomeBean(homeBean);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ProgressUtil.hideLoading();
                    resultError(WHAT_ROOM_LIST_FAIL, errorCode, errorMessage);
                }
            });
        } else {
            ProgressUtil.hideLoading();
            parseHomeBean(homeBean);
        }
    }

    private void parseHomeBean(HomeBean homeBean) {
        List<DeviceInRoomBean> inRoomBeans = new ArrayList<>();
        List<TRoomBean> roomBeans = transferTRoomBean(homeBean.getRooms(), inRoomBeans);
        List<DeviceBean> deviceBeans = homeBean.getDeviceList();
        // A null group list is treated as empty.
        List<GroupBean> groupList = homeBean.getGroupList() != null ? homeBean.getGroupList() : Collections.<GroupBean>emptyList();
        // Home-level items get no room name or display order, unlike the beans built in
        // transferTRoomBean.
        List<DeviceInRoomBean> allBeans = new ArrayList<>();
        for (GroupBean bean : groupList) {
            DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
            deviceInRoomBean.setId("" + bean.getId());
            deviceInRoomBean.setName(bean.getName());
            deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
            deviceInRoomBean.setIconUrl(bean.getIconUrl());
            allBeans.add(deviceInRoomBean);
        }
        for (DeviceBean bean : deviceBeans) {
            DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
            deviceInRoomBean.setId(bean.getDevId());
            deviceInRoomBean.setName(bean.getName());
            deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
            deviceInRoomBean.setIconUrl(bean.getIconUrl());
            allBeans.add(deviceInRoomBean);
        }
        // Equal sizes mean the in-room beans, which carry room names and display orders, stand in
        // for the whole list. Otherwise removeAll drops the home-level beans that
        // DeviceInRoomBean.equals matches to an in-room bean, and the in-room beans are appended,
        // so items outside any room come first. For a home of 5 items with 3 in rooms, the sizes 5
        // and 3 differ and the second path runs.
        if (allBeans.size() == inRoomBeans.size()) {
            allBeans = inRoomBeans;
        } else {
            allBeans.removeAll(inRoomBeans);
            allBeans.addAll(inRoomBeans);
        }
        // The room list is sent before the device data, each under its own code.
        resultSuccess(WHAT_ROOM_LIST, roomBeans);
        resultSuccess(WHAT_DEV_DATA, allBeans);
    }

    @Override
    public void saveRooms(long id, List<TRoomBean> tRoomBeans) {
        // The ids keep the order of tRoomBeans, which sortRoom takes as the new room order; an
        // empty input sends an empty list.
        List<Long> ids = new ArrayList<>();
        for (TRoomBean tRoomBean : tRoomBeans) {
            long roomId = tRoomBean.getRoomId();
            ids.add(roomId);
        }
        TuyaHomeSdk.newHomeInstance(id).sortRoom(ids, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_SAVE_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SAVE_SUC, null);
            }
        });
    }

    @Override
    public void deleteRoom(long homeId, TRoomBean remove) {
        // Only the room id of the given bean is used.
        TuyaHomeSdk.newHomeInstance(homeId).removeRoom(remove.getRoomId(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_DELETE_ROOM_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_DELETE_ROOM_SUC, null);
            }
        });
    }

    @Override
    public FamilyBean getDefaultFamilyBean() {
        // The current home id comes from the family micro-service, and the home is read from the
        // cached HomeBean with no network call. If the cache has no home, the bean carries only
        // that home id.
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long currentHomeId = absFamilyService.getCurrentHomeId();
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(currentHomeId).getHomeBean();
        FamilyBean bean = new FamilyBean();
        bean.setHomeId(currentHomeId);
        if (homeBean != null) {
            // The in-room list is needed only by transferTRoomBean and is dropped here.
            List<DeviceInRoomBean> inRoomBeans = new ArrayList<>();
            List<TRoomBean> roomBeans = transferTRoomBean(homeBean.getRooms(), inRoomBeans);
            bean.setRooms(roomBeans);
            bean.setLat(homeBean.getLat());
            bean.setLon(homeBean.getLon());
            bean.setAddress(homeBean.getGeoName());
            bean.setFamilyName(homeBean.getName());
            bean.setHomeId(homeBean.getHomeId());
        }
        return bean;
    }
}
