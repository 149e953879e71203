// Stand-in implementation of the framework's device service over the device stand-in: parses a
// device's switch point, publishes data points through StandInDevice and tells the device-list
// listeners of reported points and of devices added.
package com.tuya.smart.commonbiz.api;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceService extends AbsDeviceService {
    private final List<OnDeviceStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ITuyaDevice> watched = new ConcurrentHashMap<>();
    private final Map<String, IClientParseBean> parsed = new ConcurrentHashMap<>();

    @Override
    public void onDevicesAdd(List<String> devIds, boolean isGroup) {
        for (String devId : devIds) {
            for (OnDeviceStatusListener l : listeners) {
                l.onDevInfoUpdate(devId);
            }
        }
    }

    @Override
    public void onGroupAdd(long groupId) {
    }

    @Override
    public void registerClientStatusListener(OnDeviceStatusListener listener, String devId) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterClientStatusListener(OnDeviceStatusListener listener, String devId) {
        listeners.remove(listener);
    }

    @Override
    public IClientParseBean getDeviceParse(String devId) {
        IClientParseBean bean = parsed.get(devId);
        if (bean == null) {
            DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            bean = dev == null ? null : updateDeviceParseData(dev);
        }
        return bean;
    }

    @Override
    public IClientParseBean updateDeviceParseData(DeviceBean deviceBean) {
        String switchId = null;
        for (SchemaBean schema : deviceBean.getProductBean().getSchemaInfo().getSchemaMap().values()) {
            if (schema.getCode() != null && schema.getCode().startsWith("switch") && "bool".equals(schema.getType())) {
                switchId = schema.getId();
                break;
            }
        }
        if (switchId == null) {
            for (String id : new String[]{"20", "1"}) {
                if (deviceBean.getDps().get(id) instanceof Boolean) {
                    switchId = id;
                    break;
                }
            }
        }
        ClientParse bean = new ClientParse(switchId == null ? null : new SwitchDp(switchId, deviceBean.getDps().get(switchId)));
        parsed.put(deviceBean.getDevId(), bean);
        watch(deviceBean.getDevId());
        return bean;
    }

    private void watch(String devId) {
        if (watched.containsKey(devId)) {
            return;
        }
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                IClientParseBean bean = parsed.get(id);
                JSONObject dps = JSONObject.parseObject(dpStr);
                if (bean != null && bean.hasSwitch() && dps.containsKey(bean.getSwitchDpParseBean().getDpId())) {
                    bean.getSwitchDpParseBean().updateCurDpValue(dps.get(bean.getSwitchDpParseBean().getDpId()));
                }
                for (OnDeviceStatusListener l : listeners) {
                    l.onDpUpdate(id, dpStr);
                }
            }

            @Override
            public void onRemoved(String id) {
                for (OnDeviceStatusListener l : listeners) {
                    l.onDevInfoUpdate(id);
                }
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
                for (OnDeviceStatusListener l : listeners) {
                    l.onStatusChanged(id, online);
                }
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String id) {
                for (OnDeviceStatusListener l : listeners) {
                    l.onDevInfoUpdate(id);
                }
            }
        });
        watched.put(devId, device);
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, callback);
    }

    @Override
    public void onDestroy() {
        for (ITuyaDevice device : watched.values()) {
            device.onDestroy();
        }
        watched.clear();
    }

    private static final class SwitchDp implements IDpParseBean {
        private final String dpId;
        private Object value;

        SwitchDp(String dpId, Object value) {
            this.dpId = dpId;
            this.value = value;
        }

        @Override
        public String getDpId() {
            return dpId;
        }

        @Override
        public Object getCurDpValue() {
            return value;
        }

        @Override
        public void updateCurDpValue(Object value) {
            this.value = value;
        }

        @Override
        public String getDps(boolean current) {
            JSONObject dps = new JSONObject();
            dps.put(dpId, !current);
            return dps.toJSONString();
        }
    }

    private static final class ClientParse implements IClientParseBean {
        private final SwitchDp switchDp;

        ClientParse(SwitchDp switchDp) {
            this.switchDp = switchDp;
        }

        @Override
        public boolean hasSwitch() {
            return switchDp != null;
        }

        @Override
        public IDpParseBean getSwitchDpParseBean() {
            return switchDp;
        }

        @Override
        public int getSwitchStatus() {
            if (switchDp == null || !(switchDp.getCurDpValue() instanceof Boolean)) {
                return 0;
            }
            return (Boolean) switchDp.getCurDpValue() ? 1 : 2;
        }
    }
}
