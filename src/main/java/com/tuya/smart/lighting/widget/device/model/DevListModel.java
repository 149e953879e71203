/*
 * Keeps an Android device list, grouped by category with title counts and label badges, in step
 * with device data and live status events. The host first sets an area with setAreaBean, or none
 * for the whole home. It then calls updateData, which rebuilds mUICategoryTitleData, mDevUiData
 * and mLabelsData on a background thread and sends MSG_UPDATE_DATA. The host next reads
 * getUITitleBeans and getUIDataBeans, which flatten those maps into the reused titleBeans and
 * dataBeans lists. The registered OnDeviceStatusListener patches rows in dataBeans in place and
 * sends MSG_NOTIFY_DATA_CHANGED. Devices whose parent category is "dgzm" can also be split into
 * one extra row per switch data point.
 */
package com.tuya.smart.lighting.widget.device.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.bean.IDpParseBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.AreaDeviceSummaryBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaType;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper.Category;
import com.tuya.smart.lighting.widget.device.bean.CategoryUIDataBean;
import com.tuya.smart.lighting.widget.device.bean.CategoryUITitleBean;
import com.tuya.smart.lighting.widget.device.bean.ClientDevUIBean;
import com.tuya.smart.lighting.widget.device.bean.IClientUiBean;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.bean.LabelInfoBean;
import com.tuya.smart.lighting.widget.device.bean.SwitchStatus;
import com.tuya.smart.lighting.widget.device.utils.CategoryUtils;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.widget.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each device gets one ClientDevUIBean row. When virtual devices are on, a "dgzm" device also gets
 * one row per switch code, and these rows carry that code in switchCode. Rows are stored per
 * category, and the ALL category keeps clones of every row.
 */
public class DevListModel extends BaseModel implements IDevModel {
    private static final String TAG = "DevListModel";
    /**
     * When true, the ALL category is left out of both the title list and the data list. onDestroy
     * resets it to false.
     */
    private boolean hideAllCategory = false;
    /**
     * When false, rows get no power value and getUIDataBeans clears it. When true, only LIGHTING
     * and ELECTRICIAN rows keep their power.
     */
    private boolean showPower = false;
    /**
     * Controls whether "dgzm" devices are expanded into per-switch rows in convertDeviceBean.
     * Defaults to true and onDestroy restores it.
     */
    private boolean needVirtualDevice = true;
    /**
     * Null means whole-home mode: titles are counted from the devices passed to updateData.
     * Non-null means area mode: titles come from the area's category summaries.
     */
    private AreaBean mAreaBean;
    /**
     * Every callback walks the rows reachable from dataBeans, so only rows already handed out by
     * getUIDataBeans are patched. Each callback ends by sending MSG_NOTIFY_DATA_CHANGED with the
     * device id.
     */
    private OnDeviceStatusListener mOnDeviceStatusListener = new OnDeviceStatusListener() {
        @Override
        public void onStatusChanged(String devId, boolean online) {

            // The inner break stops after the first match in each category list. A device's row in
            // a category list and its clone in the ALL list are separate objects, so both still
            // get updated.
            for (CategoryUIDataBean clientUIBeans : dataBeans) {
                List<IClientUiBean> clientUIBeans1 = clientUIBeans.getClientUIBeans();
                for (IClientUiBean clientUiBean : clientUIBeans1) {

                    if (TextUtils.equals(clientUiBean.getDevId(), devId)) {

                        // The new online value is read from the SDK's cached DeviceBean, not from
                        // the callback argument. A device the SDK no longer knows leaves its row
                        // unchanged.
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        if (deviceBean != null) {
                            ((ClientDevUIBean) clientUiBean).setOnline(deviceBean.getIsOnline());
                        }
                        break;
                    }

                }
            }

            // This notify is sent even when no row matched the device id.
            resultSuccess(MSG_NOTIFY_DATA_CHANGED, devId);
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            
            // 刷新设备名称、分区、在线状态，刷新电量信息
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

            if (null != deviceBean) {
                // Devices without a product bean, or outside "dgzm", get a full updateDeviceInfo
                // on every matching row, including the name.
                if (deviceBean.getProductBean() == null || !TextUtils.equals(deviceBean.getParentCategory(), "dgzm")) {
                    for (CategoryUIDataBean clientUIBeans : dataBeans) {
                        List<IClientUiBean> clientUIBeans1 = clientUIBeans.getClientUIBeans();
                        for (IClientUiBean clientUiBean : clientUIBeans1) {

                            if (TextUtils.equals(clientUiBean.getDevId(), devId)) {
                                updateDeviceInfo((ClientDevUIBean) clientUiBean, deviceBean, getCategory(deviceBean));
                            }
                        }
                    }
                } else {
                    // For "dgzm" devices, only ClientDevUIBean rows are touched. The parent row,
                    // which has an empty switchCode, is rebuilt in full. Switch rows keep their
                    // own suffix in the name.
                    for (CategoryUIDataBean clientUIBeans : dataBeans) {
                        List<IClientUiBean> clientUIBeans1 = clientUIBeans.getClientUIBeans();
                        for (IClientUiBean clientUiBean : clientUIBeans1) {

                            if (TextUtils.equals(clientUiBean.getDevId(), devId) && clientUiBean instanceof ClientDevUIBean) {

                                ClientDevUIBean dv=(ClientDevUIBean) clientUiBean;
                                if (TextUtils.isEmpty(((ClientDevUIBean) clientUiBean).getSwitchCode())) {
                                    updateDeviceInfo((ClientDevUIBean) clientUiBean, deviceBean, getCategory(deviceBean));

                                } else {
                                    // Switch rows are refreshed only when the current home's
                                    // HomeBean is available. If it is not, the row is left as it
                                    // was.
                                    HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mAbsFamilyService.getCurrentHomeId());
                                    if (homeBean != null) {
                                        String areaIn = getDeviceArea(deviceBean, homeBean);
                                        if (TextUtils.isEmpty(areaIn)) {
                                            dv.setUnArea(true);
                                        } else {

                                            dv.setAreaIn(areaIn);
                                        }
                                        if (showPower) {
                                            dv.setPower(deviceBean.getPower());
                                        }
                                        dv.setCategory(getCategory(deviceBean));
                                        dv.setOnline(deviceBean.getIsOnline());
                                        dv.setDevUri(deviceBean.getIconUrl());
                                        dv.setDevId(deviceBean.getDevId());
                                        // The text after the first "-" is kept and the device's
                                        // new name goes in front. For example, "Lamp-Left" on a
                                        // device renamed "Desk" becomes "Desk-Left". A name
                                        // without "-" is not changed.
                                        String name = dv.getName();
                                        if (!TextUtils.isEmpty(name)) {
                                            String s[] = name.split("-");
                                            if (s.length > 1) {
                                                dv.setName(deviceBean.getName() + "-" + s[1]);
                                            }
                                        }
                                        dv.setDeviceBean(deviceBean);
                                    }
                                }

                            }
                        }

                    }
                }
            }
            resultSuccess(MSG_NOTIFY_DATA_CHANGED, devId);

        }

