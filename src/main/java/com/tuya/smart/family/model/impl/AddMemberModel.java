/*
 * Adds a member to a home through the home SDK and reports the outcome through the model's result
 * messages. addMember shows a loading indicator and builds a MemberWrapperBean from the given
 * MemberBean. On success it converts the SDK's member back into the app's MemberBean. For role -1
 * it also saves room and scene authorizations, counting both through a shared CountDownLatch and
 * waiting on a worker thread before it reports success; other roles report at once.
 * requestFamilyName answers from the cached HomeBean when there is one and otherwise fetches the
 * home details.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.tuyamesh.utils.L;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.model.IAddMemberModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AddMemberModel extends BaseRightModel implements IAddMemberModel {
    private static final String TAG = "AddMemberModel";

    /**
     * Message codes passed to resultSuccess and resultError start at 3, while the inherited
     * BaseRightModel codes use 31 to 34.
     */
    public static final int WHAT_ADD_MEMBER_FAIL = 3;
    public static final int WHAT_ADD_MEMBER_SUC = 4;
    public static final int WHAT_REQUEST_FAMILY_NAME_SUC = 5;
    public static final int WHAT_REQUEST_FAMILY_NAME_FAIL = 6;


    public AddMemberModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void addMember(final MemberBean bean, final List<RoomAuthBean> selectedRooms, final List<String> selectedRuleIds) {
        ProgressUtil.showLoading(mContext, "");
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setHomeId(bean.getHomeId())
                .setMemberId(bean.getMemberId())
                .setNickName(bean.getMemberName())
                .setHeadPic(bean.getHeadUrl())
                .setCountryCode(bean.getCountryCode())
                .setAccount(bean.getAccount())
                .setRole(bean.getRole())
                .build();

        TuyaHomeSdk.getMemberInstance().addMember(memberWrapperBean, new ITuyaDataCallback<com.tuya.smart.home.sdk.bean.MemberBean>() {
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.MemberBean memberBean) {
                final MemberBean retMemberBean = new MemberBean();
                // If the SDK returns null, the empty MemberBean is reported, and its ids are
                // passed on to the authorization calls as they stand.
                if (memberBean != null) {
                    retMemberBean.setHomeId(memberBean.getHomeId());
                    retMemberBean.setHeadUrl(memberBean.getHeadPic());
                    retMemberBean.setMemberName(memberBean.getNickName());
                    retMemberBean.setAdmin(memberBean.isAdmin());
                    retMemberBean.setMemberId(memberBean.getMemberId());
                    retMemberBean.setRole(memberBean.getRole());
                }
                // Only role -1 saves room and scene authorizations; every other role hides the
                // loading and reports success straight away.
                if (bean.getRole() == -1) {

                    // wait for both the room and the scene authorization to finish
                    final CountDownLatch latch = new CountDownLatch(2);
                    saveUserAuthRooms(latch, retMemberBean.getHomeId(), retMemberBean.getMemberId(), selectedRooms);
                    saveUserAuthScenes(latch, retMemberBean.getHomeId(), retMemberBean.getMemberId(), selectedRuleIds);

                    // latch.await blocks its thread, so the wait runs on a TuyaExecutor worker
                    // rather than in the SDK callback.
                    TuyaExecutor.getInstance().excutorDiscardPolicy(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The finally block reports WHAT_ADD_MEMBER_SUC even when the wait
                                // is interrupted, and both saves count down on error too, so
                                // success is reported once both saves answer, whatever their
                                // outcome.
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                // This runnable runs off the main thread, so hiding the loading
                                // indicator is posted to the main looper, while resultSuccess is
                                // called from the worker itself.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressUtil.hideLoading();
                                    }
                                });
                                resultSuccess(WHAT_ADD_MEMBER_SUC, retMemberBean);
                            }
                        }
                    });


                } else {
                    ProgressUtil.hideLoading();
                    resultSuccess(WHAT_ADD_MEMBER_SUC, retMemberBean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtil.hideLoading();
                resultError(WHAT_ADD_MEMBER_FAIL, errorCode, errorMsg);
            }
        });
    }

    /**
     * Each save method counts the latch down once per call: immediately when its list is null,
     * otherwise in whichever SDK callback fires.
     */
    private void saveUserAuthRooms(final CountDownLatch latch, long homeId, long memberId, List<RoomAuthBean> selectedRooms) {
        if (selectedRooms == null) {
            latch.countDown();
            return;
        }
        // The SDK takes room ids only, so the RoomAuthBean list is reduced to ids; an empty list
        // is still sent.
        List<Long> rooms = new ArrayList<>();
        for (RoomAuthBean roomAuthBean : selectedRooms) {
            rooms.add(roomAuthBean.getRoomId());
        }
        TuyaHomeSdk.getMemberInstance().saveAuthRoomList(homeId, memberId, rooms, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A failed save hides the loading early and only logs the error; the member is
                // still reported as added.
                ProgressUtil.hideLoading();
                L.e(TAG, "code : " + code + ", error : " + error);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }

    private void saveUserAuthScenes(final CountDownLatch latch, long homeId, long memberId, List<String> selectedRuleIds) {
        if (selectedRuleIds == null) {
            latch.countDown();
            return;
        }
        // Scene rule ids are passed through unchanged, unlike rooms, which are mapped to ids
        // first.
        TuyaHomeSdk.getMemberInstance().saveAuthSceneList(homeId, memberId, selectedRuleIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                L.e(TAG, "code : " + code + ", error : " + error);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });

    }


    @Override
    public void requestFamilyName(long familyId) {
        // A cached HomeBean lets the name be sent synchronously; only when it is null does
        // getHomeDetail fetch it, and both paths use WHAT_REQUEST_FAMILY_NAME_SUC.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(familyId).getHomeBean();
        if (homeBean != null) {
            resultSuccess(WHAT_REQUEST_FAMILY_NAME_SUC, homeBean.getName());
        } else {
            TuyaHomeSdk.newHomeInstance(familyId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    resultSuccess(WHAT_REQUEST_FAMILY_NAME_SUC, bean.getName());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // A failed fetch sends WHAT_REQUEST_FAMILY_NAME_FAIL with the SDK's code and
                    // message.
                    resultError(WHAT_REQUEST_FAMILY_NAME_FAIL, errorCode, errorMsg);
                }
            });
        }

    }

    @Override
    public void onDestroy() {

    }
}
