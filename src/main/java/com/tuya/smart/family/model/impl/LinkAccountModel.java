/*
 * Links an account to a family member and, when role is -1, also saves that member's room and
 * scene grants before reporting back. linkAccount calls addMemberAccount, and on success either
 * reports at once or starts both saves. The two saves share a CountDownLatch of two and the
 * volatile failure fields. A worker thread waits on the latch, hides the loading dialog on the
 * main looper and reports the outcome through resultError and resultSuccess.
 */
package com.tuya.smart.family.model.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.tuyamesh.utils.L;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.family.model.ILinkAccountModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LinkAccountModel extends BaseRightModel implements ILinkAccountModel {
    /**
     * Message codes passed to resultSuccess and resultError; a grant failure is sent with the
     * failure code before the success code follows.
     */
    public static final int WHAT_LINK_ACCOUNT_SUC = 1;
    public static final int WHAT_LINK_ACCOUNT_FAIL = 0;
    private static final String TAG = "LinkAccountModel";
    /**
     * Set by either save's onError callback and read by the waiting worker thread; volatile so the
     * worker sees writes made on the callback threads. If both saves fail, the code and message
     * left here are those of whichever onError ran last.
     */
    private volatile boolean mAuthFailed;
    private volatile String mAuthErrorCode;
    private volatile String mAuthErrorMsg;

    public LinkAccountModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void linkAccount(final Long homeId, final long memberId, final String code, final String account, final int role, final List<RoomAuthBean> selectedRooms, final List<String> selectedRuleIds) {

        ProgressUtil.showLoading(mContext, "");
        TuyaHomeSdk.getMemberInstance().addMemberAccount(memberId, code, account, role, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtil.hideLoading();
                resultError(WHAT_LINK_ACCOUNT_FAIL, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // Grants are saved only for role -1; any other role reports success as soon as the
                // account is added, and the selected rooms and rule ids are not used.
                if (role == -1){
                    // wait for both room and scene authorization to finish before reporting success
                    final CountDownLatch latch = new CountDownLatch(2);
                    // Reset before each run so a failure from an earlier link is not reported
                    // again.
                    mAuthFailed = false;
                    // Each save counts the latch down once on each of its paths (skipped input,
                    // error, success), so the count of two reaches zero once both have finished.
                    saveUserAuthRooms(latch, homeId, memberId, selectedRooms);
                    saveUserAuthScenes(latch, homeId, memberId, selectedRuleIds);
                    // The wait runs on an executor thread, so latch.await does not block the
                    // callback that delivered onSuccess.
                    TuyaExecutor.getInstance().excutorDiscardPolicy(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                // This code runs on a worker thread, so the dialog is hidden
                                // through a main-looper Handler, while the results below are sent
                                // from the worker thread itself.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressUtil.hideLoading();
                                    }
                                });
                                // This runs in the finally block, so the result is reported once both
                                // count-downs are done or the wait is interrupted. A failed save is
                                // reported first; the account is linked either way, so success follows.
                                if (mAuthFailed) {
                                    resultError(WHAT_LINK_ACCOUNT_FAIL, mAuthErrorCode, mAuthErrorMsg);
                                }
                                resultSuccess(WHAT_LINK_ACCOUNT_SUC, account);
                            }
                        }
                    });
                }else {
                    ProgressUtil.hideLoading();
                    resultSuccess(WHAT_LINK_ACCOUNT_SUC, account);
                }
            }
        });
    }

    private void saveUserAuthRooms(final CountDownLatch latch, final Long homeId, final long memberId, List<RoomAuthBean> selectedRooms) {
        // A null list or a null home id skips the request but still counts down; an empty non-null
        // list is still sent, as an empty room id list.
        if (selectedRooms == null || homeId == null) {
            latch.countDown();
            return;
        }
        List<Long> rooms = new ArrayList<>();
        for (RoomAuthBean roomAuthBean : selectedRooms) {
            rooms.add(roomAuthBean.getRoomId());
        }
        TuyaHomeSdk.getMemberInstance().saveAuthRoomList(homeId, memberId, rooms, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Hides the dialog right away; the worker hides it again once both saves finish.
                ProgressUtil.hideLoading();
                L.e(TAG, "code : " + code + ", error : " + error);
                mAuthErrorCode = code;
                mAuthErrorMsg = error;
                mAuthFailed = true;
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }

    private void saveUserAuthScenes(final CountDownLatch latch, final Long homeId, final long memberId, List<String> selectedRuleIds) {
        // Same rule as the room save: null input counts down without making a request.
        if (selectedRuleIds == null || homeId == null) {
            latch.countDown();
            return;
        }
        TuyaHomeSdk.getMemberInstance().saveAuthSceneList(homeId, memberId, selectedRuleIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                L.e(TAG, "code : " + code + ", error : " + error);
                mAuthErrorCode = code;
                mAuthErrorMsg = error;
                mAuthFailed = true;
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }
}