        @Override
        public void onDpUpdate(String devId, String dps) {

            // dps -> 只更新开关,多路开关来源dps更新
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // For "dgzm" devices, every key in the dps JSON is mapped to its schema. Rows are then
            // refreshed from the DeviceBean's stored dps, not from the values in the JSON.
            if (null != deviceBean && TextUtils.equals(deviceBean.getParentCategory(), "dgzm")) {
                JSONObject jsonObject = JSONObject.parseObject(dps);
                // If the payload cannot be parsed to an object, the method returns before any
                // notify is sent.
                if (jsonObject == null) {
                    return;
                }
                Map<String, SchemaBean> schemaMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
                Set<String> strings = jsonObject.keySet();

                for (String s : strings) {
                    SchemaBean schemaBean = schemaMap.get(s);

                    for (CategoryUIDataBean clientUIBeans : dataBeans) {

                        List<IClientUiBean> clientUIBeans1 = clientUIBeans.getClientUIBeans();
                        for (IClientUiBean clientUiBean : clientUIBeans1) {

                            if(clientUiBean instanceof ClientDevUIBean) {
                                if (TextUtils.equals(devId, clientUiBean.getDevId())) {

                                    // A switch row whose code matches the changed data point is
                                    // re-read through updateSwitchDeviceStatus, passed as a
                                    // one-element list.
                                    if (TextUtils.equals(((ClientDevUIBean) clientUiBean).getSwitchCode(), schemaBean.getCode())) {
                                        List<ClientDevUIBean> sitches = new ArrayList<>();
                                        sitches.add((ClientDevUIBean) clientUiBean);
                                        updateSwitchDeviceStatus(sitches, deviceBean);
                                    } else if (TextUtils.isEmpty(((ClientDevUIBean) clientUiBean).getSwitchCode())) {
                                        SchemaBean switch_all = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().get("switch_all");
                                        if (switch_all == null) {
                                            switch_all = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap().get("switch_on");
                                        }

                                        if (switch_all != null) {

                                            String swithAllId = switch_all.getId();
                                            Object o= deviceBean.getDps().get(swithAllId);
                                            if(o instanceof  Boolean){
                                                ((ClientDevUIBean) clientUiBean).setSwitchStatus(((Boolean)o) ?SwitchStatus.ON:SwitchStatus.OFF);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                // In the "dgzm" branch this notify is sent once, after all keys have been
                // processed.
                resultSuccess(MSG_NOTIFY_DATA_CHANGED, devId);
            } else {
                // For any other device, the device service's parse bean decides whether the device
                // has a switch. Only devices that do have one get their rows re-read and a notify
                // sent.
                IClientParseBean deviceOperateBean = mDeviceService.getDeviceParse(devId);

                if (null != deviceBean && null != deviceOperateBean && deviceOperateBean.hasSwitch()) {

                    for (CategoryUIDataBean clientUIBeans : dataBeans) {
                        List<IClientUiBean> clientUIBeans1 = clientUIBeans.getClientUIBeans();
                        for (IClientUiBean clientUiBean : clientUIBeans1) {

                            if (TextUtils.equals(clientUiBean.getDevId(), devId)) {
                                updateSwitchStatus((ClientDevUIBean) clientUiBean, deviceBean);
                            }
                        }
                    }

                    resultSuccess(MSG_NOTIFY_DATA_CHANGED, devId);
                }
            }
        }
    };
    /**
     * The same list instance is cleared and refilled by getUIDataBeans, and it is also returned by
     * getOldDataBeans. Callers holding it see the rebuilt content.
     */
    List<CategoryUIDataBean> dataBeans = new ArrayList<>();
    /**
     * The same list instance is cleared and refilled by getUITitleBeans, and it is also returned
     * by getOldTitleBeans.
     */
    List<CategoryUITitleBean> titleBeans = new ArrayList<>();
    /**
     * Starts true and onDestroy sets it back to true. In area mode, the first filterDevList call
     * takes the needReloadCache path, which clears this flag before fetching missing categories.
     */
    private boolean needReload = true;
    /**
     * Devices from the last updateData or from loading pages. fisrtCacheLoadMore replaces the
     * reference with a merged list.
     */
    private List<DeviceBean> mCacheDevice = new CopyOnWriteArrayList<>();
    /**
     * Together with the map size checks, hides the ALL category when the map holds just ALL plus
     * one other category.
     */
    private boolean hideCategoryWithOne = false;
    /**
     * When set, getUIDataBeans marks every row it hands out as chosen.
     */
    private boolean chooseAllItem = false;
    /**
     * The label stored into every CategoryUIDataBean. It is set by chooseLabel, which
     * filterDevList also calls when a device yields switch rows.
     */
    private Label chooseLabel = null;
    // 更新Title数据
    LinkedHashMap<String, CategoryUITitleBean> mUICategoryTitleData = new LinkedHashMap<>();
    // 更新Data数据
    // key:switch_1&key:devId:widget 开关的key值为code
    private Map<String, List<IClientUiBean>> mDevUiData = new HashMap<>();
    // category label count
    private Map<String, List<LabelInfoBean>> mLabelsData = new HashMap<>();
    //开关缓存
    private Map<String, IDpParseBean> mSwitchDpCache = new HashMap<>();
    /**
     * Both services are looked up once in the constructor and are used without null checks
     * afterwards.
     */
    private AbsFamilyService mAbsFamilyService;
    private AbsDeviceService mDeviceService;

    /**
     * Registers the status listener right away, so events can arrive before the first updateData.
     * They act on whatever dataBeans holds at that moment.
     */
    public DevListModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        mDeviceService.registerClientStatusListener(mOnDeviceStatusListener, null);
    }

    /**
     * 尝试更新operateBean
     *
     * @return 是否存在dp id相同但value不相同的情况
     */
    static boolean tryUpdateOperateBean(IDpParseBean dpOperateBean, LinkedHashMap<String, Object> dpMap) {
        boolean hasUpdate = false;
        String dpId = dpOperateBean.getDpId();
        if (dpMap.containsKey(dpId)) {
            // The values are compared with equals, so values of different types, such as Integer 1
            // and Long 1, count as different and trigger an update.
            if(!dpMap.get(dpId).equals(dpOperateBean.getCurDpValue())){
                dpOperateBean.updateCurDpValue(dpMap.get(dpId));
                hasUpdate = true;
            }
        }

        return hasUpdate;
    }

    /**
     * 判断dps是否存在更新，switch channel light
     *
     * @param dps dps
     * @return 开关dp是否存在更新
     */
    static boolean hasDpsUpdate(IClientParseBean deviceOperateBean, String dps) {
        boolean hasUpdate = false;
        TypeReference<LinkedHashMap<String, Object>> type = new TypeReference<LinkedHashMap<String, Object>>() {
        };
        // A LinkedHashMap keeps the JSON key order. The parsed map is handed directly to
        // tryUpdateOperateBean, which calls containsKey on it.
        LinkedHashMap<String, Object> dpMap = JSONObject.parseObject(dps, type);
        if (deviceOperateBean.hasSwitch()) {
            hasUpdate |= tryUpdateOperateBean(deviceOperateBean.getSwitchDpParseBean(), dpMap);
        }
        L.d("-----update:", "hasupdate::::" + hasUpdate);

        return hasUpdate;
    }

    @Override
    public void onDestroy() {
        mDeviceService.unregisterClientStatusListener(mOnDeviceStatusListener, null);
        mAreaBean = null;
        needReload = true;
        hideAllCategory = false;
        showPower = false;
        needVirtualDevice = true;
    }

    @Override
    public List<CategoryUIDataBean> getOldDataBeans() {
        return dataBeans;
    }

    @Override
    public List<CategoryUITitleBean> getOldTitleBeans() {
        return titleBeans;
    }

    @Override
    public void clearCacheDevices() {
        mCacheDevice.clear();
        mDevUiData.clear();
    }

    @Override
    public List<CategoryUIDataBean> getUIDataBeans() {
        dataBeans.clear();
        for (String category : mUICategoryTitleData.keySet()) {
            // The mDevUiData size check counts keys, so a size of 2 means ALL plus exactly one
            // category.
            if ( (hideAllCategory || (hideCategoryWithOne && mDevUiData.size() == 2) )&& TextUtils.equals(category, Category.ALL.getType())) {
                continue;
            }
            CategoryUIDataBean bean = new CategoryUIDataBean();

            List<IClientUiBean> iClientUiBeans = mDevUiData.get(category);
            // A title category with no row list of its own gets the OTHER list when CategoryUtils
            // does not know the category, because getCategory files such devices under OTHER. A
            // known category gets an empty list.
            if (iClientUiBeans == null) {
                if(!CategoryUtils.isKnownCategory(category)){
                    iClientUiBeans = mDevUiData.get(Category.OTHER.getType());
                }else{
                    iClientUiBeans = new ArrayList<>();
                }
                if (iClientUiBeans == null) {
                    iClientUiBeans = new ArrayList<>();
                }
            }

            for (IClientUiBean iClientUiBean : iClientUiBeans) {
                // Power is cleared on every row unless showPower is on and the category is
                // LIGHTING or ELECTRICIAN. The change is made on the shared row objects
                // themselves.
                if (!showPower || !(TextUtils.equals(category, Category.LIGHTING.getType()) || TextUtils.equals(category, Category.ELECTRICIAN.getType()))) {
                    ((ClientDevUIBean) iClientUiBean).setPower("");
                }
                if(chooseAllItem) iClientUiBean.setIsChoose(true);
            }
            bean.setClientUIBeans(iClientUiBeans);
            bean.setLabelInfoBeans(mLabelsData.get(category));
            bean.setChooseLabel(chooseLabel);
            // The count comes from the title, not from the number of rows, so in area mode it is
            // the summary total even while the list is only partly loaded.
            bean.setAllCount(mUICategoryTitleData.get(category).getCount());
            dataBeans.add(bean);
        }
        return dataBeans;
    }

    @Override
    public List<CategoryUITitleBean> getUITitleBeans() {
        titleBeans.clear();
        // This removes ALL from the map itself, not just from the output, so later getUIDataBeans
        // calls no longer find an ALL title.
        if (hideCategoryWithOne && mUICategoryTitleData.size() == 2) {
            mUICategoryTitleData.remove(Category.ALL.getType());
        }
        Iterator<Map.Entry<String, CategoryUITitleBean>> iter = mUICategoryTitleData.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, CategoryUITitleBean> entry = iter.next();
            String category = entry.getKey();
            if (hideAllCategory && TextUtils.equals(category, Category.ALL.getType())) {
                continue;
            }
            titleBeans.add(entry.getValue());
        }
        return titleBeans;
    }

    // 逐个拉取数量与缓存不一致的分类设备，全部处理完后刷新列表
    public void fisrtCacheLoadMore(List<String> categoryNeedReload, boolean needLoading) {
        // Reached at the end of the chain. needReloadCache has already cleared needReload, so this
        // updateData goes into the rebuild branch of filterDevList instead of reloading again.
        if (null == categoryNeedReload || categoryNeedReload.size() <= 0 || mAreaBean == null) {
            final List<DeviceBean> cacheDeviceCopy = new ArrayList<>(mCacheDevice);

            updateData(cacheDeviceCopy);
            ProgressUtils.hideLoadingViewInPage();
        } else {
            long homeId = TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId();
            ITuyaHome iTuyaHome = TuyaHomeSdk.newHomeInstance(homeId);
            ProgressUtils.showLoadViewInPage(mContext);
            // Fetches the current area's devices for one category only. The category list must be
            // mutable, because both callbacks remove its first element.
            iTuyaHome.requestDevListByAreaId(mAreaBean.getAreaId(), categoryNeedReload.get(0), "", new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    List<DeviceBean> cache = new ArrayList<>(mCacheDevice);
                    if (null != bean.currentAddedDevices && !bean.currentAddedDevices.isEmpty()) {
                        List<DeviceBean> deviceList = new ArrayList<>(bean.currentAddedDevices);
                        // Merges without duplicating device ids. For example, a cache of A and B
                        // plus a response of B and C adds only C, giving A, B, C.
                        for (DeviceBean dev : cache) {
                            for (DeviceBean add : bean.currentAddedDevices) {
                                if (TextUtils.equals(dev.getDevId(), add.getDevId())) {
                                    deviceList.remove(add);
                                }
                            }
                        }
                        cache.addAll(deviceList);
                        mCacheDevice = cache;
                    }
                    categoryNeedReload.remove(0);
                    fisrtCacheLoadMore(categoryNeedReload, false);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    categoryNeedReload.remove(0);
                    fisrtCacheLoadMore(categoryNeedReload, false);
                }
            });
        }
    }

    /**
     * The device service works out the switch state. When the device has a switch, its switch dp
     * parser is cached by device id for onSwitchClick's fallback path. When there is no parse
     * result, the status is NONE.
     */
    private void updateSwitchStatus(ClientDevUIBean clientDevUIBean, DeviceBean deviceBean) {
        IClientParseBean deviceOperateBean = mDeviceService.updateDeviceParseData(deviceBean);
        if (deviceOperateBean != null) {
            clientDevUIBean.setSwitchStatus(SwitchStatus.tanslate(deviceOperateBean.getSwitchStatus()));
            if (deviceOperateBean.hasSwitch()) {
                mSwitchDpCache.put(deviceBean.getDevId(), deviceOperateBean.getSwitchDpParseBean());
            }
        } else {
            clientDevUIBean.setSwitchStatus(SwitchStatus.NONE);
        }
    }

    /**
     * Copies the display fields from the DeviceBean into the row. A blank area name marks the row
     * as unassigned. Power is copied only when showPower is on.
     */
    private void updateDeviceInfo(ClientDevUIBean uiBean, DeviceBean deviceBean, String category) {

        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mAbsFamilyService.getCurrentHomeId());
        String areaIn = getDeviceArea(deviceBean, homeBean);
        if (TextUtils.isEmpty(areaIn)) {
            uiBean.setUnArea(true);
        } else {
            uiBean.setAreaIn(areaIn);
        }
        if (showPower) {
            uiBean.setPower(deviceBean.getPower());
        }
        uiBean.setCategory(category);
        uiBean.setOnline(deviceBean.getIsOnline());
        uiBean.setDevUri(deviceBean.getIconUrl());
        uiBean.setDevId(deviceBean.getDevId());
        uiBean.setName(deviceBean.getName());
        // The master group counts as lost only when the join status is present and exactly 0. A
        // null status counts as not lost.
        uiBean.setMasterGroupLost(deviceBean.getMasterGroupJoinStatus() != null && deviceBean.getMasterGroupJoinStatus() == 0);
        uiBean.setDeviceBean(deviceBean);
    }

    /**
     * For each switch row, looks up the schema by the row's switch code and reads that data
     * point's stored value. true gives ON, false gives OFF, and anything else, including a missing
     * value, gives NONE.
     */
    private void updateSwitchDeviceStatus(List<ClientDevUIBean> sitches, DeviceBean deviceBean) {

        ProductBean productBean=deviceBean.getProductBean();
        for (ClientDevUIBean clientDevUIBean : sitches) {
            SchemaBean schemaBean=productBean.getSchemaInfo().getDpCodeSchemaMap().get(clientDevUIBean.getSwitchCode());
            Object switchValue= deviceBean.getDps().get(schemaBean.getId());
            if(switchValue instanceof  Boolean) {
                if((Boolean)switchValue){
                    clientDevUIBean.setSwitchStatus(SwitchStatus.ON);
                }else {
                    clientDevUIBean.setSwitchStatus(SwitchStatus.OFF);
                }

            }else {
                clientDevUIBean.setSwitchStatus(SwitchStatus.NONE);
            }

        }
    }

    /**
     * Adds one row per data point code that starts with "switch", except "switch_all". For
     * example, a device "Panel" with switch_1 named "Left" and switch_2 named "Right" gets rows
     * "Panel-Left" and "Panel-Right". The rows are sorted by name. Power and switch status are not
     * set here.
     */
    private void updateSwitchDeviceInfo(List<ClientDevUIBean> uiBeans, DeviceBean deviceBean, String category) {
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(mAbsFamilyService.getCurrentHomeId());
        String areaIn = getDeviceArea(deviceBean, homeBean);


        // Without a product schema no switch rows are created. convertDeviceBean then treats the
        // device as a plain single row.
        if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getSchemaInfo() != null && deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap() != null) {

            Map<String, SchemaBean> dpCodeSchemaMap = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
            for (Map.Entry<String, SchemaBean> entry : dpCodeSchemaMap.entrySet()) {
                String key = entry.getKey();
                SchemaBean value = entry.getValue();

                if (key.startsWith("switch") && !TextUtils.equals(key, "switch_all")) {
                    ClientDevUIBean devUIBean = new ClientDevUIBean();

                    if (TextUtils.isEmpty(areaIn)) {
                        devUIBean.setUnArea(true);
                    } else {
                        devUIBean.setAreaIn(areaIn);
                    }
                    devUIBean.setCategory(category);

                    devUIBean.setSwitchCode(key);

                    devUIBean.setOnline(deviceBean.getIsOnline());
                    devUIBean.setDevUri(deviceBean.getIconUrl());
                    devUIBean.setDevId(deviceBean.getDevId());
                    devUIBean.setName(deviceBean.getName() + "-" + value.getName());
                    devUIBean.setMasterGroupLost(deviceBean.getMasterGroupJoinStatus() != null && deviceBean.getMasterGroupJoinStatus() == 0);
                    devUIBean.setDeviceBean(deviceBean);
                    uiBeans.add(devUIBean);
                }
            }
        }

        if (uiBeans != null && !uiBeans.isEmpty()) {

            Collections.sort(uiBeans, new Comparator<ClientDevUIBean>() {
                @Override
                public int compare(ClientDevUIBean o1, ClientDevUIBean o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }

    }

    /**
     * Returns the parent category when it is one of the five listed types. Otherwise it returns
     * OTHER. For example, an empty value or an unlisted value such as "xyz" both become OTHER.
     */
    private String getCategory(DeviceBean deviceBean) {
        String category = deviceBean.getParentCategory();
        // && binds tighter than ||, so this reads: empty, or else not equal to any of the five
        // types.
        if (TextUtils.isEmpty(category)
                || !TextUtils.equals(category, Category.ALL.getType())
                && !TextUtils.equals(category, Category.GATEWAY.getType())
                && !TextUtils.equals(category, Category.LIGHTING.getType())
                && !TextUtils.equals(category, Category.ELECTRICIAN.getType())
                && !TextUtils.equals(category, Category.SECURITY_TRANSDUCE.getType())
                ) {
            category = Category.OTHER.getType();
        }
        return category;
    }

    @Override
    public void updateData(final List<DeviceBean> data) {
        updateData(data, null);
    }

    @Override
    public void updateData(final List<DeviceBean> data, final Label selectedLabel) {

        // filterDevList runs on the global ThreadEnv executor. The result reaches the UI only
        // through MSG_UPDATE_DATA on the handler, or through another updateData when the area
        // reload chain finishes.
        ThreadEnv.global().execute(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "updateData.thread:" + Thread.currentThread().getName());
                filterDevList(data, selectedLabel);
            }
        });
    }

    /**
     * Resets the device cache to data. In whole-home mode it also restarts the title map with an
     * ALL entry counting every device, before choosing between reloading and rebuilding.
     */
    private void filterDevList(final List<DeviceBean> data, final Label selectedLabel) {

        mCacheDevice.clear();
        mCacheDevice.addAll(data);
        if (mAreaBean == null) { // 全屋设备列表更新All Category 设备数量
            mUICategoryTitleData.clear();
            CategoryUITitleBean categoryUITitleBean = new CategoryUITitleBean();
            categoryUITitleBean.setName(mContext.getString(R.string.dev_category_all));
            categoryUITitleBean.setCount(data.size());
            categoryUITitleBean.setCategory(Category.ALL.getType());
            mUICategoryTitleData.put(Category.ALL.getType(), categoryUITitleBean);
        }

        // In area mode on the first pass, the rows are not built here. needReloadCache fetches the
        // categories whose counts differ, and the chain ends in a second updateData.
        if (needReload && mAreaBean != null) {
            needReloadCache(data);
        } else {
            // Rebuilds the row and label maps from scratch. The ALL list is created first, so the
            // clones added for each device below always have a list to go into.
            mDevUiData.clear();
            mLabelsData.clear();
            mDevUiData.put(Category.ALL.getType(), new ArrayList<IClientUiBean>());
            // 更新LabelInfo
            if (mAreaBean != null && mAreaBean.getCategoryInfos() != null) {
                // Each area category summary is turned into label counts. The offline count gives
                // ILLEGAL, and the count of devices without a master group gives
                // MASTER_GROUP_LOST. A label is marked selected when it matches selectedLabel.
                for (AreaDeviceSummaryBean.CategoryInfo info : mAreaBean.getCategoryInfos()) {
                    List<LabelInfoBean> labelInfoBeans = new ArrayList<>();
                    int offlineCount = info.getOfflineCount();
                    if (offlineCount > 0) {
                        LabelInfoBean infoBean = new LabelInfoBean();
                        infoBean.setCount(offlineCount);
                        infoBean.setLabel(Label.ILLEGAL);
                        if (null != selectedLabel && selectedLabel == Label.ILLEGAL) {
                            infoBean.setSelected(true);
                        }
                        labelInfoBeans.add(infoBean);
                    }
                    if (info.getNoMasterGroupBelongCount() > 0) {
                        LabelInfoBean infoBean = new LabelInfoBean();
                        infoBean.setCount(info.getNoMasterGroupBelongCount());
                        infoBean.setLabel(Label.MASTER_GROUP_LOST);
                        if (null != selectedLabel && selectedLabel == Label.MASTER_GROUP_LOST) {
                            infoBean.setSelected(true);
                        }
                        labelInfoBeans.add(infoBean);
                    }
                    // Summaries for categories that CategoryUtils does not know are stored under
                    // OTHER. If there are several, each one replaces the list stored before it.
                    if(CategoryUtils.isKnownCategory(info.getCategory())){
                        mLabelsData.put(info.getCategory(), labelInfoBeans);
                    }else{
                        mLabelsData.put(Category.OTHER.getType(), labelInfoBeans);
                    }

                    // Only for an area of type ALL: the UN_AREA count is looked up from its
                    // unassigned sub-area, using the label list just stored.
                    if (mAreaBean.getAreaType() == AreaType.ALL) {
                        getUnAreaInfo(info);
                    }
                }
            }

            List<LabelInfoBean> allLabels = mLabelsData.get(Category.ALL.getType());
            if(allLabels==null){
                allLabels = new ArrayList<>();
                mLabelsData.put(Category.ALL.getType(), allLabels);
            }
            for (final DeviceBean deviceBean : data) {
                // Uses the SDK's current DeviceBean when there is one, so the rows show live
                // state. The passed bean's area name fills in when the SDK bean has none.
                DeviceBean responseBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());

                if (null == responseBean) {
                    responseBean = deviceBean;
                }
                if(responseBean.getAreaName() == null){
                    responseBean.setAreaName(deviceBean.getAreaName());
                }
                String category = getCategory(responseBean);
                CategoryUITitleBean categoryUIBean;

                // In whole-home mode, each device adds one to its category title. A new title is
                // created the first time its category appears, so titles follow the order devices
                // arrive until sortCategory runs.
                if (mAreaBean == null) {
                    categoryUIBean = mUICategoryTitleData.get(category);
                    if (categoryUIBean == null) {
                        categoryUIBean = new CategoryUITitleBean();
                        categoryUIBean.setName(mContext.getString(getCategoryNameResId(StandardCategoryHelper.getCategoryByDeviceCategory(category))));
                        categoryUIBean.setCategory(category);
                        mUICategoryTitleData.put(category, categoryUIBean);
                    }
                    categoryUIBean.setCount(categoryUIBean.getCount() + 1);

                }

                ClientDevUIBean singleDevUiBean = new ClientDevUIBean();
                List<ClientDevUIBean> switchUiBeans = new ArrayList<>();
                convertDeviceBean(responseBean, category, singleDevUiBean, switchUiBeans);

                // check labels
                List<LabelInfoBean> labelInfoBeans = mLabelsData.get(category);
                if (null == labelInfoBeans) {
                    labelInfoBeans = new ArrayList<>();
                    mLabelsData.put(category, labelInfoBeans);
                }
                List<Label> labels = new ArrayList<>();
                // Per-row labels: an offline device gets ILLEGAL, and a device without an area
                // gets UN_AREA.
                if (isIllegalDevice(responseBean)) {
                    labels.add(Label.ILLEGAL);
                }

                if (singleDevUiBean.isUnArea()) {
                    labels.add(Label.UN_AREA);
                }
                singleDevUiBean.setLabels(labels);

                // The ALL list gets a clone, so the category row and the ALL row are separate
                // objects that the listener updates one by one.
                mDevUiData.get(Category.ALL.getType()).add((ClientDevUIBean) singleDevUiBean.clone());
                List<Label> labels_switch = new ArrayList<>();
                // All switch rows share one label list. It copies ILLEGAL from the parent and
                // UN_AREA from the first switch row.
                if (!switchUiBeans.isEmpty()) {
                    ClientDevUIBean devUIBean = switchUiBeans.get(0);
                    if(labels.contains(Label.ILLEGAL)){
                        labels_switch.add(Label.ILLEGAL);
                    }
                    if(devUIBean.isUnArea()){
                        labels_switch.add(Label.UN_AREA);
                    }

                    for (ClientDevUIBean uibean : switchUiBeans) {
                        uibean.setLabels(labels_switch);
                        mDevUiData.get(Category.ALL.getType()).add((ClientDevUIBean) uibean.clone());
                    }
                    chooseLabel(selectedLabel);
                }
            }

            // Only whole-home titles need sorting here. In area mode the titles were sorted in
            // setAreaBean.
            if (mAreaBean == null) {
                // 进行全屋设备title排序
                sortCategory();
            }
            mHandler.sendEmptyMessage(MSG_UPDATE_DATA);
        }
    }

