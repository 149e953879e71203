/*
 * Moves devices into a lighting area through the lighting SDK, polls the resulting server task,
 * and then saves device power values, reporting each outcome through resultSuccess and resultError
 * with presenter message codes. The area entry points call requestPutDeviceInArea for the current
 * project and turn the returned task id and expiry into a deadline. They then hand off to a
 * polling method that creates its own one-thread scheduler and queries getAddGroupResult once a
 * second. A finished task leads into a power save (saveSwtichDpPowers or saveLightingPower) or,
 * for plain area moves, into an AreaManager update. The class holds no fields, and each polling
 * run owns and stops its own executor.
 */
package com.tuya.smart.lighting.widget.device.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.DpPower;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.area.AreaManager;
import com.tuya.smart.lighting.sdk.bean.DevDpInfo;
import com.tuya.smart.lighting.sdk.bean.DeviceTaskResultBean;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.widget.device.presenter.AreaPowerSettingPresenter;
import com.tuya.smart.lighting.widget.device.presenter.SelectAreaPresenter;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class AreaPowerModel extends BaseModel implements IAreaPowerModel {
    public AreaPowerModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    /**
     * Puts devs into the area under the current project, then keeps the DP power list for the
     * polling step; a failed put is reported as WHAT_SET_POWER_ERROR and nothing is polled.
     */
    private void saveSwitchPowerInAreaExits(final long areaId, List<String> devs, final List<DevDpInfo> dpInfos) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(areaId).requestPutDeviceInArea(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(), devs, new ITuyaResultCallback<RelationUpdateBean>() {
            @Override
            public void onSuccess(RelationUpdateBean result) {
                String taskId = result.getTaskId();
                // The expiry in seconds becomes an absolute deadline in milliseconds, e.g. 30 s at
                // now = 1000 ms gives 31000 ms; the 1000L literal keeps the product in long
                // arithmetic.
                long expiredTime = System.currentTimeMillis() + (result.getExpiredSeconds()) * 1000L;
                getSwitchAreaResult(expiredTime, taskId, areaId, dpInfos);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(AreaPowerSettingPresenter.WHAT_SET_POWER_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Entry for switch devices: moves devs into areaId and, once the task finishes, saves the
     * per-DP power entries in dpsInfo.
     */
    @Override
    public void saveSwitchPower(long areaId, String content, List<String> devs, List<DevDpInfo> dpsInfo) {
        saveSwitchPowerInAreaExits(areaId, devs, dpsInfo);
    }

    /**
     * Moves devs into areaId and then runs the area-only polling, passing content as the area name
     * for AreaManager; a failed put is reported as WHAT_SET_POWER_ERROR, while saveAreaExist
     * reports WHAT_SET_AREA_SAVE_ERROR.
     */
    public void saveSwitchArea(final long areaId, List<String> devs, final String content) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(areaId).requestPutDeviceInArea(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(), devs, new ITuyaResultCallback<RelationUpdateBean>() {
            @Override
            public void onSuccess(RelationUpdateBean result) {
                String taskId = result.getTaskId();
                long expiredTime = System.currentTimeMillis() + (result.getExpiredSeconds()) * 1000L;
                getAreaResult(expiredTime, taskId, areaId, content);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

                resultError(AreaPowerSettingPresenter.WHAT_SET_POWER_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Polls the put task every second on a dedicated one-thread executor, starting at once, until
     * the task lists any success or failure, the query fails, or the deadline passes; a finished
     * task hands its success list to saveSwtichDpPowers.
     */
    private void getSwitchAreaResult(final long expiredTime, final String taskId, final long areaId, final List<DevDpInfo> dpInfos) {
        final ScheduledExecutorService service = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        });

        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Past the deadline the executor is stopped, but this tick still sends its query,
                // so the callback can see isShutdown() as true and report the timeout.
                if (expiredTime <= System.currentTimeMillis()) {
                    service.shutdownNow();
                }
                TuyaLightingKitSDK.getInstance().newAreaInstance(areaId).getAddGroupResult(taskId, new ITuyaResultCallback<DeviceTaskResultBean>() {
                    @Override
                    public void onSuccess(final DeviceTaskResultBean result) {
                        List<DeviceTaskResultBean.TaskResultBean> success = result.getSuccess();
                        List<String> failed = result.getFailed();
                        // An entry in either list means the task has finished; both lists empty or
                        // null means it is still pending.
                        if ((success != null && !success.isEmpty()) || (failed != null && !failed.isEmpty())) {
                            // If every device failed, group error 1003 is reported, yet the DP
                            // power save below still runs with the empty or null success list.
                            if (success == null || success.isEmpty()) {
                                resultError(AreaPowerSettingPresenter.WHAT_SET_GET_GROUP_ERROR, "1003", "getAddGroupResult error");
                            }
                            saveSwtichDpPowers(dpInfos, success);
                            // Shutting down here stops further ticks from saving the powers again.
                            service.shutdownNow();
                        } else {
                            // Pending after the deadline: the final tick has already shut the
                            // executor, so a timeout is reported; otherwise the next tick asks
                            // again.
                            if (service.isShutdown()) {
                                resultError(AreaPowerSettingPresenter.WHAT_SET_GET_GROUP_ERROR, "1003", "getAddGroupResult error");
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // A failed query ends polling at once.
                        resultError(AreaPowerSettingPresenter.WHAT_SET_POWER_ERROR, errorCode, errorMessage);
                        service.shutdownNow();
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Saves the DP power entries first, and only on success updates the cached device beans of the
     * devices that moved, then reports their ids as WHAT_SET_POWER_SUC.
     */
    private void saveSwtichDpPowers(final List<DevDpInfo> dpInfos, final List<DeviceTaskResultBean.TaskResultBean> success) {
        TuyaLightingKitSDK.getInstance().newPowerBusinessInstance().devDpPowerSave(dpInfos, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(AreaPowerSettingPresenter.WHAT_SET_POWER_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                List<String> suc = new ArrayList<>();
                if (success != null) {
                    for (DeviceTaskResultBean.TaskResultBean bean : success) {
                        DeviceRespBean deviceBean = TuyaHomeSdk.getDataInstance().getDevRespBean(bean.getDevId());
                        DevDpInfo info = null;
                        // Finds the DevDpInfo with the same device id; the loop does not break, so
                        // with duplicate ids the last match wins.
                        for (DevDpInfo dpInfo : dpInfos) {
						   if(TextUtils.equals(dpInfo.getDevId(), bean.getDevId())){
							   info = dpInfo;
						   }
						}
						
						if (deviceBean != null && info != null) {
						   List<DpPower> dpPowers = info.getDpPowers();
						   if(dpPowers != null){
							   // Sums every non-null DP power, e.g. "3.5" and "6" give 9.5, stored
							   // as the string "9.5"; non-numeric text makes Float.parseFloat
							   // throw NumberFormatException.
							   float powers = 0;
							   for(DpPower dpPower : dpPowers){
							      String power = dpPower.getPower();
								  if(power != null){
								     float v = Float.parseFloat(power);
								     powers +=v ;
								  }
							   }
							   deviceBean.setPower(powers+"");
						   }
						}
						// Each successful device id is reported, whether or not its cached bean or
						// power info was found.
						suc.add(bean.getDevId());
                    }
                }
                resultSuccess(AreaPowerSettingPresenter.WHAT_SET_POWER_SUC, suc);
            }
        });

    }


    /**
     * Sets one power value on every device in devs, but reports the ids taken from the success
     * list rather than from devs; a null success list reports an empty list.
     */
    @Override
    public void saveLightingPower(List<String> devs, String power, final List<DeviceTaskResultBean.TaskResultBean> success) {
        TuyaLightingKitSDK.getInstance().newPowerBusinessInstance().requestSetDevicePower(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(), devs, power, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                resultError(AreaPowerSettingPresenter.WHAT_SET_POWER_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                List<String> suc = new ArrayList<>();
                if (success != null) {
                    for (DeviceTaskResultBean.TaskResultBean b : success) {
                        suc.add(b.getDevId());
                    }
                }
                resultSuccess(AreaPowerSettingPresenter.WHAT_SET_POWER_SUC, suc);
            }
        });
    }

    /**
     * Same area move as the switch path, but carries one power string for saveLightingPower
     * instead of DP entries.
     */
    private void saveExistAreaAndPower(final long areaId, final List<String> devs, final String power) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(areaId).requestPutDeviceInArea(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(), devs, new ITuyaResultCallback<RelationUpdateBean>() {
            @Override
            public void onSuccess(RelationUpdateBean result) {
                String taskId = result.getTaskId();
                long expiredTime = System.currentTimeMillis() + (result.getExpiredSeconds()) * 1000L;
                getAreaResult(expiredTime, taskId, areaId, devs, power);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

                resultError(AreaPowerSettingPresenter.WHAT_SET_POWER_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Entry for lighting devices: area move first, then one power value for the devices in devs.
     */
    @Override
    public void saveAreaAndPower(long areaId, String content, List<String> devs, String power) {
        saveExistAreaAndPower(areaId, devs, power);

    }

    /**
     * Same polling as getSwitchAreaResult, but a finished task leads to saveLightingPower, which
     * sends the power for all of devs, including devices the area move did not list as successful.
     */
    private void getAreaResult(final long expiredTime, final String taskId, final long areaId, final List<String> devs, final String power) {
        final ScheduledExecutorService service = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        });

        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // As in the switch polling, a passed deadline stops the executor but this last
                // query still runs.
                if (expiredTime <= System.currentTimeMillis()) {
                    service.shutdownNow();
                }
                TuyaLightingKitSDK.getInstance().newAreaInstance(areaId).getAddGroupResult(taskId, new ITuyaResultCallback<DeviceTaskResultBean>() {
                    @Override
                    public void onSuccess(final DeviceTaskResultBean result) {
                        List<DeviceTaskResultBean.TaskResultBean> success = result.getSuccess();
                        List<String> failed = result.getFailed();
                        if ((success != null && !success.isEmpty()) || (failed != null && !failed.isEmpty())) {
                            // All-failed task: group error 1003 is reported and the power request
                            // still goes out.
                            if (success == null || success.isEmpty()) {
                                resultError(AreaPowerSettingPresenter.WHAT_SET_GET_GROUP_ERROR, "1003", "getAddGroupResult error");
                            }
                            saveLightingPower(devs, power, success);
                            service.shutdownNow();
                        } else {
                            if (service.isShutdown()) {
                                resultError(AreaPowerSettingPresenter.WHAT_SET_GET_GROUP_ERROR, "1003", "getAddGroupResult error");
                            }
                        }

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        resultError(AreaPowerSettingPresenter.WHAT_SET_POWER_ERROR, errorCode, errorMessage);
                        service.shutdownNow();
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }


    /**
     * Moves devs into areaId and reports failures with the area save code; areaName is passed on
     * to AreaManager during polling.
     */
    public void saveAreaExist(final long areaId, final String areaName, List<String> devs) {
        TuyaLightingKitSDK.getInstance().newAreaInstance(areaId).requestPutDeviceInArea(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(), devs, new ITuyaResultCallback<RelationUpdateBean>() {
            @Override
            public void onSuccess(RelationUpdateBean result) {
                String taskId = result.getTaskId();
                long expiredTime = System.currentTimeMillis() + (result.getExpiredSeconds()) * 1000L;
                getAreaResult(expiredTime, taskId, areaId, areaName);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(AreaPowerSettingPresenter.WHAT_SET_AREA_SAVE_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Area-only polling: unlike the power variants, only a non-empty success list ends it, so a
     * task with only failures keeps being queried until the deadline.
     */
    private void getAreaResult(final long expiredTime, final String taskId, final long areaId, final String areaName) {
        final ScheduledExecutorService service = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        });

        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (expiredTime <= System.currentTimeMillis()) {
                    service.shutdownNow();
                }
                TuyaLightingKitSDK.getInstance().newAreaInstance(areaId).getAddGroupResult(taskId, new ITuyaResultCallback<DeviceTaskResultBean>() {
                    @Override
                    public void onSuccess(final DeviceTaskResultBean result) {
                        List<DeviceTaskResultBean.TaskResultBean> success = result.getSuccess();
                        List<String> devices = new ArrayList<String>();
                        if (success != null) {
                            for (DeviceTaskResultBean.TaskResultBean bean : success) {
                                devices.add(bean.getDevId());
                            }
                        }
                        // AreaManager is notified on every response, including pending ones with
                        // an empty device list.
                        AreaManager.getInstance().onDeviceAreaChanged(devices, areaName, areaId);
                        result.getFailed();
                        if (success != null && !success.isEmpty()) {
                            // Shutting down before reporting stops further ticks from sending a
                            // second WHAT_SET_AREA_SUC.
                            service.shutdownNow();
                            resultSuccess(SelectAreaPresenter.WHAT_SET_AREA_SUC, devices);
                        } else {
                            if (service.isShutdown()) {
                                resultError(AreaPowerSettingPresenter.WHAT_SET_GET_GROUP_ERROR, "1003", "getAddGroupResult error");
                            }
                        }

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // Unlike the other polls, a failed query does not stop the executor, so
                        // polling goes on each second until success or the deadline and can report
                        // this error on more than one tick.
                        resultError(AreaPowerSettingPresenter.WHAT_SET_AREA_SAVE_ERROR, errorCode, errorMessage);
                    }
                });
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroy() {

    }
}
