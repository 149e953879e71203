package com.tuya.smart.bluemesh.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.List;

/**
 * Connects the phone to the current home's classic mesh, so its devices can be reached locally.
 */
public class MeshClientManager {
    private static final MeshClientManager INSTANCE = new MeshClientManager();

    public static MeshClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the mesh client on the home's first classic mesh. Does nothing when the home is not
     * loaded or has no classic mesh.
     */
    public void startClient() {
        HomeBean home = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeBean();
        if (home == null) {
            return;
        }
        List<BlueMeshBean> meshList = home.getMeshList();
        if (meshList != null && !meshList.isEmpty()) {
            TuyaHomeSdk.getTuyaBlueMeshClient().startClient(meshList.get(0));
        }
    }

    public void stopClient() {
        TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
    }
}
