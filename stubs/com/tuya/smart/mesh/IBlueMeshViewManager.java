// Stand-in for the framework's mesh service interface: a view a page shows for mesh scanning.
package com.tuya.smart.mesh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IBlueMeshViewManager {
    View getView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    void onDestroy();
}
