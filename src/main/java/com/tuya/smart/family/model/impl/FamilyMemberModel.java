/*
 * Wraps the home SDK's member API for member screens: it fetches each member's devices and changes
 * a member's name, admin flag, role or avatar. Each change builds a MemberWrapperBean from the
 * app's MemberBean, using a different set of fields per operation, and passes it to updateMember.
 * Every call is asynchronous and ends in resultSuccess or resultError with its own pair of what
 * codes. The model holds no state of its own, so onDestroy has nothing to release.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.bean.MemberDeviceBean;
import com.tuya.smart.family.model.IFamilyMemberModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FamilyMemberModel extends BaseRightModel implements IFamilyMemberModel {
    public final static int WHAT_GET_MEMBER_DEVICE_SUC = 3;
    public final static int WHAT_GET_MEMBER_DEVICE_FAIL = 4;

    /**
     * Change results pair success codes 11 to 14 with failure codes 21 to 24; each failure code is
     * ten above its success code.
     */
    public final static int WHAT_UPDATE_MEMBER_NAME_SUC = 11;
    public final static int WHAT_UPDATE_MEMBER_NAME_FAIL = 21;

    public final static int WHAT_UPDATE_MEMBER_ADMIN_SUC = 12;
    public final static int WHAT_UPDATE_MEMBER_ADMIN_FAIL = 22;

    public final static int WHAT_UPDATE_MEMBER_AVATAR_SUC = 13;
    public final static int WHAT_UPDATE_MEMBER_AVATAR_FAIL = 23;

    public final static int WHAT_UPDATE_MEMBER_ROLE_SUC = 14;
    public final static int WHAT_UPDATE_MEMBER_ROLE_FAIL = 24;

    public FamilyMemberModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getMemberDeviceList(long memberId) {
        // The SDK returns loosely typed values keyed by string; each value is turned into a typed
        // list below.
        TuyaHomeSdk.getMemberInstance().getMemberDeviceList(memberId, new ITuyaDataCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                HashMap<String, List<MemberDeviceBean>> memberDeviceMap = new HashMap<>();
                Set<Map.Entry<String, Object>> entrySet = result.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    // Each value is written back to JSON text and parsed as a MemberDeviceBean
                    // array, turning generic maps into beans; for example, a key holding two
                    // device objects maps to a list of two MemberDeviceBean.
                    List<MemberDeviceBean> memberDeviceBeans = JSON.parseArray(JSONObject.toJSONString(entry.getValue()), MemberDeviceBean.class);
                    memberDeviceMap.put(entry.getKey(), memberDeviceBeans);
                }
                // The map is posted once, after all keys are converted; an empty SDK result posts
                // an empty map.
                resultSuccess(WHAT_GET_MEMBER_DEVICE_SUC, memberDeviceMap);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_GET_MEMBER_DEVICE_FAIL, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateMemberName(MemberBean memberBean) {

        // A name change also sends the role and the admin flag, taken from the same bean.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(memberBean.getMemberId())
                .setRole(memberBean.getRole())
                .setNickName(memberBean.getMemberName())
                .setAdmin(memberBean.isAdmin())
                .build();

        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                resultError(WHAT_UPDATE_MEMBER_NAME_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                // The payload is the name read from the bean when the callback runs, not a copy
                // taken at call time.
                resultSuccess(WHAT_UPDATE_MEMBER_NAME_SUC, memberBean.getMemberName());

            }
        });

    }

    @Override
    public void updateMemberIsAdmin(MemberBean memberBean) {

        // This builder sets id, name and admin flag but no role.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(memberBean.getMemberId())
                .setNickName(memberBean.getMemberName())
                .setAdmin(memberBean.isAdmin())
                .build();

        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                resultError(WHAT_UPDATE_MEMBER_ADMIN_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                // The payload is empty, so the caller must read the new admin flag from its own
                // bean.
                resultSuccess(WHAT_UPDATE_MEMBER_ADMIN_SUC, "");
            }
        });
    }

    @Override
    public void updateMemberRole(MemberBean memberBean) {
        // This builder sets id, name and role but no admin flag.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(memberBean.getMemberId())
                .setNickName(memberBean.getMemberName())
                .setRole(memberBean.getRole())
                .build();
        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                resultError(WHAT_UPDATE_MEMBER_ROLE_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                // The payload is the role value read from the bean when the callback runs.
                resultSuccess(WHAT_UPDATE_MEMBER_ROLE_SUC, memberBean.getRole());
            }
        });
    }

    @Override
    public void updateMemberAvatar(MemberBean memberBean) {

        // The avatar change sends headUrl as the head picture, along with name and admin flag.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(memberBean.getMemberId())
                .setNickName(memberBean.getMemberName())
                .setHeadPic(memberBean.getHeadUrl())
                .setAdmin(memberBean.isAdmin())
                .build();

        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {

            @Override
            public void onError(String s, String s1) {
                resultError(WHAT_UPDATE_MEMBER_AVATAR_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_UPDATE_MEMBER_AVATAR_SUC, "");
            }
        });

    }
}
