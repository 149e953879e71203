// Stand-in for the maker's mesh service API: the service that finds and filters mesh devices.
package com.tuya.smart.mesh;

import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

public abstract class BlueMeshService extends MicroService {
    public abstract void startMeshSearch();

    public abstract void stopMeshSearch();

    /** The scanned device as JSON when it is a mesh device waiting to be paired, else null. */
    public abstract String scanFiler(Bundle bundle);
}