    @Override
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /**
     * Fills singleDevUiBean, plus switchUiBeans for "dgzm" devices when virtual devices are on. It
     * then appends them to the category's list in mDevUiData: the parent row first, then the
     * sorted switch rows.
     */
    private void convertDeviceBean(DeviceBean responseBean, String category, ClientDevUIBean singleDevUiBean, List<ClientDevUIBean> switchUiBeans) {

        if (responseBean.getProductBean() != null && TextUtils.equals(responseBean.getParentCategory(), "dgzm") && needVirtualDevice) {
            updateSwitchDeviceInfo(switchUiBeans, responseBean, category);
            updateDeviceInfo(singleDevUiBean, responseBean, category);

            // The parent row of a switch device also gets its switch status from the device
            // service, which also fills mSwitchDpCache.
            updateSwitchStatus((singleDevUiBean), responseBean);
            if (!switchUiBeans.isEmpty()) {
                updateSwitchDeviceStatus(switchUiBeans, responseBean);
            }

        } else {
            updateDeviceInfo(singleDevUiBean, responseBean, category);
            updateSwitchStatus((singleDevUiBean), responseBean);
        }
        // 更新设备数据
        List<IClientUiBean> clientDevUIBeans = mDevUiData.get(category);
        if (null == clientDevUIBeans) {
            clientDevUIBeans = new ArrayList<>();
            mDevUiData.put(category, clientDevUIBeans);
        }
        if (!switchUiBeans.isEmpty()) {
            clientDevUIBeans.add(singleDevUiBean);
            clientDevUIBeans.addAll(switchUiBeans);

        } else {
            clientDevUIBeans.add(singleDevUiBean);
        }
    }

