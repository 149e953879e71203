/*
 * Drives a screen that decides which devices of one Bluetooth mesh belong to a group, either
 * building a new group or editing an existing one. The constructor reads intent extras to pick
 * create or edit mode, then fills a candidate list (mFoundDeviceBean) and a member list
 * (mAddDeviceBean) from the SDK's cached mesh devices filtered by main vendor id, and pushes both
 * to the view. Taps move devices between the two lists. On confirm, create mode first fetches a
 * free local id and a name and creates the group; then, as in edit mode, the difference between
 * the current and snapshot member lists goes to the model with per-device progress. Outcomes
 * travel as mHandler messages that handleMessage turns into toasts, page closing and navigation
 * events.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.base.R;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.bluemesh.adapter.MeshGroupAddFailListAdapter;
import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.bluemesh.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.bluemesh.callback.IMeshOperateGroupListener;
import com.tuya.smart.bluemesh.model.MeshGroupDeviceListModel;
import com.tuya.smart.bluemesh.util.ParseMeshUtils;
import com.tuya.smart.bluemesh.view.IMeshGroupDeviceListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.utils.UIFactory;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.MessageUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * State is split into the current lists, which the user edits, and the Old snapshots taken at load
 * time, which getAddDevice and getDeleteDevice diff against to decide what to send to the mesh.
 */
public class MeshGroupDeviceListPresenter extends BasePresenter implements IMeshGroupListPresenter {
    private static final String TAG = "GroupDeviceListPresenter";
    /**
     * Message what codes that this class sends through mHandler and that handleMessage switches
     * on.
     */
    public static final int WHAT_QUERY_DEVICES_FAILURE = 1;
    public static final int WHAT_QUERY_DEVICES_SUCCESS = 2;
    public static final int WHAT_ADD_GROUP_FAILURE = 3;
    public static final int WHAT_ADD_GROUP_SUCCESS = 4;
    public static final int WHAT_EDIT_DEVICE_FAILURE = 5;
    public static final int WHAT_EDIT_DEVICE_SUCCESS = 6;
    public static final int WHAT_DELETE_DEVICE_SUCCESS = 8;
    protected static final int MODE_CREATE = 1; //Create a group
    protected static final int MODE_EDIT = 2; //Edit a group
    /**
     * Set by initData during construction; getData, doConfirm and handleMessage branch on it, with
     * anything other than MODE_CREATE taking the edit paths in getData and doConfirm.
     */
    protected int MODE = 0;
    public static final String MESH_HELP_URL = "https://help.example/faq/mesh2";
    protected String mMeshId;
    /**
     * Main vendor id from ParseMeshUtils; filterDevice keeps only devices whose category yields
     * the same value, and addGroup receives it when a group is created.
     */
    protected String mVendorId;
    protected IMeshGroupDeviceListView mView;
    protected MeshGroupDeviceListModel mMeshGroupDeviceListModel;
    protected Activity mActivity;
    /**
     * Devices shown as available to add, i.e. vendor-matching mesh devices not currently chosen as
     * members.
     */
    protected ArrayList<DeviceBean> mFoundDeviceBean = new ArrayList<>();
    /**
     * Devices currently chosen as group members; edited in place by taps and compared with
     * mOldAddDeviceBean on save.
     */
    protected ArrayList<DeviceBean> mAddDeviceBean = new ArrayList<>();

    protected ArrayList<DeviceBean> mOldFoundDeviceBean = new ArrayList<>();
    /**
     * Member snapshot from load time. Only queryDevicesByGroupId fills it, so in create mode it
     * stays empty and every selected device counts as an addition.
     */
    protected ArrayList<DeviceBean> mOldAddDeviceBean = new ArrayList<>();

    /**
     * Comes from the intent in edit mode or from addGroup's onSuccess in create mode; sent as the
     * object of WHAT_ADD_GROUP_SUCCESS.
     */
    protected long mGroupId;
    protected ITuyaBlueMeshDevice mTuyaBlueMesh;
    protected ITuyaGroup mGroup;
    protected GroupBean groupBean;
    protected String groupName;

