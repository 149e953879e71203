/*
 * Static factories that build client or area list widgets in a fixed Mode and return them through
 * narrower interfaces, plus two helpers that open AreaPowerSettingActivity for a result. The
 * private constructor keeps the class from being instantiated.
 */
package com.tuya.smart.lighting.widget.device.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.lighting.widget.device.AreaPowerSettingActivity;
import com.tuya.smart.lighting.widget.device.bean.Mode;
import com.tuya.smart.lighting.widget.device.view.AreaListViewWidget;
import com.tuya.smart.lighting.widget.device.view.ClientListViewWidget;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DeviceListWidgetTool {
    private DeviceListWidgetTool() {
    }

    /**
     * Builds the widget in NORMAL_DELETE mode and exposes it only through the delete-widget
     * interface.
     */
    public static IClientListDeleteWidget generateDeviceListDeleteView(Context context) {
        return new ClientListViewWidget(context, Mode.NORMAL_DELETE);
    }

    /**
     * 列表面板-清单选择
     */

    public static IClientListChooseWidget generateDeviceListChooseView(Context context) {
        return new ClientListViewWidget(context, Mode.CHOOSE);
    }

    /**
     * 列表面板 -普通模式
     */

    public static IClientListShownWidget generateDeviceListNormalView(Context context) {
        return new ClientListViewWidget(context, Mode.NORMAL_SHOWN);
    }

    public static IClientListShownWidget generateDeviceListNormalHideNumberView(Context context) {
        // Differs from generateDeviceListNormalView only by passing true as the third constructor
        // argument.
        return new ClientListViewWidget(context, Mode.NORMAL_SHOWN, true);
    }

    /**
     * 列表后面板-选择分区
     */
    public static IAreaListChooseWidget generateAreaListChooseView(Context context) {
        // The only factory here that builds an AreaListViewWidget rather than a
        // ClientListViewWidget.
        return new AreaListViewWidget(context, Mode.CHOOSE);
    }

    /**
     * 已设置界面筛选
     *
     * @param activity                    activity
     * @param chooseIds                   设备id
     * @param AreaPowerSettingRequestCode 请求code
     */
    public static void setAreaAndPower(Activity activity, List<String> chooseIds, int AreaPowerSettingRequestCode) {
        Intent intent = new Intent(activity, AreaPowerSettingActivity.class);
        // The cast is required by putExtra. It throws ClassCastException if the runtime List type
        // does not implement Serializable.
        intent.putExtra("chooseIds", (Serializable) chooseIds);
        // The result comes back to the activity's onActivityResult under the given request code.
        ActivityUtils.startActivityForResult(activity, intent, AreaPowerSettingRequestCode, 0, false);
    }


    public static void setArea(Activity activity, String chooseIds, int AreaPowerSettingRequestCode, long groupID) {
        // The single id is wrapped in an ArrayList, which is Serializable, so the activity
        // receives the same "chooseIds" list extra as setAreaAndPower. The extra "origin_area_id"
        // and the "only_area" flag set to true are added on top.
        List<String> chooseIdsList = new ArrayList<>();
        chooseIdsList.add(chooseIds);
        Intent intent = new Intent(activity, AreaPowerSettingActivity.class);
        intent.putExtra("origin_area_id", groupID);
        intent.putExtra("chooseIds", (Serializable) chooseIdsList);
        intent.putExtra("only_area", true);
        ActivityUtils.startActivityForResult(activity, intent, AreaPowerSettingRequestCode, 0, false);
    }

}
