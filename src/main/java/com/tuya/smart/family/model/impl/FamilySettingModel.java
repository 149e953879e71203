/*
 * Backs the home settings screen. It lists a home's members, dismisses or leaves a home, removes
 * members, changes a member's role and admin flag, updates the home's name and location, and
 * builds a FamilyBean snapshot of the current home. Member queries, member changes and home
 * updates call the home SDK directly. Dismissing, leaving, removing and the current-home lookup go
 * through an AbsFamilyService looked up per instance. When that service is absent, those methods
 * return without posting any message, and getDefaultFamilyBean returns null. Results reach the
 * handler through resultSuccess and resultError with the WHAT_ codes below.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FamilySettingModel extends BaseModel implements IFamilySettingModel {
    private static final String TAG = FamilySettingModel.class.getSimpleName();

    public FamilySettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * These codes reuse values FamilyMemberModel also uses (3, for example, is a device-list
     * success there), so a handler must know which model a message came from.
     */
    public final static int WHAT_ROOM_COUNT = 1;
    public final static int WHAT_MEMBERS = 2;
    public final static int WHAT_MEMBERS_FAIL = 3;
    public final static int WHAT_REMOVE_FAMILY_SUC = 4;
    public final static int WHAT_REMOVE_FAMILY_FAIL = 5;
    public final static int WHAT_LEAVE_FAMILY_SUC = 6;
    public final static int WHAT_LEAVE_FAMILY_FAIL = 7;
    public final static int WHAT_UPDATE_FAMILY_SUC = 8;
    public final static int WHAT_UPDATE_FAMILY_FAIL = 9;
    /**
     * Role changes use 17 for success and 16 for failure; removeMember also reports its failures
     * under 16.
     */
    public final static int WHAT_UPDATE_MEMBER_ROLE_SUC = 17;
    public final static int WHAT_UPDATE_MEMBER_ROLE_FAIL = 16;

    /**
     * May be null when no implementation is registered, so every method that uses it checks it
     * first.
     */
    private final AbsFamilyService absFamilyService;

    {
        // An instance initializer runs after the super constructor and before the constructor
        // body, so the field is set before any method can be called.
        absFamilyService = MicroServiceManager.getInstance()
                .findServiceByInterface(
                        AbsFamilyService.class.getName());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getRoomCount() {
        // Posts the constant 6 at once, without querying the home.
        resultSuccess(WHAT_ROOM_COUNT, 6);
    }

    @Override
    public void getMembers(long familyId) {
        // The member query is asynchronous; the converted list is posted from its callback.
        TuyaHomeSdk.getMemberInstance().queryMemberList(familyId, new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                List<com.tuya.smart.family.bean.MemberBean> mMemberBeanList = new ArrayList<>();
                for (MemberBean b : memberBeans) {
                    // Members with status 3, which the log calls refused, are left out; for
                    // example, four members with one of them at status 3 post a list of three.
                    if (b.getMemberStatus() == 3) {
                        L.i(TAG, "update Member data member account=" + b.getAccount() + " is refuseStatus so filter");
                        continue;
                    }
                    // Each SDK MemberBean is copied field by field into the app's own MemberBean,
                    // which has the same simple name in another package.
                    com.tuya.smart.family.bean.MemberBean mb = new com.tuya.smart.family.bean.MemberBean();
                    mb.setMemberName(b.getNickName());
                    mb.setAccount(b.getAccount());
                    mb.setAdmin(b.isAdmin());
                    mb.setHomeId(b.getHomeId());
                    mb.setMemberId(b.getMemberId());
                    mb.setHeadUrl(b.getHeadPic());
                    mb.setUid(b.getUid());
                    mb.setMemberStatus(b.getMemberStatus());
                    mb.setRole(b.getRole());
                    mMemberBeanList.add(mb);
                }

                resultSuccess(WHAT_MEMBERS, mMemberBeanList);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(WHAT_MEMBERS_FAIL, errorCode, error);
            }
        });
    }

    @Override
    public void removeFamily(long homeId) {
        // With no service, nothing is posted to the handler.
        if (absFamilyService == null) {
            return;
        }
        L.i(TAG, "removeFamily is called projectId=" + homeId);
        absFamilyService.dismissHome(homeId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                resultError(WHAT_REMOVE_FAMILY_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                // A dismissed home posts a null payload.
                resultSuccess(WHAT_REMOVE_FAMILY_SUC, null);
            }
        });
    }

    @Override
    public void removeMember(final long projectId, long memberId) {
        if (absFamilyService == null) {
            return;
        }
        L.i(TAG, "removeMember is called projectId=" + projectId + " memberId=" + memberId);
        // A removed member reloads the member list; a failure is reported as a member change's.
        absFamilyService.removeMember(projectId, memberId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                resultError(WHAT_UPDATE_MEMBER_ROLE_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                // The outcome of a removal therefore arrives as WHAT_MEMBERS or WHAT_MEMBERS_FAIL
                // rather than as a removal code.
                getMembers(projectId);
            }
        });
    }

    @Override
    public void leaveFamily(final long projectId, long memberId) {
        if (absFamilyService == null) {
            return;
        }
        L.i(TAG, "leaveFamily is called projectId=" + projectId + " memberId=" + memberId);
        absFamilyService.leaveHome(projectId, memberId, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                resultError(WHAT_LEAVE_FAMILY_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                // The success message is posted before the leave event is sent, and the event is
                // sent only when a family business service is registered.
                resultSuccess(WHAT_LEAVE_FAMILY_SUC, null);
                AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                if (service != null) {
                    service.sendLeaveFamilyEvent(projectId);
                }
            }
        });
    }

    @Override
    public void getHomeBean(long homeId) { //home信息没有的时候回去获取
        // Only the cached home bean is checked; when it is missing, the details are fetched, but
        // the fetch posts nothing to the handler and only logs the home.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (homeBean == null) {
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    L.i("FamilySettingModel", homeBean.toString());
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        }
    }

    @Override
    public FamilyBean getDefaultFamilyBean() {
        if (absFamilyService == null) {
            return null;
        }
        // The snapshot comes from the cached home bean; when that is null, the returned FamilyBean
        // holds only the current home id.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(absFamilyService.getCurrentHomeId()).getHomeBean();
        FamilyBean familybean = new FamilyBean();
        familybean.setHomeId(absFamilyService.getCurrentHomeId());
        if (homeBean != null) {
            List<DeviceInRoomBean> mDeviceInRoomBeans = new ArrayList<>();
            // Rooms are converted with their groups and devices; the flat list filled alongside is
            // not kept in the FamilyBean.
            List<TRoomBean> mRoomBeans = transferTRoomBean(homeBean.getRooms(), mDeviceInRoomBeans);
            familybean.setRooms(mRoomBeans);
            familybean.setLat(homeBean.getLat());
            familybean.setLon(homeBean.getLon());
            familybean.setAddress(homeBean.getGeoName());
            familybean.setFamilyName(homeBean.getName());
            familybean.setHomeId(homeBean.getHomeId());
        }

        return familybean;
    }

    @Override
    public void updateFamilyName(FamilyBean familybean) {
        // Location and address are sent along with the name, all taken from the same bean, so the
        // bean must carry the current values of all four.
        TuyaHomeSdk.newHomeInstance(familybean.getHomeId()).updateHome(familybean.getFamilyName(),
                familybean.getLon(), familybean.getLat(), familybean.getAddress(), new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        resultError(WHAT_UPDATE_FAMILY_FAIL, s, s1);
                    }

                    @Override
                    public void onSuccess() {
                        // A bare Object is posted as the success payload.
                        resultSuccess(WHAT_UPDATE_FAMILY_SUC, new Object());
                    }
                });

    }

    @Override
    public void updateMemberBean(final com.tuya.smart.family.bean.MemberBean member) {
        // Only id, admin flag and role are set; no name is sent.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setMemberId(member.getMemberId())
                .setAdmin(member.isAdmin())
                .setRole(member.getRole()).build();

        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                resultError(WHAT_UPDATE_MEMBER_ROLE_FAIL, s, s1);
            }

            @Override
            public void onSuccess() {
                // The payload is the same member bean that was passed in.
                resultSuccess(WHAT_UPDATE_MEMBER_ROLE_SUC, member);
            }
        });
    }

    /**
     * Converts each room into a TRoomBean whose groups and devices share one list, sorted by
     * display order. Every entry is also appended to the caller's flat list, in room order and
     * unsorted.
     */
    private List<TRoomBean> transferTRoomBean(List<RoomBean> list, List<DeviceInRoomBean> mDeviceInRoomBeans) {
        List<TRoomBean> mRoomBeans = new ArrayList<>();
        for (RoomBean r : list) {
            TRoomBean rl = new TRoomBean();
            // The background is set only when present, otherwise the TRoomBean keeps its default.
            if (r.getBackground() != null) {
                rl.setBackground(r.getBackground());
            }
            List<GroupBean> groupBeans = r.getGroupList();
            List<DeviceBean> deviceBeans = r.getDeviceList();
            ArrayList<DeviceInRoomBean> mDeviceInRoomBeanss = new ArrayList<>();
            // A null or empty group list is skipped; the device list below gets the same check.
            if (groupBeans != null && !groupBeans.isEmpty()) {
                for (GroupBean group : groupBeans) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    // Group ids are numbers and device ids are strings, so group ids are turned
                    // into strings to share one id field.
                    deviceInRoomBean.setId(String.valueOf(group.getId()));
                    deviceInRoomBean.setName(group.getName());
                    deviceInRoomBean.setRoomName(r.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                    deviceInRoomBean.setIconUrl(group.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(group.getDisplayOrder());
                    mDeviceInRoomBeanss.add(deviceInRoomBean);
                    mDeviceInRoomBeans.add(deviceInRoomBean);
                }
            }
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeans) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(deviceBean.getDevId());
                    deviceInRoomBean.setName(deviceBean.getName());
                    deviceInRoomBean.setRoomName(r.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                    deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                    mDeviceInRoomBeanss.add(deviceInRoomBean);
                    mDeviceInRoomBeans.add(deviceInRoomBean);
                }
            }

            // Collections.sort is stable and groups are added first, so ties keep groups ahead of
            // devices: group order 2 and devices with orders 1 and 2 sort as device 1, group 2,
            // device 2.
            Collections.sort(mDeviceInRoomBeanss, new Comparator<DeviceInRoomBean>() {
                @Override
                public int compare(DeviceInRoomBean o1, DeviceInRoomBean o2) {
                    return o1.getDisplayOrder() - o2.getDisplayOrder();
                }
            });

            rl.setIds(mDeviceInRoomBeanss);
            rl.setName(r.getName());
            rl.setRoomId(r.getRoomId());
            mRoomBeans.add(rl);
        }
        return mRoomBeans;
    }
}
