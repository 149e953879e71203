// Stand-in for the mesh SDK's network side: the home's mesh lists (TuyaHomeSdk.getMeshInstance /
// getSigMeshInstance), one mesh (newBlueMeshDeviceInstance / newSigMeshDeviceInstance) and one
// mesh group (newBlueMeshGroupInstance / newSigMeshGroupInstance), all answered by the cloud
// stand-in on the main thread.
package com.tuya.smart.standin;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public final class StandInMeshNetwork {
    public static final StandInMeshNetwork INSTANCE = new StandInMeshNetwork();

    private StandInMeshNetwork() {
    }

    interface Answer {
        void ok(Object raw);
    }

    interface Failure {
        void fail(String code, String message);
    }

    /** Calls the cloud stand-in now and answers on the main thread. */
    static void cloud(String api, Object[] data, Answer answer, Failure failure) {
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        for (int i = 0; i + 1 < data.length; i += 2) {
            params.putPostData((String) data[i], data[i + 1]);
        }
        try {
            Object raw = StandInCloud.call(params);
            StandInMesh.MAIN.post(() -> answer.ok(raw));
        } catch (CloudException e) {
            StandInMesh.MAIN.post(() -> failure.fail(e.getCode(), e.getMessage()));
        }
    }

    static void cloud(String api, Object[] data, IResultCallback callback) {
        cloud(api, data, raw -> callback.onSuccess(), callback::onError);
    }

    public void requestMeshList(long homeId, IRequestMeshListCallback callback) {
        cloud("mesh.list", new Object[]{"homeId", homeId, "sig", false},
                raw -> callback.onSuccess(new ArrayList<>(JSON.parseArray(JSON.toJSONString(raw), BlueMeshBean.class))),
                callback::onError);
    }

    public void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback) {
        cloud("mesh.list", new Object[]{"homeId", homeId, "sig", true},
                raw -> callback.onSuccess(new ArrayList<>(JSON.parseArray(JSON.toJSONString(raw), SigMeshBean.class))),
                callback::onError);
    }

    public void requestUpgradeInfo(String devId, IRequestUpgradeInfoCallback callback) {
        cloud("device.upgrade.info", new Object[]{"devId", devId},
                raw -> callback.onSuccess(new ArrayList<>(JSON.parseArray(JSON.toJSONString(raw), BLEUpgradeBean.class))),
                callback::onError);
    }

    /** One mesh network (classic or SIG). */
    public static final class MeshDevice implements ITuyaBlueMeshDevice {
        private final String meshId;
        private boolean destroyed;

        public MeshDevice(String meshId) {
            this.meshId = meshId;
        }

        @Override
        public void renameMeshSubDev(String devId, String name, IResultCallback callback) {
            cloud("mesh.device.rename", new Object[]{"meshId", meshId, "devId", devId, "name", name}, raw -> {
                if (!destroyed) {
                    callback.onSuccess();
                }
            }, callback::onError);
        }

        @Override
        public void addGroup(String name, String vendorId, String localId, IAddGroupCallback callback) {
            cloud("mesh.group.add", new Object[]{"meshId", meshId, "name", name, "category", vendorId, "localId", localId},
                    raw -> callback.onSuccess(((Number) raw).longValue()), callback::onError);
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }

    /** One mesh group: its members change in the cloud and the devices learn the group address. */
    public static final class MeshGroup implements ITuyaGroup {
        private final long groupId;

        public MeshGroup(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void addDevice(String devId, IResultCallback callback) {
            cloud("group.device.add", new Object[]{"groupId", groupId, "devId", devId}, callback);
        }

        @Override
        public void removeDevice(String devId, IResultCallback callback) {
            cloud("group.device.remove", new Object[]{"groupId", groupId, "devId", devId}, callback);
        }

        @Override
        public void dismissGroup(IResultCallback callback) {
            cloud("group.dismiss", new Object[]{"groupId", groupId}, callback);
        }

        @Override
        public void onDestroy() {
        }
    }
}
