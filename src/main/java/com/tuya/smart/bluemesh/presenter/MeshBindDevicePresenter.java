/*
 * Activates, over Wi-Fi, mesh devices found in an earlier step, using the first mesh of the
 * current home, and moves the configuration flow between pages through TuyaConfigEventSender. The
 * found devices and the mesh name come from the fragment arguments. startConfig builds the
 * activator; each device that activates successfully is added to addDevice and reported to the
 * base presenter. onFinish then decides overall success or failure by whether any device was
 * added. The activator is stopped only in onDestroy.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.base.presenter.BindDevicePresenter;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class MeshBindDevicePresenter extends BindDevicePresenter {
    private static final String TAG = "MeshBindDevicePresenter huohuo";
    private ITuyaBlueMeshActivator iTuyaBlueMeshActivator;
    private ArrayList<SearchDeviceBean> foundDevice;
    private String mMeshName;
    /**
     * Collects every device that activated successfully; its first entry supplies the id for
     * onConfigSuccess, and the whole list is sent to the next page.
     */
    private ArrayList<MeshUiBean> addDevice = new ArrayList<>();

    public MeshBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView deviceView) {
        super(activity, fragment, deviceView);
        // The fragment arguments must be present, and startConfig calls size on this list, so it
        // must be non-null too.
        foundDevice = fragment.getArguments().getParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE");
        mMeshName = fragment.getArguments().getString("INTENT_CONFIG_MESH_NAME");

    }

    @Override
    public void startConfig() {
        super.startConfig();
        L.e(TAG, "startConfig:" + mSsid + " " + foundDevice.size());
        L.e(TAG, JSONObject.toJSONString(foundDevice));
        L.e(TAG, "meshName: " + mMeshName);

        BlueMeshBean meshBean = getFirstMesh();
        // Without a mesh there is nothing to join. The empty failure code is not "1007", so the
        // flow goes straight to page 2.
        if (meshBean == null) {
            L.e(TAG, "meshBean is null gw config fail");
            onConfigFailure("","");
            return;
        }

        TuyaBlueMeshActivatorBuilder tuyaBlueMeshActivatorBuilder = new TuyaBlueMeshActivatorBuilder()
                .setWifiSsid(mSsid)
                .setWifiPassword(mPassword)
                .setSearchDeviceBeans(foundDevice)
                .setVersion("2.2")
                .setBlueMeshBean(meshBean)
                .setHomeId(FamilyManager.getInstance().getCurrentHomeId())
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean devBean) {
                        L.d(TAG, "startConfig  success mac：" + mac);
                        // A UI record is kept for each activated device before the base presenter
                        // is notified of find and bind.
                        MeshUiBean meshUiBean = new MeshUiBean(devBean.getName(), devBean.getDevId(), devBean.getIconUrl(), devBean.getNodeId());
                        addDevice.add(meshUiBean);
                        onFindDevSuccess(devBean.getDevId());
                        onBindSuccess(devBean.getDevId());
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        // A per-device error is only logged; it does not end configuration. The
                        // overall result is settled in onFinish.
                        L.d(TAG, "mac:" + mac + "   errorCode: " + errorCode + " errorMsg: " + errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        L.d(TAG, "subDevBean onFinish: ");
                        // For example, if 3 devices were found and 2 activated, this reports
                        // success with the id of the first device added; if none activated, it
                        // reports failure.
                        if (addDevice.size() == 0) {
                            onConfigFailure("","");
                        } else {
                            onConfigSuccess(addDevice.get(0).getDeviceId());
                        }
                    }
                });

        iTuyaBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newWifiActivator(tuyaBlueMeshActivatorBuilder);
        iTuyaBlueMeshActivator.startActivator();
    }

    @Override
    protected void onFindDevSuccess(String devId) {
        super.onFindDevSuccess(devId);
    }

    @Override
    protected void onBindSuccess(String devId) {
        super.onBindSuccess(devId);
    }

    @Override
    protected void onConfigSuccess(String devId) {
        super.onConfigSuccess(devId);
        // After 2500 ms the page changes to 1 and carries the added device list under
        // "INTENT_CONFIG_ADD_DEVICE".
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("INTENT_CONFIG_ADD_DEVICE", addDevice);
                TuyaConfigEventSender.sendDevConfigChangePage(1,bundle);
            }
        }, 2500);
    }

    @Override
    protected void onConfigFailure(String code, String error) {
        L.d(TAG,"onConfigFailure");
        // Code "1007" moves to page 1 after 2500 ms; any other code, including the empty codes
        // this class sends, moves to page 2 at once. The base onConfigFailure is not called.
        if ("1007".equals(code)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TuyaConfigEventSender.sendDevConfigChangePage(1);
                }
            }, 2500);
        } else {
            TuyaConfigEventSender.sendDevConfigChangePage(2);
        }
    }

    @Override
    public void stopConfig() {
        // Only finishes the activity; the activator itself is stopped in onDestroy.
        this.mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iTuyaBlueMeshActivator != null) {
            iTuyaBlueMeshActivator.stopActivator();
        }
    }

    @Override
    protected void jumpToFirstPage() {
        TuyaConfigEventSender.sendDevConfigChangePage(5);
    }

    public BlueMeshBean getFirstMesh() {
        BlueMeshBean meshBean = null;
        // Returns null when the current home id is 0 or the home has no meshes; otherwise it
        // returns the mesh at index 0.
        if (FamilyManager.getInstance().getCurrentHomeId() != 0) {
            ITuyaHome iTuyaHome = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId());
            List<BlueMeshBean> list = iTuyaHome.getHomeBean().getMeshList();
            if (list.size() > 0) {
                meshBean = list.get(0);
            }
        }
        return meshBean;
    }
}
