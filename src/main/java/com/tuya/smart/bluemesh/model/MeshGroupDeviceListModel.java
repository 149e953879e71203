package com.tuya.smart.bluemesh.model;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.bluemesh.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.bluemesh.callback.IMeshOperateGroupListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Mesh group work: finding a free local group address and moving devices into and out of a group
 * one after the other.
 */
public class MeshGroupDeviceListModel extends BaseModel {
    /** Classic mesh group addresses run from 8001 to 80FF (hex). */
    protected static final int GROUP_ADDRESS_FIRST = 0x8001;
    protected static final int GROUP_ADDRESS_LAST = 0x80FF;

    public MeshGroupDeviceListModel(Context context) {
        super(context);
    }

    protected int firstAddress() {
        return GROUP_ADDRESS_FIRST;
    }

    protected int lastAddress() {
        return GROUP_ADDRESS_LAST;
    }

    protected int addressStep() {
        return 1;
    }

    /**
     * The lowest group address that no group of the mesh uses, as four upper-case hex digits.
     * Fails when every address is taken.
     */
    public void getEnableGroupId(String meshId, IMeshGetEnableGroupCallback callback) {
        Set<Integer> used = new HashSet<>();
        for (GroupBean group : TuyaHomeSdk.getDataInstance().getMeshGroupList(meshId)) {
            try {
                used.add(Integer.parseInt(group.getLocalId(), 16));
            } catch (NumberFormatException | NullPointerException ignored) {
                // a group without a mesh address takes none
            }
        }
        for (int address = firstAddress(); address <= lastAddress(); address += addressStep()) {
            if (!used.contains(address)) {
                callback.onSuccess(String.format("%04X", address));
                return;
            }
        }
        callback.onFail("no free group address in this mesh");
    }

    /**
     * Adds the first list's devices to the group, then removes the second list's, one at a time;
     * each result is reported with the count done so far, and the failures at the end.
     */
    public void operateDevice(ITuyaGroup group, List<DeviceBean> addBeans, List<DeviceBean> removeBeans,
                              IMeshOperateGroupListener listener) {
        List<DeviceBean> all = new ArrayList<>(addBeans);
        all.addAll(removeBeans);
        next(group, all, addBeans.size(), 0, new ArrayList<>(), listener);
    }

    private void next(final ITuyaGroup group, final List<DeviceBean> all, final int addCount, final int index,
                      final ArrayList<MeshGroupFailBean> fails, final IMeshOperateGroupListener listener) {
        if (index >= all.size()) {
            listener.operateFinish(fails);
            return;
        }
        final DeviceBean bean = all.get(index);
        final boolean add = index < addCount;
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                fails.add(new MeshGroupFailBean(bean.getDevId(), bean.getName(), bean.getIconUrl(), error, add));
                listener.operateFail(bean, index + 1);
                next(group, all, addCount, index + 1, fails, listener);
            }

            @Override
            public void onSuccess() {
                listener.operateSuccess(bean, index + 1);
                next(group, all, addCount, index + 1, fails, listener);
            }
        };
        if (add) {
            group.addDevice(bean.getDevId(), callback);
        } else {
            group.removeDevice(bean.getDevId(), callback);
        }
    }
}
