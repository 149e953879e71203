/*
 * Shows a list of devices passed in as JSON, lets the user remove entries from it, and returns the
 * ids of the removed entries to the caller. onCreate runs initData, then initView, then initEvent,
 * because the widget needs the parsed list and the listeners need the views. Removal only edits
 * the local list and records the id; no delete request is made here. Back press, the back icon and
 * emptying the list all exit through finishPage, which sets RESULT_OK with the removed ids.
 */
package com.tuya.smart.deviceconfig.lighting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.lighting.widget.device.api.DeviceListWidgetTool;
import com.tuya.smart.lighting.widget.device.api.IClientListDeleteWidget;
import com.tuya.smart.lighting.widget.device.api.OnDeleteModeDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoundDevicesActivity extends BaseActivity {

    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Parsed from the intent and shared with the widget; confirmed deletions shrink it.
     */
    private List<DeviceBean> mDeviceList;
    private IClientListDeleteWidget mDeleteWidget;
    /**
     * Ids removed during this visit, returned to the caller as the result.
     */
    private ArrayList<String> mDeletedDeviceList;

    @Override
    public void onBackPressed() {
        // Routing back through finishPage makes sure the removed ids are still returned.
        finishPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDeleteWidget.onDestroy();
    }

    @Override
    protected String getPageName() {
        return BoundDevicesActivity.class.getSimpleName();
    }

    private void initData() {
        String dlistStr = getIntent().getStringExtra("devicelist");
        // The caller must supply "devicelist" as a JSON array of DeviceBean; the loop below
        // iterates the parsed result directly.
        mDeviceList = new Gson().fromJson(dlistStr, new TypeToken<List<DeviceBean>>(){}.getType());
        mDeletedDeviceList = new ArrayList<>();
        for (DeviceBean deviceBean : mDeviceList) {
            // Power is refreshed from the home SDK's cached bean; an entry with no cached bean
            // keeps the power parsed from JSON.
            DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.devId);
            if(bean != null){
                deviceBean.setPower(bean.getPower());
            }
        }
    }

    private void initView() {
        setContentView(R.layout.activity_bound_devices);
        FrameLayout rlContent = findViewById(R.id.rl_content);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        mDeleteWidget = DeviceListWidgetTool.generateDeviceListDeleteView(this);
        mDeleteWidget.needVirtualDevice(false);
        mDeleteWidget.hideDefaultItemClick();
        mDeleteWidget.showEditName();
        mDeleteWidget.hideAllCategory();
        mDeleteWidget.hideLabels();
        mDeleteWidget.hideAllCategory();
        mDeleteWidget.showPower();
        mDeleteWidget.hideTagsAll();
        // The widget is given the same list instance that later deletions modify.
        mDeleteWidget.updateDevData(mDeviceList);
        rlContent.addView(mDeleteWidget.getView(this));
        setTitle();
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        mDeleteWidget.setOnDeleteModeDevListener(new OnDeleteModeDevListener() {
            @Override
            public void onDeleteDev(final DeviceBean deviceBean) {
                // The list changes only on confirm; cancel leaves everything as it was.
                FamilyDialogUtils.showConfirmAndCancelDialog(BoundDevicesActivity.this, "", getString(R.string.lighting_connected_devices_delete_tip), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The success toast appears before the local removal, since there is no
                        // request that could fail.
                        ToastUtil.shortToast(BoundDevicesActivity.this, R.string.lighting_connected_devices_remove_success);
                        // Only the first entry whose getDevId equals the chosen devId is removed,
                        // and the loop stops there.
                        Iterator<DeviceBean> it = mDeviceList.iterator();
                        while (it.hasNext()){
                            DeviceBean bean = it.next();
                            if(bean.getDevId().equals(deviceBean.devId)){
                                it.remove();
                                break;
                            }
                        }

                        // One id is added per confirmed deletion, so for example deleting two
                        // devices returns two ids.
                        mDeletedDeviceList.add(deviceBean.devId);
                        mDeleteWidget.updateDevData(mDeviceList);
                        setTitle();
                        // Removing the last entry closes the page. For example, with one device,
                        // one confirm leaves a size of 0 and returns that single id.
                        if(mDeviceList.size() == 0){
                            finishPage();
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        });
    }

    private void setTitle() {
        // The count fills the format string; for example, three remaining devices put 3 into the
        // title.
        mTvTitle.setText(String.format(getString(R.string.lighting_connected_set_device_count), mDeviceList.size()));
    }

    private void finishPage() {
        Intent intent = new Intent();
        // The result reuses the "devicelist" key but holds a list of device ids, not the JSON the
        // screen received.
        intent.putStringArrayListExtra("devicelist", mDeletedDeviceList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
