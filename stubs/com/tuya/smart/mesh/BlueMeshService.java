// Stand-in for the framework's mesh service interface: the mesh scan header, the mesh search and
// the filter that recognises mesh advertisements.
package com.tuya.smart.mesh;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

public abstract class BlueMeshService extends MicroService {
    public abstract IBlueMeshViewManager getBlueMeshViewManager(Activity activity);

    public abstract void startMeshSearch();

    public abstract void stopMeshSearch();

    /** The scanned device as JSON for the caller's scan list, or null when it is no mesh device. */
    public abstract String scanFiler(Bundle bundle);
}