    /**
     * Finds the first child area of type UN_SUBAREA and the category summary in it that matches
     * info. It appends an UN_AREA label carrying that summary's total count. It stops without
     * adding when an UN_AREA label already exists, the total is 0, or there is no label list.
     */
    private void getUnAreaInfo(AreaDeviceSummaryBean.CategoryInfo info) {
        List<AreaBean> areaBeanList = TuyaLightingKitSDK.getInstance().getAreaManager().getAreaBeanList(mAreaBean.getAreaId());
        if (areaBeanList == null) {
            return;
        }
        for (AreaBean areaBean : areaBeanList) {
            if (areaBean.getAreaType() == AreaType.UN_SUBAREA) {
                List<AreaDeviceSummaryBean.CategoryInfo> categoryInfos = areaBean.getCategoryInfos();
                List<LabelInfoBean> labelInfos = mLabelsData.get(info.getCategory());
                if (categoryInfos == null || categoryInfos.isEmpty()) {
                    return;
                }
                for (AreaDeviceSummaryBean.CategoryInfo categoryInfo : categoryInfos) {
                    if (TextUtils.equals(info.getCategory(), categoryInfo.getCategory())) {
                        if (labelInfos != null && !labelInfos.isEmpty()) {
                            for (LabelInfoBean labelInfo : labelInfos) {
                                if (labelInfo.getLabel() == Label.UN_AREA) {
                                    return;
                                }
                            }
                        }
                        if (categoryInfo.getTotalCount() > 0) {
                            LabelInfoBean infoBean = new LabelInfoBean();
                            infoBean.setLabel(Label.UN_AREA);
                            infoBean.setCount(categoryInfo.getTotalCount());
                            if (labelInfos == null) {
                                return;
                            }
                            labelInfos.add(infoBean);
                        }
                        return;
                    }
                }

                // Only the first UN_SUBAREA child is looked at. The method returns after it
                // whether or not a matching category was found.
                return;
            }
        }
    }

