// Stand-in for the maker's mesh interface: gives a mesh panel's native module (an Object).
package com.tuya.smart.mesh;

import com.facebook.react.bridge.ReactApplicationContext;

public interface IBlueMeshMoreManager {
    Object getMeshPanelManager(ReactApplicationContext reactContext);
}
