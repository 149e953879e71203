/*
 * Turns the model's list of device categories into grouped grid rows for the device-type screen,
 * and sends the user to the right pairing screen for a chosen type. The model reports through the
 * inherited handler: a success message makes handleMessage read the model's list and pass it to
 * getDevicesList, which builds the rows and remembers the first gateway types it sees.
 * gotoTipActivity later uses those remembered gateways when a sub-device needs one and the current
 * home has none. The presenter joins the SDK event bus when built and leaves it in onDestroy, and
 * it closes the view when a page-close event arrives.
 */
package com.tuya.smart.deviceconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.tangram.api.TuyaConfig;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.ap.activity.DeviceApConfigActivity;
import com.tuya.smart.deviceconfig.base.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeOriginBean;
import com.tuya.smart.deviceconfig.base.bean.GrideData;
import com.tuya.smart.deviceconfig.base.model.DeviceTypeModel;
import com.tuya.smart.deviceconfig.base.model.interfaces.IDeviceTypeModel;
import com.tuya.smart.deviceconfig.base.view.IDeviceTypeView;
import com.tuya.smart.deviceconfig.bluetooth.activity.DeviceBluetoothConfigActivity;
import com.tuya.smart.deviceconfig.camera.activity.DeviceCameraConfigActivity;
import com.tuya.smart.deviceconfig.constant.ConfigConstant;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity;
import com.tuya.smart.deviceconfig.gprs.activity.GPRSTipActivity;
import com.tuya.smart.deviceconfig.nb.activity.DeviceNBConfigActivity;
import com.tuya.smart.deviceconfig.utils.CacheUtil;
import com.tuya.smart.deviceconfig.wifi.activity.WorkWifiChooseActivity;
import com.tuya.smart.deviceconfig.wired.activity.DeviceWcConfigActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceTypePresenter extends BasePresenter implements PageCloseEvent {

    private IDeviceTypeModel mModel;
    private Context mContext;
    private IDeviceTypeView mView;

    /**
     * First matching gateway types found by getDevicesList. They stay null until a success message
     * has been handled, and gotoTipActivity passes them to the gateway reminder dialogs for link
     * modes 3 and 9.
     */
    private DeviceTypeBean wifiGatewayTypeBean;
    private DeviceTypeBean cableGatewayTypeBean;

    /**
     * First type with capability 16385 found by getDevicesList, offered by the reminder for link
     * mode 9.
     */
    private DeviceTypeBean gateway433TypeBean;

    public DeviceTypePresenter(Context context, IDeviceTypeView deviceTypeView) {
        super(context);
        mContext = context;
        mView = deviceTypeView;

        // The model gets the inherited handler, so its results come back as messages to
        // handleMessage on that handler's thread.
        mModel = new DeviceTypeModel(context, mHandler);

        // Registration lets onEvent receive page-close events. Only onDestroy removes it, so every
        // presenter must reach onDestroy.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast runs before the switch, so every message sent to this handler must carry a
        // Result or null in obj.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case DeviceTypeModel.MSG_GET_DEVICE_TYPE_LIST_FAIL:
                mView.getErrMsg(result.getError());
                break;
            case DeviceTypeModel.MSG_GET_DEVICE_TYPE_LIST_SUCC:
                // The message itself carries no list: on success the model has already stored it,
                // so it is read back from the model here.
                getDevicesList(mModel.getConfigTypeList());
                break;
            case DeviceTypeModel.WHAT_GET_DEVICE_TYPING:
                // Only shows the loading indicator. No branch of this switch hides it.
                ProgressUtil.showLoading(mContext, R.string.loading);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Each map entry is one category: its key is the category name and its value is a JSON array
     * of tag groups. Every group yields a header row when its tag is not "undefined", then one
     * cell per type. Example: one map {"A": [{tag "Lights", 2 items}, {tag "undefined", 1 item}]}
     * gives strings ["A"] and list {0: [header, cell, cell, cell]}. Null or empty input returns
     * without calling the view at all.
     */
    public void getDevicesList(ArrayList<Map> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // Each flag makes sure only the first matching type is kept and cached during this call. A
        // later call starts again and can replace the fields.
        boolean isFristWifi = true;
        boolean isFristCable = true;
        boolean isFrist433 = true;

        // Rows are keyed by category position, so list index i belongs to the name at strings
        // index i.
        SparseArray<List<GrideData>> list = new SparseArray<List<GrideData>>();
        List<String> strings = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            Map map = data.get(i);
            Iterator<Map.Entry> it = map.entrySet().iterator();
            while (it.hasNext()) {//classify
                try {
                    List<GrideData> grideDatas = new ArrayList<>();
                    // The group is added before the entry is parsed, so a category with no usable
                    // entries still keeps its slot as an empty list. That keeps list and strings
                    // aligned.
                    list.put(list.size(), grideDatas);
                    Map.Entry item = it.next();
                    String key = (String) item.getKey();
                    strings.add(key);
                    JSONArray value = (JSONArray) item.getValue();

                    // The array is serialised and parsed again to turn it into typed beans. A
                    // parse failure is caught below and skips only this category.
                    List<DeviceTypeOriginBean> originBeans = JSONObject.parseArray(value.
                            toJSONString(), DeviceTypeOriginBean.class);
                    if (originBeans == null || originBeans.size() <= 0) {
                        continue;
                    }
                    Iterator<DeviceTypeOriginBean> ite = originBeans.iterator();
                    //sub title
                    while (ite.hasNext()) {
                        DeviceTypeOriginBean originBean = ite.next();
                        String subkey = originBean.getTagName();
                        // Types under the tag "undefined" get no header and are shown right after
                        // the previous group's cells.
                        if (!TextUtils.equals(subkey, "undefined")) {
                            GrideData grideData = new GrideData();
                            grideData.setTitle(subkey);
                            // A header has span 3 and view type 0; a cell has span 1 and view type
                            // 1. The view tells the two kinds apart by these values.
                            grideData.setSpanCount(3);
                            grideData.setViewType(0);

                            grideDatas.add(grideData);
                        }
                        List<DeviceTypeBean> typeBeans = JSONObject.parseArray(originBean.getSchemeItems(), DeviceTypeBean.class);
                        Iterator<DeviceTypeBean> iterator = typeBeans.iterator();
                        //sub item
                        while (iterator.hasNext()) {
                            DeviceTypeBean typeBean = iterator.next();
                            if (typeBean != null) {
                                GrideData cellData = new GrideData();
                                cellData.setSpanCount(1);
                                cellData.setViewType(1);
                                cellData.setDeviceTypeBean(typeBean);

                                grideDatas.add(cellData);


                                // The cell is already added before this check, so a type without
                                // link modes still shows up but cannot become a remembered
                                // gateway.
                                List<Integer> linkes = typeBean.getLinkModes();
                                if (linkes == null || linkes.size() == 0) {
                                    continue;

                                }
                                // Needs capability 4097 and link mode 1 or 2 somewhere in the
                                // list. The bean is also cached under its key by the model so it
                                // outlives this presenter.
                                if (isFristWifi && typeBean.getCapability() == 4097
                                        && (linkes.contains(1) || linkes.contains(2))) {
                                    wifiGatewayTypeBean = typeBean;
                                    DeviceTypeModel.cacheGatewayTypeDataBean(mContext, wifiGatewayTypeBean, "wifi_zigbee_gateway_type");
                                    isFristWifi = false;

                                }
                                // Matches only a type whose single link mode is 8. A list such as
                                // [8, 1] does not match.
                                if (isFristCable && linkes.size() == 1 && linkes.get(0) == 8) {//cable 线网关类型
                                    cableGatewayTypeBean = typeBean;
                                    DeviceTypeModel.cacheGatewayTypeDataBean(mContext, cableGatewayTypeBean, "cable_zigbee_gateway_type");
                                    isFristCable = false;
                                }

                                //433
                                if (isFrist433 && typeBean.getCapability() == 16385) {
                                    // Chosen by capability 16385 alone, whatever its link modes
                                    // are.
                                    gateway433TypeBean = typeBean;
                                    DeviceTypeModel.cacheGatewayTypeDataBean(mContext, gateway433TypeBean, "wifi_433_gateway_type");
                                    isFrist433 = false;
                                }
                            }

                        }

                    }


                } catch (Exception e) {
                    // Any exception ends only the current category. Rows added before the failure
                    // stay, and the loop goes on with the next entry.
                    e.printStackTrace();
                }

            }
        }
        // The view gets the names and the rows together and must use them by shared index.
        mView.getDevicesList(strings, list);
    }

    /**
     * Starts the model request; the result comes back later as messages to handleMessage.
     */
    public void obtainDevicesList() {
        mModel.getDeviceConfigTypeList();
    }


    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        mView.finishActivity();
    }


    /**
     * Only the first link mode decides the route, and an empty or missing list does nothing.
     * context must be an Activity, since it is cast for the final start. The type is stored in
     * preferences and in ConfigConstant before any routing, so every screen opened below can read
     * it back.
     */
    public void gotoTipActivity(Context context, DeviceTypeBean deviceTypeBean) {
        if (deviceTypeBean == null) {
            return;
        }
        List<Integer> linkModels = deviceTypeBean.getLinkModes();
        if (linkModels == null || linkModels.size() == 0) {
            return;
        }
        // The new-interaction flag is read from remote config only when the app's package name
        // equals one fixed value, with true as the default. Otherwise ConfigConstant keeps
        // whatever value it already had.
        if (TextUtils.equals(CacheUtil.getPackageName(TuyaSdk.getApplication()), "com.tuya.smart")) {
            boolean isUseNewInteraction = TuyaConfig.path("tuya_device_config:config").
                    valueBoolean("is_use_new_interaction", true);
            ConfigConstant.setIsUseNewInterAction(isUseNewInteraction);
        }
        PreferencesUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(deviceTypeBean));
        ConfigConstant.setDeviceTypeBean(deviceTypeBean);
        Intent intent;
        // Example: link modes [3, 1] go to the Zigbee branch even though mode 1 is present. An
        // unknown first mode returns without opening anything.
        switch (linkModels.get(0)) {
            case 1:
                // With the new interaction, modes 1 and 2 share one Wi-Fi choose screen, started
                // directly rather than through the shared start call at the end.
                if (ConfigConstant.isIsUseNewInterAction()) {
                    WorkWifiChooseActivity.Companion.actionStart(context);
                    return;
                }
                intent = new Intent(context, DeviceEzConfigActivity.class);
                break;
            case 2:
                if (ConfigConstant.isIsUseNewInterAction()) {
                    WorkWifiChooseActivity.Companion.actionStart(context);
                    return;
                }
                intent = new Intent(context, DeviceApConfigActivity.class);
                break;
            case 4:
                intent = new Intent(context, DeviceCameraConfigActivity.class);
                break;
            case 5:

                intent = new Intent(context, DeviceNBConfigActivity.class);
                break;
            case 8:
                intent = new Intent(context, DeviceWcConfigActivity.class);
                break;
            case 6:
                intent = new Intent(context, GPRSTipActivity.class);
                break;
            case 3:
                // Modes 3 and 9 use mContext, not the context argument. They check the current
                // home for a matching gateway before picking a screen.
                if (isHasActivedGateview()) {
                    gotoDeviceGatewayChooseActivity(mContext, ConfigModeEnum.ZIGSUB.getType(), false);
                } else {
                    // Both gateway fields can still be null if the list has not loaded. In that
                    // case the two-gateway reminder shows nothing.
                    remindToConfigGateway(mContext, cableGatewayTypeBean, wifiGatewayTypeBean, false);
                }

                return;
            case 9:
                if (isHasActived433Gateview()) {
                    gotoDeviceGatewayChooseActivity(mContext, ConfigModeEnum.SUB433.getType(), false);
                } else {
                    remindToConfigGateway(mContext, gateway433TypeBean, false);
                }
                return;

            case 7:
                intent = new Intent(context, DeviceBluetoothConfigActivity.class);
                break;
            default:
                return;
        }


        // Reached only by the branches that built an intent. Modes 3 and 9, and new-interaction
        // modes 1 and 2, return earlier.
        ActivityUtils.startActivityForResult((Activity) context, intent, 911,
                3, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the event bus so later page-close events no longer reach this presenter or its
        // view.
        TuyaSdk.getEventBus().unregister(this);
    }


    /**
     * Looks up the current home through the family micro-service and returns true on the first
     * device whose product capability is 4097. An empty home gives false.
     */
    public static boolean isHasActivedGateview() {
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = mFamilyServiceImpl.getCurrentHomeId();

        // The device list comes from the SDK's local data for that home id, so this does not make
        // a network call.
        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean deviceBean : list) {
            if (deviceBean.getProductBean().getCapability() == 4097) {
                return true;
            }
        }

        return false;
    }




    /**
     * Same scan as isHasActivedGateview, but it looks for product capability 16385, the value used
     * for the 433 gateway type in getDevicesList.
     */
    public static boolean isHasActived433Gateview() {
        AbsFamilyService mFamilyServiceImpl = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = mFamilyServiceImpl.getCurrentHomeId();

        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean deviceBean : list) {
            if (deviceBean.getProductBean().getCapability() == 16385) {
                return true;
            }
        }

        return false;
    }

    /**
     * when zigbee device need add Gateway ,show the dialog
     */
    public static void remindToConfigGateway(final Context context, final DeviceTypeBean deviceTypeBean, final boolean isFinish) {
        // context must be an Activity because of this cast and the finish on cancel.
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context,
                context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content),
                context.getString(R.string.ty_config),
                context.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // A null bean leaves confirm with no effect: no screen opens and nothing
                        // is logged.
                        if (deviceTypeBean != null) {
                            gotoConnectWifiGatewayActivity(context, deviceTypeBean, isFinish);

                            //Data acquisition
                            ConfigBusinessLogUpdate business = ConfigBusinessLogUpdate.getInstanceUiFullLink();
                            // Logging happens only while a business-log session is running.
                            // Confirm adds config_gw_first=true to it, and cancel ends it instead.
                            if (business.isUpdateStart()) {
                                //多更新一个值
                                Map<String, Object> params = new HashMap<>();
                                params.put("config_gw_first", true);
                                business.trackUpdateBusinessLog(params);
                            }
                        }

                    }

                    @Override
                    public void onCancelClick() {
                        // With isFinish the calling screen closes on cancel as well.
                        if (isFinish) {
                            ((Activity) context).finish();
                        }
                        //Data acquisition
                        ConfigBusinessLogUpdate business = ConfigBusinessLogUpdate.getInstanceUiFullLink();
                        if (business.isUpdateStart()) {
                            business.endUpdateBusinessLog((Map<String, Object>) null);
                        }

                    }
                });
    }




    /**
     * when zigbee device need add Gateway ,show the dialog
     */
    public static void remindToConfigGateway(final Context context, final DeviceTypeBean cableGatewayTypeBean,
                                             final DeviceTypeBean wifiGatewayTypeBean, final boolean isFinish) {
        // Both gateways known gives a two-choice list whose order decides the route: index 0 is
        // cable and index 1 is Wi-Fi. With only one known, this falls back to the single confirm
        // dialog, and with neither it shows nothing.
        if (wifiGatewayTypeBean != null && cableGatewayTypeBean != null) {

            FamilyDialogUtils.showChooseDialog(context,
                    context.getString(R.string.no_activated_gateway),
                    context.getString(R.string.no_activated_gateway_content),
                    new String[]{context.getString(R.string.ty_activator_config_cable_gateway),
                            context.getString(R.string.ty_activator_config_wifi_gateway)
                    },
                    false,
                    new FamilyDialogUtils.SingleChooseListener() {
                        @Override
                        public void onChoose(int which) {
                            // Any other index opens nothing, but it is still logged below.
                            if (which == 0) {
                                gotoConnectWcGatewayActivity(context, cableGatewayTypeBean, isFinish);
                            } else if (which == 1) {
                                gotoConnectWifiGatewayActivity(context, wifiGatewayTypeBean, isFinish);
                            }
                            //Data acquisition
                            ConfigBusinessLogUpdate business = ConfigBusinessLogUpdate.getInstanceUiFullLink();
                            if (business.isUpdateStart()) {
                                //多更新一个值
                                Map<String, Object> params = new HashMap<>();
                                params.put("config_gw_first", true);
                                business.trackUpdateBusinessLog(params);
                            }

                        }

                        @Override
                        public void onCancelClick() {
                            if (isFinish) {
                                ((Activity) context).finish();
                            }
                            //Data acquisition
                            ConfigBusinessLogUpdate business = ConfigBusinessLogUpdate.getInstanceUiFullLink();
                            if (business.isUpdateStart()) {
                                business.endUpdateBusinessLog((Map<String, Object>) null);
                            }
                        }
                    });

                  } else if (wifiGatewayTypeBean != null) {
                        // The single-bean dialog confirms through gotoConnectWifiGatewayActivity,
                        // whichever of the two beans is passed.
                        remindToConfigGateway(context, wifiGatewayTypeBean, isFinish);
                    } else if (cableGatewayTypeBean != null) {
                        remindToConfigGateway(context, cableGatewayTypeBean, isFinish);
                    }

    }

    /**
     * Stores the gateway type in the same preference key that gotoTipActivity writes, which
     * replaces the sub-device type saved there before. It then opens the wired config screen.
     */
    public static void gotoConnectWcGatewayActivity(Context context, DeviceTypeBean deviceTypeBean, boolean isFinish) {
        if (deviceTypeBean == null) {
            return;
        }
        Intent intent = new Intent(context, DeviceWcConfigActivity.class);
        PreferencesUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(deviceTypeBean));
        ActivityUtils.startActivityForResult((Activity) context, intent, 911,
                0, isFinish);
    }

    /**
     * Same as the wired variant, but it opens the EZ config screen. A null bean does nothing.
     */
    public static void gotoConnectWifiGatewayActivity(Context context, DeviceTypeBean deviceTypeBean, boolean isFinish) {
        if (deviceTypeBean == null) {
            return;
        }
        Intent intent = new Intent(context, DeviceEzConfigActivity.class);
        PreferencesUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(deviceTypeBean));
        ActivityUtils.startActivityForResult((Activity) context, intent, 911,
                0, isFinish);
    }

    /**
     * Opens the gateway chooser for an existing gateway. type is a ConfigModeEnum value, ZIGSUB or
     * SUB433 as used by gotoTipActivity.
     */
    public static void gotoDeviceGatewayChooseActivity(Context context, int type, boolean isFinish) {
        Intent intent = new Intent(context, DeviceGatewayChooseActivity.class);
        // The chooser reads the mode from this extra key, so the key has to match on both sides.
        intent.putExtra("extra_device_config_type", type);
        ActivityUtils.startActivity((Activity) context, intent, 3, isFinish);
    }
}
