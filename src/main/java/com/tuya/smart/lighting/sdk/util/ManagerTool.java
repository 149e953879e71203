/*
 * Static access point that returns the area manager and project manager singletons; the private
 * constructor keeps the class from being instantiated.
 */
package com.tuya.smart.lighting.sdk.util;

import com.tuya.smart.lighting.sdk.api.IAreaManager;
import com.tuya.smart.lighting.sdk.api.IProjectManager;
import com.tuya.smart.lighting.sdk.area.AreaManager;
import com.tuya.smart.lighting.sdk.project.ProjectManager;

public final class ManagerTool {

    private ManagerTool() {
    }

    public static IAreaManager getAreaManager() {
        return AreaManager.getInstance();
    }

    public static IProjectManager getProjectManager() {
        return ProjectManager.getInstance();
    }

}
