/*
 * Keeps a single eagerly created instance that passes device-to-group saves on to DeviceBusiness
 * and holds an in-memory list of group-join listeners. saveDeviceToGroup takes its home id from
 * the family service at the moment of the call, so the save applies to whichever home is current
 * then. Listeners added here hear of a join only when some caller invokes fireDevGroupJoin; no
 * method in this class calls it.
 */
package com.tuya.smart.lighting.sdk.devices;

import com.tuya.sdk.device.bean.SaveDeviceToGroupResp;
import com.tuya.sdk.device.business.DeviceBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.lighting.sdk.api.IDeviceGroupJoinListener;
import com.tuya.smart.lighting.sdk.api.IDeviceManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager implements IDeviceManager {

    private static final DeviceManager instance = new DeviceManager();
    private List<IDeviceGroupJoinListener> groupJoinListeners = new ArrayList();

    private final DeviceBusiness deviceBusiness = new DeviceBusiness();

    /**
     * Looked up once, when the singleton is built. The current home id is then read from this
     * service on every save, not cached.
     */
    private final AbsFamilyService mAbsFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());

    private DeviceManager() {

    }

    public static DeviceManager getInstance() {
        return instance;
    }

    @Override
    public void saveDeviceToGroup(String devId, long groupId, Business.ResultListener listener) {
        // The inner listener passes the typed SaveDeviceToGroupResp on to the caller's raw
        // listener unchanged, for both success and failure.
        deviceBusiness.saveDeviceToGroup(mAbsFamilyService.getCurrentHomeId(), devId, groupId, new Business.ResultListener<SaveDeviceToGroupResp>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SaveDeviceToGroupResp bizResult, String apiName) {
                listener.onFailure(bizResponse, bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SaveDeviceToGroupResp bizResult, String apiName) {
                listener.onSuccess(bizResponse, bizResult, apiName);
            }
        });
    }

    @Override
    public void registerGroupJoinListener(IDeviceGroupJoinListener listener) {
        // Null and already registered listeners are skipped. Each listener is therefore held at
        // most once and is notified once per event.
        if (listener != null && !groupJoinListeners.contains(listener)) {
            groupJoinListeners.add(listener);
        }
    }

    @Override
    public void unRegisterGroupJoinListener(IDeviceGroupJoinListener listener) {
        // Because duplicates are never added, one remove call takes the listener out completely.
        if (listener != null && groupJoinListeners.contains(listener)) {
            groupJoinListeners.remove(listener);
        }
    }

    @Override
    public void removeAllGroupJoinListener() {
        groupJoinListeners.clear();
    }

    @Override
    public void fireDevGroupJoin(long groupId, String[] devIds) {
        // Listeners run in registration order. The loop walks a snapshot, so a listener that
        // registers or unregisters during this loop takes effect from the next event.
        if (groupJoinListeners.size() > 0) {
            // The list is copied only when at least one listener is registered. When there are
            // none, the event is dropped without allocating anything.
            for (IDeviceGroupJoinListener listener : new ArrayList<IDeviceGroupJoinListener>(groupJoinListeners)) {
                listener.onJoinGroupSuccess(groupId, devIds);
            }
        }
    }

}
