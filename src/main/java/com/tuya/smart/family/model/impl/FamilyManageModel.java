/*
 * Loads the user's homes from the home SDK and turns each HomeBean into a FamilyBean with name,
 * address, id, coordinates, inviter name and status. getFamilyBean shows a loading indicator and
 * queries the home list. It then sends the FamilyBeans with WHAT_GET_FAMILY_DATA, or hides the
 * loading and sends WHAT_GET_FAMILY_DATA_FAIL with the SDK error.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IFamilyManageModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyManageModel extends BaseModel implements IFamilyManageModel {

    /**
     * Message codes for the handler; the home-list load uses 1 on success and 4 on failure.
     */
    public static final int WHAT_GET_FAMILY_DATA = 1;
    public static final int WHAT_SAVE_FAMILY_SUC = 2;
    public static final int WHAT_SAVE_FAMILY_FAIL = 3;
    public static final int WHAT_GET_FAMILY_DATA_FAIL = 4;

    public FamilyManageModel(Context context) {
        super(context);
    }

    public FamilyManageModel(Context context, SafeHandler handler) {
        super(context, handler);
    }
    @Override
    public void onDestroy() {

    }

    @Override
    public void getFamilyBean() {
        ProgressUtil.showLoading(mContext, "");
        // queryHomeList answers asynchronously; an empty home list still produces a success with
        // an empty FamilyBean list.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                List<FamilyBean> familyBeans = new ArrayList<>();
                for (HomeBean bean : homeBeans) {
                    FamilyBean fb = new FamilyBean();
                    // Each HomeBean yields one FamilyBean, in the order the SDK returns them.
                    fb.setFamilyName(bean.getName());
                    fb.setAddress(bean.getGeoName());
                    fb.setHomeId(bean.getHomeId());
                    fb.setLat(bean.getLat());
                    fb.setLon(bean.getLon());
                    fb.setInviteName(bean.getInviteName());
                    fb.setFamilyStatus(bean.getHomeStatus());

                    bean.getRooms();

                    familyBeans.add(fb);
                }


                // The loading is not hidden on this success path. On error, the loading is hidden
                // and the error is sent.
                resultSuccess(WHAT_GET_FAMILY_DATA, familyBeans);
            }

            @Override
            public void onError(String errorCode, String error) {
                ProgressUtil.hideLoading();
                // The SDK error code and message are forwarded unchanged.
                resultError(WHAT_GET_FAMILY_DATA_FAIL, errorCode, error);
            }
        });
    }

    @Override
    public void saveFamily(List<FamilyBean> mDataList) {
        if (mDataList.size() > 0) {
            List<Long> familyIds = new ArrayList<>();
            for (FamilyBean bean : mDataList) {
                long familyId = bean.getHomeId();
                familyIds.add(familyId);
            }
        }
    }
}