    /**
     * Order matters: initData sets MODE and mMeshId, which getData reads. These protected steps
     * run from the constructor, so an overriding subclass sees its own fields not yet initialized.
     */
    public MeshGroupDeviceListPresenter(MeshGroupListActivity activity, IMeshGroupDeviceListView view) {
        mActivity = activity;
        mView = view;
        initModel();
        initData();
        getData();
    }

    protected void initModel() {
        mMeshGroupDeviceListModel = new MeshGroupDeviceListModel(mActivity);
    }

    /**
     * Shows a non-cancelable alert whose single positive button has no listener, so pressing it
     * only closes the dialog.
     */
    public static void simpleKnownDialog(Context context, CharSequence message) {
        AlertDialog.Builder tipDialog = UIFactory.buildAlertDialog(context);
        tipDialog.setPositiveButton(R.string.cancel_tip
                , null);
        tipDialog.setTitle(context.getString(R.string.ty_simple_confirm_title));
        tipDialog.setMessage(message);
        tipDialog.setCancelable(false);
        tipDialog.create().show();
    }

    protected void initData() {
        // A long extra is tried first and -1 means absent; then a string extra is parsed, so "42"
        // gives 42 and edit mode, while a non-numeric string throws NumberFormatException.
        long groupId = mActivity.getIntent().getLongExtra("groupId", -1L);
        if (groupId == -1L) {
            String groupIdStr = mActivity.getIntent().getStringExtra("groupId");
            if (groupIdStr != null && !groupIdStr.isEmpty()) {
                groupId = Long.parseLong(groupIdStr);
            }
        }
        L.d(TAG, "groupId=" + groupId);

        String mOriVendorId = null;
        // The vendor id from the intent is only a starting value; in edit mode a group category,
        // when present, replaces it below.
        if (mActivity.getIntent().getStringExtra("extra_vendor_id") != null) {
            mOriVendorId = mActivity.getIntent().getStringExtra("extra_vendor_id");
            mVendorId = ParseMeshUtils.getDeviceMainVenderId(mOriVendorId);
        }

        mMeshId = mActivity.getIntent().getStringExtra("meshId");
        // Must come after the meshId read, because getMeshDevice builds the instance from the
        // mMeshId field.
        mTuyaBlueMesh = getMeshDevice(mMeshId);
        // Any id other than -1, including 0, selects edit mode.
        if (groupId != -1L) {
            mGroupId = groupId;
            MODE = MODE_EDIT;
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
            if (groupBean != null) {
                if (groupBean.getCategory() != null) {
                    // The group's own category wins over the intent extra, so filtering matches
                    // the devices the group was built for.
                    mVendorId = ParseMeshUtils.getDeviceMainVenderId(groupBean.getCategory());
                }
                groupName = groupBean.getName();
            }
        } else {
            MODE = MODE_CREATE;
        }
    }

    /**
     * Create mode lists all matching devices as candidates; edit mode first resolves the group and
     * splits devices into members and candidates.
     */
    public void getData() {
        if (MODE == MODE_CREATE) {
            queryMeshDevices();
        } else {
            initGroup();
        }
    }

