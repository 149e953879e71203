// Stand-in for the maker's mesh micro-service interface: what the mesh module offers to others.
package com.tuya.smart.mesh;

import com.tuya.smart.api.service.MicroService;

public abstract class BlueMeshService extends MicroService {
    public abstract IBlueMeshMoreManager getBlueMeshMoreManager();
}
