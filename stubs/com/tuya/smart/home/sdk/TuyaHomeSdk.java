// Stand-in for the maker's home SDK facade: every instance it gives works on the cloud and
// device stand-ins (StandInStore).
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.standin.StandInActivator;
import com.tuya.smart.standin.StandInBle;
import com.tuya.smart.standin.StandInDevice;
import com.tuya.smart.standin.StandInHome;
import com.tuya.smart.standin.StandInHomeData;
import com.tuya.smart.standin.StandInMesh;
import com.tuya.smart.standin.StandInMeshNetwork;
import com.tuya.smart.standin.StandInOta;
import com.tuya.smart.standin.StandInRoom;
import com.tuya.smart.standin.StandInUser;

public final class TuyaHomeSdk {
    private TuyaHomeSdk() {
    }

    public static ITuyaHome newHomeInstance(long homeId) {
        return new StandInHome(homeId);
    }

    public static StandInHomeData getDataInstance() {
        return StandInHomeData.INSTANCE;
    }

    public static StandInUser getUserInstance() {
        return StandInUser.INSTANCE;
    }

    public static com.tuya.smart.standin.StandInPush getPushInstance() {
        return com.tuya.smart.standin.StandInPush.INSTANCE;
    }

    public static StandInBle getBleManager() {
        return StandInBle.INSTANCE;
    }

    public static StandInActivator getActivatorInstance() {
        return StandInActivator.INSTANCE;
    }

    // BLE mesh: the device stand-in (StandInMesh) and its network side (StandInMeshNetwork).
    public static StandInMesh getTuyaBlueMeshConfig() {
        // The three mesh getters share one StandInMesh, and getSigMeshInstance below returns the
        // same network as getMeshInstance; the SDK instead returns separate config and client
        // objects for Bluetooth mesh and SIG mesh.
        return StandInMesh.INSTANCE;
    }

    public static StandInMesh getTuyaBlueMeshClient() {
        return StandInMesh.INSTANCE;
    }

    public static StandInMesh getTuyaSigMeshClient() {
        return StandInMesh.INSTANCE;
    }

    public static StandInMeshNetwork getMeshInstance() {
        return StandInMeshNetwork.INSTANCE;
    }

    public static StandInMeshNetwork getSigMeshInstance() {
        return StandInMeshNetwork.INSTANCE;
    }

    public static ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return new StandInMeshNetwork.MeshDevice(meshId);
    }

    public static com.tuya.smart.sdk.api.ITuyaDevice newDeviceInstance(String devId) {
        return new com.tuya.smart.standin.StandInDevice(devId);
    }

    public static ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return new StandInMeshNetwork.MeshDevice(meshId);
    }

    public static ITuyaGroup newBlueMeshGroupInstance(long groupId) {
        return new StandInMeshNetwork.MeshGroup(groupId);
    }

    public static ITuyaGroup newSigMeshGroupInstance(long groupId) {
        return new StandInMeshNetwork.MeshGroup(groupId);
    }

    // Firmware upgrades: the device stand-in StandInOta.
    public static ITuyaOta newOTAInstance(String devId) {
        return new StandInOta(devId);
    }

    public static ITuyaOta newOTAInstance(String meshId, String devId, String nodeId) {
        // meshId and nodeId are ignored here, so this gives the same upgrade object as the
        // one-argument form, while the SDK uses them to reach a mesh sub-device.
        return new StandInOta(devId);
    }

    public static ITuyaBlueMeshOta newMeshOtaManagerInstance(TuyaBlueMeshOtaBuilder builder) {
        return new StandInOta.MeshOta(builder);
    }

    public static com.tuya.smart.standin.StandInHomeManager getHomeManagerInstance() {
        return com.tuya.smart.standin.StandInHomeManager.INSTANCE;
    }

    public static com.tuya.smart.standin.StandInMember getMemberInstance() {
        return com.tuya.smart.standin.StandInMember.INSTANCE;
    }

    public static ITuyaRoom newRoomInstance(long roomId) {
        return new StandInRoom(roomId);
    }
}
