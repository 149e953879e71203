package com.tuya.smart.bluemesh.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.List;

/**
 * Connects the phone to the current home's SIG mesh, so its devices can be reached locally.
 */
public class SigMeshClientManager {
    private static final SigMeshClientManager INSTANCE = new SigMeshClientManager();

    public static SigMeshClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the mesh client on the home's first SIG mesh. Does nothing when the home is not
     * loaded or has no SIG mesh.
     */
    public void startClient() {
        HomeBean home = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeBean();
        if (home == null) {
            return;
        }
        List<SigMeshBean> meshList = home.getSigMeshList();
        if (meshList != null && !meshList.isEmpty()) {
            TuyaHomeSdk.getTuyaSigMeshClient().startClient(meshList.get(0));
        }
    }
}