    /**
     * Compares the number of cached devices per category with each area title's count. Mismatched
     * or empty categories are queued for fisrtCacheLoadMore. For example, titles lighting 10 and
     * gateway 2 against cached lighting 10 and gateway 0 queue only gateway.
     */
    private void needReloadCache(List<DeviceBean> data) {
        // Cleared before fetching, so the updateData at the end of the chain rebuilds rows instead
        // of starting another reload.
        needReload = false;
        Map<String, Integer> cacehDataCount = new HashMap<>();
        for (DeviceBean dev : data) {
            String category = getCategory(dev);
            if (!TextUtils.isEmpty(category)) {
                Integer integer = cacehDataCount.get(category);
                if (null == integer) cacehDataCount.put(category, 1);
                else cacehDataCount.put(category, integer + 1);
            }
        }
        List<String> categoryNeedReload = new ArrayList<>();
        for (String category : mUICategoryTitleData.keySet()) {
            if (TextUtils.equals(category, Category.ALL.getType())) {
                continue;
            }
            CategoryUITitleBean categoryUITitleBean = mUICategoryTitleData.get(category);
            Integer cachCount = cacehDataCount.get(category);
            if (null == cachCount) cachCount = 0;
            // A category with no cached devices is always queued, even when its title count is
            // also 0.
            if (null != categoryUITitleBean
                    && (categoryUITitleBean.getCount() != cachCount || cachCount <= 0)) {
                categoryNeedReload.add(category);
            }
        }
        fisrtCacheLoadMore(categoryNeedReload, true);
    }

