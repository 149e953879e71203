/*
 * Sends switch, brightness and work-mode commands for one area to the cloud through
 * LightingBusiness, each tagged with the current project id. When a command succeeds, the sent
 * value is written into the area bean's dps map under the function's code. The getters read that
 * same map through StandardDpsHelper, so they see a successful command without a refresh, while a
 * failed command leaves the bean unchanged. The bean is held by reference, so every other holder
 * of the same bean sees these writes too.
 */
package com.tuya.smart.lighting.sdk.area;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.ILightingStandardAreaDpsManager;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.business.LightingBusiness;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.tuya.smart.lighting.sdk.enums.DpFuncName;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.LinkedHashMap;

/**
 * Controls the lights of one area through the cloud: switch, brightness and work mode. Each
 * success is written into the area's data points, so the area reads its new state at once.
 */
public class LightingStandardAreaDpsManager implements ILightingStandardAreaDpsManager {
    private final AreaBean areaBean;
    private final ControlModeEnum controlMode;
    /**
     * One request helper per manager; onDestroy forwards to it.
     */
    private final LightingBusiness business = new LightingBusiness();

    public LightingStandardAreaDpsManager(AreaBean areaBean) {
        // A manager built without a mode reports REMOTE from getControlMode.
        this(areaBean, ControlModeEnum.REMOTE);
    }

    public LightingStandardAreaDpsManager(AreaBean areaBean, ControlModeEnum controlMode) {
        this.areaBean = areaBean;
        this.controlMode = controlMode;
    }

    private long projectId() {
        // Read at each command rather than once, so a command sent after the current project
        // changes goes out with the new project's id.
        return TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId();
    }

    /**
     * Builds the listener for one call: func and value are what gets cached on success, and
     * callback may be null.
     */
    private Business.ResultListener<Boolean> listener(DpFuncName func, Object value, IResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // The map is created here on first need because a bean from the cloud may carry no
                // dps.
                if (areaBean.getDps() == null) {
                    areaBean.setDps(new LinkedHashMap<>());
                }
                areaBean.getDps().put(func.getCode(), value);
                if (func == DpFuncName.BRIGHT) {
                    // The value arrives already scaled: setBrightness(50) caches 500 under
                    // bright_value, and 500 / 10 = 50 here, so currentBrightness holds the percent
                    // that was asked for.
                    areaBean.setCurrentBrightness((Integer) value / 10);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    @Override
    public void switchOn(boolean open, IResultCallback callback) {
        business.switchArea(projectId(), areaBean.getAreaId(), open, listener(DpFuncName.SWITCH, open, callback));
    }

    @Override
    public void setBrightness(int brightness, IResultCallback callback) {
        // The request carries the brightness as given, but the cached data point is ten times it,
        // the scale that getBrightness divides back out.
        business.setAreaBrightness(projectId(), areaBean.getAreaId(), brightness, listener(DpFuncName.BRIGHT, brightness * 10, callback));
    }

    @Override
    public void setAreaDpMode(AreaDpMode mode, IResultCallback callback) {
        // Both the request and the cache use the mode's string value, e.g. "colour" for
        // MODE_COLOUR, which AreaDpMode.of maps back when read.
        business.setAreaMode(projectId(), areaBean.getAreaId(), mode.getValue(), listener(DpFuncName.WORK_MODE, mode.getValue(), callback));
    }

    @Override
    public boolean isSwitchOpen() {
        return StandardDpsHelper.isSwitchOpen(areaBean);
    }

    @Override
    public int getBrightness() {
        return StandardDpsHelper.getBrightness(areaBean);
    }

    @Override
    public AreaDpMode getAreaDpMode() {
        return StandardDpsHelper.getAreaDpMode(areaBean);
    }

    public ControlModeEnum getControlMode() {
        return controlMode;
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
