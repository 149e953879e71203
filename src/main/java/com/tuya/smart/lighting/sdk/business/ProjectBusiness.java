/*
 * Builds requests for the lighting project endpoints: saving a control mode, fetching project
 * details, creating a project and reading the user's permissions. Each request uses one of the API
 * name constants at version "1.0" and goes through the inherited asyncRequest, which hands the
 * listener a result parsed as the given class. projectDetail is public and static, so other code
 * can build the same detail request without an instance.
 */
package com.tuya.smart.lighting.sdk.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.bean.UserPermissionData;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;

public class ProjectBusiness extends Business {

    public static final String API_LIGHTING_PROJECT_GET = "tuya.m.cl.project.get";
    public static final String TUYA_CREATE_PROJECT = "tuya.m.cl.project.add";
    private static final String API_CONTROL_SAVE = "tuya.m.cl.project.mode.save";
    private static final String API_USER_PERMISSIONS = "tuya.m.cl.user.permissions";

    public void controlModeSave(long homeId, ControlModeEnum controlModeEnum, ResultListener<Boolean> listener) {
        ApiParams protocol = new ApiParams(API_CONTROL_SAVE, "1.0");
        // Sends the value of the enum's getType() rather than the enum itself, so the
        // "controlMode" field carries whatever that method returns.
        protocol.putPostData("controlMode", controlModeEnum.getType());
        // The home is attached here through setGid, whereas projectDetail sends the home id as a
        // "gid" post field.
        protocol.setGid(homeId);
        protocol.setSessionRequire(true);
        this.asyncRequest(protocol, Boolean.class, listener);
    }

    public static ApiParams projectDetail(long homeId) {
        ApiParams apiParams = new ApiParams(API_LIGHTING_PROJECT_GET, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", homeId);
        return apiParams;
    }

    public void getProjectDetailById(long homeId, ResultListener<HomeBean> listener) {
        asyncRequest(projectDetail(homeId), HomeBean.class, listener);
    }

    /**
     * Coordinates are sent under the keys "lat" and "lon". The areas string and the int source are
     * forwarded exactly as the caller gives them, with no parsing or checks.
     */
    public void createProject(String name, double longitude, double latitude, String geoName, String leaderName, String leaderMobile, int source, String areas, ResultListener<HomeBean> listener) {
        ApiParams apiParams = new ApiParams(TUYA_CREATE_PROJECT, "1.0");
        apiParams.putPostData("name", name);
        apiParams.putPostData("lat", latitude);
        apiParams.putPostData("lon", longitude);
        apiParams.putPostData("geoName", geoName);
        apiParams.putPostData("leaderName", leaderName);
        apiParams.putPostData("leaderMobile", leaderMobile);
        apiParams.putPostData("source", source);
        apiParams.putPostData("areas", areas);
        asyncRequest(apiParams, HomeBean.class, listener);
    }

    public void getUserPermissions(final ResultListener<UserPermissionData> listener) {
        ApiParams apiParams = new ApiParams(API_USER_PERMISSIONS, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UserPermissionData.class, listener);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