    @Override
    public void setAreaBean(AreaBean areaBean) {
        mAreaBean = areaBean;
        mUICategoryTitleData.clear();
        List<AreaDeviceSummaryBean.CategoryInfo> areaSummaryList = mAreaBean.getCategoryInfos();
        if (null != areaSummaryList) {
            // 将areaSummaryList加入mUICategoryTitleData
            for (AreaDeviceSummaryBean.CategoryInfo areaSummary : areaSummaryList) {
                if (areaSummary.getTotalCount() > 0) {
                    CategoryUITitleBean categoryUIBean = new CategoryUITitleBean();
                    categoryUIBean.setName(mContext.getString(getCategoryNameResId(StandardCategoryHelper.getCategoryByDeviceCategory(areaSummary.getCategory()))));
                    categoryUIBean.setCategory(areaSummary.getCategory());
                    categoryUIBean.setCount(areaSummary.getTotalCount());
                    mUICategoryTitleData.put(areaSummary.getCategory(), categoryUIBean);
                    mUICategoryTitleData.put(areaSummary.getCategory(), categoryUIBean);
                }
            }
            sortCategory();
        }
    }

    @Override
    public List<IClientUiBean> loadMoreData(List<DeviceBean> data, boolean localCacheValidate) {
        boolean cacheEmpty = mCacheDevice.isEmpty();
        List<IClientUiBean> iClientUiBeans = new ArrayList<>();
        // A page whose first and last devices are already cached, or an empty page, is treated as
        // already loaded, and the method returns an empty list.
        if (isDevicesExist(data)) {
            return iClientUiBeans;
        }
        // With an empty cache the whole page is adopted as is. With a non-empty cache and
        // localCacheValidate set, each device already cached by id is skipped and each new one is
        // appended. With localCacheValidate false, every device is converted but the cache is not
        // changed.
        if (cacheEmpty) mCacheDevice.addAll(data);
        for (DeviceBean deviceBean : data) {
            if (!cacheEmpty && localCacheValidate) {
                // 本地存在缓存, 加载更多的数据存在相同的DeviceBean就跳过
                if (!mCacheDevice.isEmpty()) {
                    boolean isContinue = false;
                    for (DeviceBean cache : mCacheDevice) {
                        if (TextUtils.equals(cache.getDevId(), deviceBean.getDevId())) {
                            isContinue = true;
                            break;
                        }
                    }
                    if (isContinue) {
                        continue;
                    } else {
                        mCacheDevice.add(deviceBean);
                    }
                }
            }

            String category = getCategory(deviceBean);
            ClientDevUIBean singleDevUiBean = new ClientDevUIBean();
            List<ClientDevUIBean> switchUiBeans = new ArrayList<>();
            convertDeviceBean(deviceBean, category, singleDevUiBean, switchUiBeans);
            iClientUiBeans.add(singleDevUiBean);
            iClientUiBeans.addAll(switchUiBeans);
        }

        return iClientUiBeans;
    }

