/*
 * Backs an area picker. getAreaList returns a parent's child areas of type 1. createArea adds an
 * area under a parent in the current project and asks the view to reload. selectArea returns the
 * chosen id and name to the caller and closes the screen. handleMessage reacts to
 * SelectAreaModel's result codes, and onBack marks the result as cancelled.
 */
package com.tuya.smart.lighting.widget.device.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.widget.device.model.SelectAreaModel;
import com.tuya.smart.lighting.widget.device.view.ISelectAreaView;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.widget.R;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * SelectAreaPresenter
 */
public class SelectAreaPresenter extends BasePresenter {

    /**
     * AreaPowerSettingPresenter also handles this success code, on its shared success path.
     */
    public static final int WHAT_SET_AREA_SUC = 0x570;
    public static final int WHAT_SET_GET_GROUP_ERROR = 0x571;

    private Activity mAc;
    private ISelectAreaView mView;
    private SelectAreaModel mModel;
    private List<String> devIds;

    public SelectAreaPresenter(Activity ac, ISelectAreaView view) {
        this.mAc = ac;
        this.mView = view;
        mModel = new SelectAreaModel(ac, mHandler);
        initData();
    }

    private void initData() {
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_SET_AREA_SUC:
                Intent intent = new Intent();
                intent.putExtra("chooseIds", (Serializable) devIds);
                // The area name is returned empty on this path.
                intent.putExtra("area_name_save", "");
                ToastUtil.shortToast(mAc, R.string.lighting_set_suc);
                mAc.setResult(Activity.RESULT_OK, intent);
                mAc.finish();
                // The loader is hidden after finish() is requested, so it is cleared even though
                // the activity is closing.
                ProgressUtils.hideLoadingViewFullPage();
                break;
            case WHAT_SET_GET_GROUP_ERROR:
                ToastUtil.shortToast(mAc, R.string.ty_bl_area_allocation_failed);
                ProgressUtils.hideLoadingViewFullPage();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void selectArea(long id, String name) {
        Intent intent = new Intent();
        // The caller reads these extras under "parent_area_id" and "areaName".
        intent.putExtra("parent_area_id", id);
        intent.putExtra("areaName", name);
        mAc.setResult(Activity.RESULT_OK, intent);
        mAc.finish();
    }

    public List<SimpleAreaBean> getAreaList(long parentId) {
        List<SimpleAreaBean> allChildrenAreas = TuyaLightingKitSDK.getInstance().getAreaManager().getAllChildrenAreas(parentId);
        // Removes entries through the iterator during one pass, so no exception is raised for
        // changing the list while iterating. For example, areas of types [1, 2, 1] leave two
        // entries.
        Iterator<SimpleAreaBean> iterator = allChildrenAreas.iterator();
        while (iterator.hasNext()) {
            SimpleAreaBean areaBean = iterator.next();
            if (1 != areaBean.getType()) {
                iterator.remove();
            }
        }
        return allChildrenAreas;
    }

    public void createArea(long parentId, String name) {
        // Creates the area under the current project. On success a toast is shown and the view
        // reloads its list; on error the server's message is shown as the toast.
        TuyaLightingKitSDK.getInstance().getAreaManager().requestCreateArea(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(), parentId, name, null, new ITuyaDataCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.showToast(mAc, mAc.getString(R.string.lighting_add_success));
                mView.updateAreaList();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.shortToast(mAc, errorMessage);
            }
        });
    }

    public void onBack() {
        // Only sets a cancelled result without finishing, so the caller's own back handling must
        // close the screen.
        mAc.setResult(Activity.RESULT_CANCELED);
    }
}