    /**
     * If the SDK cache has no group for mGroupId, mGroup stays null and only a toast appears;
     * checkGroupInit later blocks dismissGroup in that state.
     */
    private void initGroup() {
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean != null) {
            mGroup = getMeshGroupInstance(mGroupId);
            queryDevicesByGroupId();
        } else {
            ToastUtil.shortToast(mActivity, "group init fail");
        }
    }

    /**
     * All vendor-matching devices become candidates and also go into the candidate snapshot. The
     * view update is delivered through WHAT_QUERY_DEVICES_SUCCESS, so it happens in handleMessage
     * rather than directly here.
     */
    protected void queryMeshDevices() {
        mFoundDeviceBean.clear();
        List<DeviceBean> devList = TuyaHomeSdk.getDataInstance().getMeshDeviceList(mMeshId);
        for (DeviceBean bean : devList) {
            if (filterDevice(bean)) {
                mFoundDeviceBean.add(bean);
                mOldFoundDeviceBean.add(bean);
            }
        }
        mHandler.sendMessage(MessageUtil.getResultMessage(WHAT_QUERY_DEVICES_SUCCESS, mFoundDeviceBean));
    }

    protected boolean filterDevice(DeviceBean bean) {
        // TextUtils.equals treats two nulls as equal, so when both the parsed category and
        // mVendorId are null the device is kept.
        if (TextUtils.equals(ParseMeshUtils.getDeviceMainVenderId(bean.getCategory()), mVendorId)) {
            return true;
        }
        return false;
    }

    /**
     * Query devices under groups
     */
    public void queryDevicesByGroupId() {
        // Builds candidates like queryMeshDevices, then moves each candidate whose devId appears
        // in the group's device list into the members. Example: matching mesh devices A, B, C and
        // group [B] give members [B] and candidates [A, C]. Group devices absent from the filtered
        // mesh list are not shown.
        mFoundDeviceBean.clear();
        mAddDeviceBean.clear();
        List<DeviceBean> devList = TuyaHomeSdk.getDataInstance().getMeshDeviceList(mMeshId);
        for (DeviceBean bean : devList) {
            if (filterDevice(bean)) {
                mFoundDeviceBean.add(bean);
                L.d("huohuo", "bean--->  nodeid:" + bean.getNodeId() + "  productId:" + bean.getProductId() + "   devId:" + bean.getDevId());
            }
        }
        List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getGroupDeviceList(mGroupId);
        if (deviceBeanList != null && deviceBeanList.size() > 0) {
            // The loop runs over a copy because mFoundDeviceBean is modified inside it; removing
            // from the list being iterated by for-each would throw
            // ConcurrentModificationException.
            List<DeviceBean> mTempList = new ArrayList<>();
            if (null != mFoundDeviceBean) {
                mTempList.addAll(mFoundDeviceBean);
            }
            for (DeviceBean groupBean : mTempList) {
                for (DeviceBean subBean : deviceBeanList) {
                    // The inner loop does not stop at the first match, so a devId listed twice in
                    // the group adds the same bean to the members twice.
                    if (subBean.getDevId().equals(groupBean.getDevId())) {
                        mAddDeviceBean.add(groupBean);
                        mFoundDeviceBean.remove(groupBean);
                    }
                }
            }
            // Snapshots are taken only when the group has devices; for an empty or null group list
            // every later selection counts as an addition.
            mOldAddDeviceBean.addAll(mAddDeviceBean);
            mOldFoundDeviceBean.addAll(mFoundDeviceBean);
        }
        // Edit mode pushes the lists directly instead of through a message.
        updateDeviceList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_ADD_GROUP_SUCCESS:
                ToastUtil.showToast(mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.success));
                // msg.obj is the group id boxed as Long, as posted by showOperateSuccessDialog and
                // the partial-failure path.
                DeviceServiceManager.onGroupAdd((Long) msg.obj);
                mView.finishActivity();
                // Only a newly created group closes the previous page too and jumps to the group's
                // own page.
                if (MODE == MODE_CREATE) {
                    EventSender.closeBeforeActivity();
                    EventSender.sendJumpToGroupPage((Long) msg.obj);
                }
                break;
            case WHAT_ADD_GROUP_FAILURE:
                // The sender must attach a Result object, otherwise this cast throws
                // ClassCastException.
                ToastUtil.showToast(mActivity, ((Result) msg.obj).getError());
                break;

            case WHAT_EDIT_DEVICE_SUCCESS:
                ToastUtil.showToast(mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.success));
                mView.finishActivity();
                break;

            case WHAT_EDIT_DEVICE_FAILURE:
                ToastUtil.showToast(mActivity, ((Result) msg.obj).getError());
                break;

            case WHAT_QUERY_DEVICES_SUCCESS:
                updateDeviceList();
                break;

            case WHAT_QUERY_DEVICES_FAILURE:
                ToastUtil.showToast(mActivity, ((Result) msg.obj).getError());
                break;
            case WHAT_DELETE_DEVICE_SUCCESS:
                L.e(TAG, "WHAT_DELETE_DEVICE_SUCCESS ");
                ToastUtil.showToast(mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.success));
                mView.finishActivity();
                // After a dismiss in edit mode the previous page is closed as well and a
                // PageCloseEventModel goes out on the SDK event bus.
                if (MODE == MODE_EDIT) {
                    EventSender.closeBeforeActivity();
                    TuyaSdk.getEventBus().post(new PageCloseEventModel());
                }
                break;
            default:
                break;
        }
        // Every code, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    private void updateDeviceList() {
        // The live field lists are handed to the view, not copies.
        mView.updateAddDeviceList(mAddDeviceBean, mFoundDeviceBean);
        mView.loadFinish();
    }

    public void showInputNameDialog(final String groupId) {
        // Prefilled with groupName, which doConfirm has just set from getGroupName, so the default
        // name reflects the new local id.
        final String firstDeviceName = groupName;
        FamilyDialogUtils.simpleInputDialog(mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.group_rename_dialog_title),
                "",
                firstDeviceName, mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_cancel),
                mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_confirm),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String inputContent) {
                        // Names must be non-empty and at most 25 characters; a 26-character name
                        // gets a toast and no group is created.
                        if (TextUtils.isEmpty(inputContent)) {
                            ToastUtil.shortToast(mActivity, com.tuya.smart.bluemesh.R.string.group_add_name_empty);
                            return false;
                        } else if (inputContent.length() > 25){
                            ToastUtil.shortToast(mActivity, "Group name is to long");
                            return false;
                        } else {
                            // groupId here is the free local id returned by getEnableGroupId,
                            // passed through as addGroup's localId.
                            createMeshGroup(inputContent, groupId);
                            return true;
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Overridable factory for the mesh handle that createMeshGroup uses and onDestroy releases.
     */
    protected ITuyaBlueMeshDevice getMeshDevice(String meshId) {
        return TuyaHomeSdk.newBlueMeshDeviceInstance(mMeshId);
    }

    /**
     * Overridable factory for the group handle that carries dismissGroup and the model's add and
     * remove operations, released in onDestroy.
     */
    protected ITuyaGroup getMeshGroupInstance(long groupId) {
        return TuyaHomeSdk.newBlueMeshGroupInstance(mGroupId);
    }

    /**
     * Create a group of Mesh
     *
     * @param name    group name
     * @param localId group local id
     */
    public void createMeshGroup(final String name, String localId) {
        // On success the new id, bean, group handle and name are stored before operateDevice,
        // which needs mGroup. Since the member snapshot is empty in create mode, every selected
        // device is sent as an addition. On error only a toast is shown; doConfirm already hid its
        // loading indicator.
        ITuyaBlueMeshDevice mITuyaBlueMesh = mTuyaBlueMesh;
        L.e(TAG, "createMeshGroup  localId:" + localId);
        mITuyaBlueMesh.addGroup(name, mVendorId, localId, new IAddGroupCallback() {
            @Override
            public void onSuccess(long groupId) {
                L.d(TAG, "addMeshDevicetoGroup onSuccess ");
                mGroupId = groupId;
                groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                mGroup = getMeshGroupInstance(groupId);
                groupName = name;
                operateDevice();
            }

            @Override
            public void onError(String code, String error) {
                L.e(TAG, "addMeshDevicetoGroup error " + code + "  " + error);
                ToastUtil.showToast(mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_ez_status_failed_android));
            }
        });
    }

    private List<String> getSelectedDeviceIds() {
        // Collects the devIds of the current members in list order.
        List<String> selectedDevices = new ArrayList<>();
        for (DeviceBean deviceBean : mAddDeviceBean) {
            selectedDevices.add(deviceBean.getDevId());
        }
        return selectedDevices;
    }

    /**
     *解散组
     */
    public void dismissGroup() {
        // Only success reaches the UI, through WHAT_DELETE_DEVICE_SUCCESS; a failure is just
        // logged.
        if (!checkGroupInit()) return;
        mGroup.dismissGroup(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "dismissGroup fail " + code + "  " + error);
            }

            @Override
            public void onSuccess() {
                L.d(TAG, "dismissGroup success ");
                mHandler.sendEmptyMessage(WHAT_DELETE_DEVICE_SUCCESS);
            }
        });
    }

    /**
     * Returns false with a toast when no group handle exists, as after a failed initGroup.
     */
    public boolean checkGroupInit() {
        if (mGroup == null) {
            ToastUtil.shortToast(mActivity, "group init fail");
            return false;
        }
        return true;
    }

    public void removeDeviceToMeshGroup(DeviceBean bean) {
        // ArrayList.remove uses DeviceBean.equals and drops only the first match, while add always
        // appends, so repeating a move can duplicate a bean in the target list.
        mAddDeviceBean.remove(bean);
        mFoundDeviceBean.add(bean);
        updateDeviceList();
    }

    public void addDeviceToMeshGroup(DeviceBean groupDevice) {
        L.e(TAG, "addDeviceToMeshGroup  getDevId：" + groupDevice.getDevId());
        mFoundDeviceBean.remove(groupDevice);
        mAddDeviceBean.add(groupDevice);
        updateDeviceList();
    }

    protected String getGroupName(String localId) {
        // The local id is parsed as hex and 32768 is subtracted. Example: "8001" gives 32769, then
        // 1, so the name is the group flag string plus "1"; "8000" or lower gives the flag alone;
        // a non-hex string throws NumberFormatException.
        int deviceId = Integer.parseInt(localId, 16);
        int groupId = deviceId - 32768;
        if (groupId > 0) {
            return mActivity.getString(com.tuya.smart.bluemesh.R.string.group_item_flag) + groupId;
        } else {
            return mActivity.getString(com.tuya.smart.bluemesh.R.string.group_item_flag);
        }
    }

    @Override
    public void doConfirm() {
        if (MODE == MODE_CREATE) {
            ProgressUtil.showLoading(mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.loading));
            // Create mode asks the model for a free local id before showing the name dialog; the
            // loading indicator is hidden on both outcomes.
            mMeshGroupDeviceListModel.getEnableGroupId(mMeshId, new IMeshGetEnableGroupCallback() {
                @Override
                public void onSuccess(String id) {
                    L.d(TAG, "request localId " + id);
                    ProgressUtil.hideLoading();
                    String enableLocalId = id;
                    groupName = getGroupName(enableLocalId);
                    // Re-dispatches through observeOn(mainThread) so the input dialog is built on
                    // the Android main thread whatever thread the callback arrives on.
                    Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            showInputNameDialog(enableLocalId);
                        }
                    });
                }

                @Override
                public void onFail(String error) {
                    L.d(TAG, "request localId fail:" + error);
                    ProgressUtil.hideLoading();
                    ToastUtil.shortToast(mActivity, error);
                }
            });
        } else {
            // Edit mode contacts the mesh only when the member set changed; otherwise it just
            // closes.
            if (!getAddDevice().isEmpty() || !getDeleteDevice().isEmpty()) {
                operateDevice();
            } else {
                mView.finishActivity();
            }
        }
    }

    public void operateDevice() {
        // The diff is computed once and captured by the callbacks below, so taps after this point
        // do not change what is sent.
        final ArrayList<DeviceBean> addBeans = getAddDevice();
        final ArrayList<DeviceBean> removeBeans = getDeleteDevice();
        int subCount = addBeans.size() + removeBeans.size();
        // A format template whose %s becomes the progress count. Example: 2 additions and 1
        // removal show "0/3  " plus the tip text, then "1/3", and so on as the model reports
        // indexes.
        final String msg = "%s/"+subCount + "  "+mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_mesh_ble_add_group_tip);
        final Dialog dialog = new Dialog(mActivity, R.style.TY_Progress_Dialog);
        dialog.setContentView(com.tuya.smart.bluemesh.R.layout.bluemesh_dialog_progress);
        final TextView tvMsg = (TextView) dialog.findViewById(R.id.progress_dialog_message);
        tvMsg.setText(String.format(msg, 0 + ""));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The model call starts 1000 ms after the progress dialog is shown, on mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMeshGroupDeviceListModel.operateDevice(mGroup, addBeans, removeBeans, new IMeshOperateGroupListener() {
                    @Override
                    public void operateSuccess(DeviceBean bean, final int index) {
                        L.d(TAG, "operateSuccess bean:" + bean.getName() + "success " + index);
                        // Progress updates are reposted to mHandler before touching the TextView.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvMsg.setText(String.format(msg, index + ""));
                            }
                        });
                    }

                    @Override
                    public void operateFail(DeviceBean bean, final int index) {
                        L.d(TAG, "operateFail bean:" + bean.getName() + "success " + index);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvMsg.setText(String.format(msg, index + ""));
                            }
                        });
                    }

                    @Override
                    public void operateFinish(final ArrayList<MeshGroupFailBean> failList) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The success path runs only when failList is null or empty; any
                                // failure switches to the failure dialog.
                                if (failList != null && !failList.isEmpty()) {
                                    showOperateFaileDialog(failList, addBeans.size() + removeBeans.size());
                                } else {
                                    showOperateSuccessDialog();
                                }
                                if (failList != null) {
                                    for (MeshGroupFailBean b : failList) {
                                        L.e(TAG, "opera}teFinish fail:" + b.getName());
                                    }
                                }
                                // The progress dialog closes after the result path has been
                                // chosen.
                                dialog.cancel();
                            }

                        });
                    }
                });
            }
        }, 1000);
    }

    public void showOperateSuccessDialog() {
        // Success is routed through WHAT_ADD_GROUP_SUCCESS with mGroupId, which handleMessage
        // reads back from msg.obj as a Long.
        mHandler.sendMessage(MessageUtil.getMessage(WHAT_ADD_GROUP_SUCCESS, mGroupId));
    }

    /**
     * Lists each failed device in a RecyclerView inside a dialog with a single confirm action.
     */
    public void showOperateFaileDialog(final ArrayList<MeshGroupFailBean> failList, final int subOperateCount) {
        MeshGroupAddFailListAdapter adapter = new MeshGroupAddFailListAdapter(mActivity);
        adapter.setData(failList);
        View contentView = LayoutInflater.from(mActivity).inflate(com.tuya.smart.bluemesh.R.layout.bluemesh_dialog_custom_list, null);
        RecyclerView listView = contentView.findViewById(com.tuya.smart.bluemesh.R.id.dialog_simple_listview);
        listView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        listView.setAdapter(adapter);
        FamilyDialogUtils.showCustomDialog(mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_mesh_ble_group_list_failure), "",
                mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_alert_confirm),
                "",
                false,
                contentView, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        if (MODE == MODE_CREATE) {
                            // Example: 3 operations with 3 failures take this branch, which
                            // registers the group, closes this and the previous page and does not
                            // jump to it; 3 operations with 1 failure go through the normal
                            // success message instead.
                            if (failList.size() == subOperateCount) {
                                //all operations failed
                                DeviceServiceManager.onGroupAdd(mGroupId);
                                mView.finishActivity();
                                EventSender.closeBeforeActivity();
                            } else {
                                mHandler.sendMessage(MessageUtil.getMessage(WHAT_ADD_GROUP_SUCCESS, mGroupId));
                            }
                        } else {
                            mView.finishActivity();
                        }
                        return false;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return false;
                    }

                });
    }

    public ArrayList<DeviceBean> getAddDevice() {
        // Additions are current members missing from the load-time snapshot. Example: old [B] and
        // current [B, C] give [C].
        ArrayList<DeviceBean> addDeviceTemp = new ArrayList<>();
        for (DeviceBean addBean : mAddDeviceBean) {
            if (!mOldAddDeviceBean.contains(addBean)) {
                addDeviceTemp.add(addBean);
            }
        }
        L.e(TAG, "getAddDevice:" + addDeviceTemp.size());
        return addDeviceTemp;
    }

    public ArrayList<DeviceBean> getDeleteDevice() {
        // Deletions are snapshot members no longer selected. Example: old [B] and current [C] give
        // [B].
        ArrayList<DeviceBean> deleteDeviceTemp = new ArrayList<>();
        for (DeviceBean deleteBean : mOldAddDeviceBean) {
            if (!mAddDeviceBean.contains(deleteBean)) {
                deleteDeviceTemp.add(deleteBean);
            }
        }
        L.e(TAG, "getDeleteDevice:" + deleteDeviceTemp.size());
        return deleteDeviceTemp;
    }

    /**
     * Checks whether any device of the mesh is locally online.
     *
     * @return true if at least one mesh device is locally online
     */
    public boolean checkIsLocalOnline() {
        boolean isLocalOnline = false;
        // Stops at the first locally online device; a null or empty device list gives false.
        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getMeshDeviceList(mMeshId);
        if (null != list && !list.isEmpty()) {
            for (DeviceBean deviceBean : list) {
                if (deviceBean.getIsLocalOnline()) {
                    isLocalOnline = true;
                    break;
                }
            }
        }
        return isLocalOnline;
    }

    @Override
    public void doBack() {
        // In edit mode an emptied member list offers to dismiss the group, and this takes
        // precedence over the save prompt. In create mode any selected device counts as a change,
        // because the member snapshot is empty.
        if (mAddDeviceBean.isEmpty()) {
            if (MODE == MODE_CREATE) {
                mView.finishActivity();
            } else {
                showEmptyListDialog();
            }
        } else {
            if (!getAddDevice().isEmpty() || !getDeleteDevice().isEmpty()) {
                showSaveDialog();
            } else {
                mView.finishActivity();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Either handle may be null, e.g. mGroup in create mode before addGroup succeeds.
        if (mTuyaBlueMesh != null) {
            mTuyaBlueMesh.onDestroy();
        }
        if (mGroup != null) {
            mGroup.onDestroy();
        }
    }

    @Override
    public void onClickSelect(int type, DeviceBean bean) {
        // Offline devices cannot be moved and show the help dialog instead. Type 1 moves a device
        // out of the members; any other type moves it in.
        if (bean.getIsOnline() == false) {
            showHelpPageDialog();
        } else {
            if (type == 1) {
                removeDeviceToMeshGroup(bean);
            } else {
                addDeviceToMeshGroup(bean);
            }
        }
    }

    public void showHelpPageDialog() {
        // gotoHelp runs from onCancelClick, and onConfirmClick does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog((Context) mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_simple_confirm_title), mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_mesh_ble_group_unadmin), mActivity.getString(com.tuya.smart.bluemesh.R.string.cancel_tip), mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_mesh_ble_open_help), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCancelClick() {
                gotoHelp();
            }
        });
    }

    private void gotoHelp() {
        // The full-page loading view is hidden on both outcomes of the domain query.
        ProgressUtils.showLoadingViewFullPage(mActivity);
        // The help address is obtained from the domain query, and the returned url is opened
        // through UrlRouter.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "mesh2", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String url) {
                ProgressUtils.hideLoadingViewFullPage();
                Bundle bundle = new Bundle();
                bundle.putString("Title", mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_mesh_ble_user_help_title));
                UrlRouter.execute(mActivity, url);
            }

            @Override
            public void onError(String code, String error) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(mActivity, error);
            }
        });
    }

    private void showEmptyListDialog() {
        // Confirming dismisses the whole group through dismissGroup; cancelling leaves everything
        // as it is.
        FamilyDialogUtils.showConfirmAndCancelDialog((Context) mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_simple_confirm_title), mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_mesh_ble_group_nodevice), mActivity.getString(com.tuya.smart.bluemesh.R.string.operation_delete), mActivity.getString(com.tuya.smart.bluemesh.R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                dismissGroup();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    public void showSaveDialog() {
        // Choice 0 saves through doConfirm, which in create mode still asks for a name first;
        // choice 1 discards the edits by closing the page.
        FamilyDialogUtils.centerChooseDialog((Context) mActivity, mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_mesh_ble_group_list_save), "", new String[]{mActivity.getString(com.tuya.smart.bluemesh.R.string.save),
                mActivity.getString(com.tuya.smart.bluemesh.R.string.ty_mesh_ble_discard)}, mActivity.getString(com.tuya.smart.bluemesh.R.string.cancel), new FamilyDialogUtils.SingleChooseListener() {

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onChoose(int position) {
                if (position == 0) {
                    doConfirm();
                } else if (position == 1) {
                    mView.finishActivity();
                }
            }
        });
    }

}