    /**
     * Check whether devices is exist in cache
     *
     * @param data part devices
     * @return true-devices exist in cache, false-devices not exist in cache
     */
    private boolean isDevicesExist(List<DeviceBean> data) {
        if (data.size() >= 2) {
            DeviceBean firstDevice = data.get(0);
            DeviceBean lastDevice = data.get(data.size() - 1);
            return containsDevice(firstDevice)
                    && containsDevice(lastDevice);
        } else if (data.size() == 1) {
            DeviceBean firstDevice = data.get(0);
            return containsDevice(firstDevice);
        }
        return true;
    }

    /**
     * whether device is exist in cache
     *
     * @return true-device is exist, else is not exist.
     */
    private boolean containsDevice(DeviceBean deviceBean) {
        // A null device counts as present, so it never makes a page look new.
        if (null == deviceBean) {
            return true;
        }
        for (DeviceBean bean : mCacheDevice) {
            if (TextUtils.equals(bean.getDevId(), deviceBean.getDevId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the title map in a fixed order: ALL, LIGHTING, ELECTRICIAN, GATEWAY,
     * SECURITY_TRANSDUCE, then the rest in their current order. The field is reassigned to the new
     * map, so any earlier reference to the old map no longer matches it.
     */
    private void sortCategory() {
        LinkedHashMap<String, CategoryUITitleBean> titleBeanMap = new LinkedHashMap<>();
        if (mUICategoryTitleData.containsKey(Category.ALL.getType())) {
            titleBeanMap.put(Category.ALL.getType()
                    , mUICategoryTitleData.get(Category.ALL.getType()));
            mUICategoryTitleData.remove(Category.ALL.getType());
        }
        if (mUICategoryTitleData.containsKey(Category.LIGHTING.getType())) {
            titleBeanMap.put(Category.LIGHTING.getType()
                    , mUICategoryTitleData.get(Category.LIGHTING.getType()));
            mUICategoryTitleData.remove(Category.LIGHTING.getType());
        }
        if (mUICategoryTitleData.containsKey(Category.ELECTRICIAN.getType())) {
            titleBeanMap.put(Category.ELECTRICIAN.getType(), mUICategoryTitleData.get(Category.ELECTRICIAN.getType()));
            mUICategoryTitleData.remove(Category.ELECTRICIAN.getType());
        }
        if (mUICategoryTitleData.containsKey(Category.GATEWAY.getType())) {
            titleBeanMap.put(Category.GATEWAY.getType()
                    , mUICategoryTitleData.get(Category.GATEWAY.getType()));
            mUICategoryTitleData.remove(Category.GATEWAY.getType());
        }
        if (mUICategoryTitleData.containsKey(Category.SECURITY_TRANSDUCE.getType())) {
            titleBeanMap.put(Category.SECURITY_TRANSDUCE.getType()
                    , mUICategoryTitleData.get(Category.SECURITY_TRANSDUCE.getType()));
            mUICategoryTitleData.remove(Category.SECURITY_TRANSDUCE.getType());
        }
        titleBeanMap.putAll(mUICategoryTitleData);
        mUICategoryTitleData = titleBeanMap;
    }

    /**
     * Renames one cached row right after a successful rename. Other rows with the same device id,
     * such as ALL clones and switch rows, keep the old name until they are rebuilt.
     */
    private void updateClientName(String devId, String newName) {
        IClientUiBean clientUiBean = getClientDevUIBeanByDevId(devId);
        if (null != clientUiBean) clientUiBean.setName(newName);
    }

    private IClientUiBean getClientDevUIBeanByDevId(String devId) {
        IClientUiBean clientUiBean = null;
        // break ends only the inner loop, so the row returned is the last match in the map's
        // iteration order over its lists.
        for (List<IClientUiBean> clientUiBeans : mDevUiData.values()) {
            for (IClientUiBean uiBean : clientUiBeans) {
                if (uiBean.getDevId().equals(devId)) {
                    clientUiBean = uiBean;
                    break;
                }
            }
        }
        return clientUiBean;
    }

    @Override
    public void editDevName(final String devId, final String newName) {
        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(MSG_EDIT_NAME_FAIL, code, error);
            }

            @Override
            public void onSuccess() {
                updateClientName(devId, newName);
                resultSuccess(MSG_EDIT_NAME_SUC, newName);
            }
        };
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (devBean != null && devBean.isSigMesh()) {
            ITuyaBlueMeshDevice iTuyaBlueMeshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(devBean.getMeshId());
            iTuyaBlueMeshDevice.renameMeshSubDev(devId, newName, callback);
        } else {
            ITuyaDevice tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
            // If no device instance is returned, nothing is sent and the callback never runs.
            if (tuyaDevice != null) {
                tuyaDevice.renameDevice(newName, callback);
            }
        }

    }

    @Override
    public void onSwitchClick(String devId, boolean desSwitchStatus, String switchCode) {

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if(null != deviceBean) {
            if (TextUtils.isEmpty(switchCode)) {
                // A parent row of a product whose category is SWITCH has no code of its own, so it
                // drives the "switch_all" data point.
                if (TextUtils.equals(deviceBean.getProductBean().getCategory(), StandardCategoryHelper.SecondCategory.SWITCH.getType())) {
                    switchCode = "switch_all";
                }
            }
        }
        // When the code, product or schema cannot be resolved, nothing is published and no error
        // is reported.
        if (!TextUtils.isEmpty(switchCode)) {
            ProductBean productBean = deviceBean == null ? null : deviceBean.getProductBean();
            if (null != productBean) {
                Map<String, SchemaBean> dpCodeSchemaMap = productBean.getSchemaInfo().getDpCodeSchemaMap();

                if (null != dpCodeSchemaMap) {
                    SchemaBean schemaBean = dpCodeSchemaMap.get(switchCode);
                    if (null != schemaBean) {
                        String dpId = schemaBean.getId();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(dpId, desSwitchStatus);
                        mDeviceService.publishDps(devId, jsonObject.toJSONString(), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                resultError(MSG_SWITCH_FAIL, code, error);
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                }
            }
        } else {


            // The fallback needs updateSwitchStatus to have cached a parser for this device first.
            // It passes the negation of desSwitchStatus to getDps.
            IDpParseBean dpParseBean = mSwitchDpCache.get(devId);
            if (dpParseBean != null) {
                mDeviceService.publishDps(devId, dpParseBean.getDps(!desSwitchStatus), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        resultError(MSG_SWITCH_FAIL, code, error);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            } else {
                L.e(TAG, "none dp parse cache.");
            }

        }


    }

    @Override
    public void hideAllCategory() {
        hideAllCategory = true;
    }

    @Override
    public void showPower() {
        showPower = true;
    }

    @Override
    public void chooseLabel(Label label) {
        chooseLabel = label;
    }

    @Override
    public void hideCategoryWithOne() {
        hideCategoryWithOne = true;
    }

    @Override
    public void chooseAllItem() {
        chooseAllItem = true;
    }

    @Override
    public void needVirtualDevice(boolean need) {
        needVirtualDevice = need;
    }

    /**
     * Offline is the only rule: every offline device gets the ILLEGAL label.
     */
    private static boolean isIllegalDevice(DeviceBean deviceBean) {
        return !deviceBean.getIsOnline();
    }

    /**
     * The area comes only from the device's area name, and homeBean plays no part in the result. A
     * null or empty name marks the row as unassigned in the callers.
     */
    private String getDeviceArea(DeviceBean deviceBean, HomeBean homeBean) {
        return deviceBean.getAreaName();
    }

    /**
     * 将分类label添加到对应的分类计数中
     */
    private static void addLabelToCategory(List<LabelInfoBean> labelInfoBeans, Label label) {
        if (labelInfoBeans.isEmpty()) {
            LabelInfoBean labelInfoBean = new LabelInfoBean();
            labelInfoBean.setLabel(label);
            labelInfoBean.setCount(1);
            labelInfoBeans.add(labelInfoBean);
        } else {
            for (LabelInfoBean bean : labelInfoBeans) {
                if (bean.getLabel() == label) {
                    bean.setCount(bean.getCount() + 1);
                    return;
                }
            }
            LabelInfoBean labelInfoBean = new LabelInfoBean();
            labelInfoBean.setLabel(label);
            labelInfoBean.setCount(1);
            labelInfoBeans.add(labelInfoBean);
        }
    }

    /**
     * Maps a Category to its title string resource. Any category outside the five named cases uses
     * the "others" string.
     */
    private static int getCategoryNameResId(Category category) {
        switch (category) {
            case ALL:
                return R.string.dev_category_all;
            case GATEWAY:
                return R.string.lighting_category_wg;
            case LIGHTING:
                return R.string.lighting_category_zm;
            case ELECTRICIAN:
                return R.string.lighting_category_dgzm;
            case SECURITY_TRANSDUCE:
                return R.string.lighting_category_jjaf;
            default:
                return R.string.lighting_category_others;

        }
    }

}
