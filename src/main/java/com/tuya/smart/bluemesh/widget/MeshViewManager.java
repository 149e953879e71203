/*
 * Builds the BLE mesh scan header for a host screen and acts as the IMeshView that
 * MeshViewPresenter drives. getView returns null unless mesh support is enabled in resources, both
 * Bluetooth permissions are declared and the phone supports BLE. Otherwise it inflates the layout,
 * binds the views, stops any running mesh search, creates the presenter and asks it to check
 * Bluetooth. The presenter then reports state through updateView using the string constants below,
 * and through the dialog, loading and toast callbacks. A Handler loop animates the scanning hint
 * until onDestroy clears it and releases the presenter.
 */
package com.tuya.smart.bluemesh.widget;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.presenter.MeshViewPresenter;
import com.tuya.smart.bluemesh.util.BluetoothUtils;
import com.tuya.smart.bluemesh.view.IMeshView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.IBlueMeshViewManager;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;

public class MeshViewManager implements IBlueMeshViewManager, IMeshView {

    public static final String TAG = "MeshViewManager";
    private View mMeshview;
    private Activity mActivity;
    private TextView mBtnMeshScan,mTvMeshScanningHint;
    private RelativeLayout rlScanning,rlScanned;
    private MeshViewPresenter mPresenter;
    /**
     * State keys passed to updateView; each one selects the layout visibility and button text that
     * updateView applies.
     */
    public static final String BLUETOOTH_CLOSE="bluetooth_closed";
    public static final String BLUETOOTH_NOT="bluetooth_not";
    public static final String MESH_SCANNING="mesh_scanning";
    public static final String MESH_SCANNED="mesh_scanned";
    public static final String MESH_SCAN_NOT_FOUND ="mesh_scan_not_found";
    /**
     * Four frames of the hint text, indexed by currentPos from 0 to 3.
     */
    private String[] scanText=new String[4];
    private int currentPos=0;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this manager; that thread must have a Looper.
     */
    private Handler handler=new Handler();

    public MeshViewManager(Activity activity){
        mActivity=activity;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container,boolean attachToRoot) {
        //step1: check mesh support is enabled
        if(!mActivity.getResources().getBoolean(R.bool.is_need_blemesh_support)){
            L.e(TAG,"mesh not support");
            return null;
        }

        //step2 for permission: BLUETOOTH features
        boolean checkIsRegistPer = CheckPermissionUtils.checkIsRegistPer(mActivity, Manifest.permission.BLUETOOTH_ADMIN)
            && CheckPermissionUtils.checkIsRegistPer(mActivity, Manifest.permission.BLUETOOTH);
        if(!checkIsRegistPer){
            L.e(TAG,"permission not define");
            return null;
        }

        //step3 for phone: check ble is supported or not
        if (!BluetoothUtils.isBleSupported(mActivity)) {
            L.e(TAG,"not support ble");
            return null;
        }

        // Reached only after all three checks pass; each failing check returns null, so callers
        // must handle a missing header.
        mMeshview=inflater.inflate(R.layout.bluemesh_include_mesh_scan_head_view,container,attachToRoot);
        // initView must run first because it looks up views in mMeshview; initPresenter must
        // precede checkBluetooth, which dereferences mPresenter.
        initView();
        initPresenter();
        mPresenter.checkBluetooth();
        return mMeshview;
    }

    private void initPresenter() {
        L.d(TAG,"stopSearch");
        // Stops any mesh search already running in the SDK before the new presenter takes over.
        TuyaHomeSdk.getTuyaBlueMeshClient().stopSearch();
        mPresenter=new MeshViewPresenter(mActivity,this);
    }

    private void initView() {
        mBtnMeshScan = (TextView) mMeshview.findViewById(R.id.btn_mesh_scan);
        mTvMeshScanningHint = (TextView) mMeshview.findViewById(R.id.tv_mash_hint2);
        rlScanning=(RelativeLayout)mMeshview.findViewById(R.id.rl_mesh_scaning);
        rlScanned=(RelativeLayout)mMeshview.findViewById(R.id.rl_mesh_scanned);
        // The listener reads mPresenter when clicked, after getView has assigned it, not when the
        // listener is registered.
        mBtnMeshScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.checkScanPermission();
            }
        });

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the natural width of the text the hint holds
        // before setScanText runs; fixing the width to that value stops it from changing as the
        // frames grow and shrink.
        mTvMeshScanningHint.measure(w, h);
        int width = mTvMeshScanningHint.getMeasuredWidth();
        ViewGroup.LayoutParams params = mTvMeshScanningHint.getLayoutParams();
        params.width=width;
        mTvMeshScanningHint.setLayoutParams(params);
        // Starts the hint animation right away, before any scan begins.
        setScanText(mActivity.getString(R.string.ty_mesh_ble_scan_device));

    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable on this handler, which ends the repost chain
        // of showScaningHintText.
        handler.removeCallbacksAndMessages(null);
        // mPresenter stays null when getView returned early.
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }
    }

    @Override
    public void updateView(String type) {
        // Switching on a String throws NullPointerException for a null type; unknown keys fall to
        // default and change nothing.
        switch (type) {
            case MESH_SCANNING:
                rlScanning.setVisibility(View.VISIBLE);
                rlScanned.setVisibility(View.GONE);
                break;
            // BLUETOOTH_CLOSE and MESH_SCANNED apply the same state: the scanned layout is shown
            // and the button is reset to the scan label.
            case BLUETOOTH_CLOSE:
                rlScanning.setVisibility(View.GONE);
                rlScanned.setVisibility(View.VISIBLE);
                mBtnMeshScan.setText(R.string.ty_mesh_ble_scan);
                break;
            case MESH_SCANNED:
                rlScanning.setVisibility(View.GONE);
                rlScanned.setVisibility(View.VISIBLE);
                mBtnMeshScan.setText(R.string.ty_mesh_ble_scan);
                break;
            // Swaps the layouts but leaves the button text as it was.
            case MESH_SCAN_NOT_FOUND:
                rlScanning.setVisibility(View.GONE);
                rlScanned.setVisibility(View.VISIBLE);
                break;
            case BLUETOOTH_NOT:
                // Hides the whole header rather than swapping the inner layouts.
                mMeshview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void showFoundDeviceDialog(ArrayList<SearchDeviceBean> meshList) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                mActivity.getString(R.string.ty_mesh_ble_discover_device), mActivity.getString(R.string.ty_ec_find_add_device),
                mActivity.getString(R.string.action_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Both buttons return the header to the scanned layout with the scan
                        // label; confirm also passes navigation to the presenter.
                        updateView(BLUETOOTH_CLOSE);
                        mPresenter.gotoMergeConfigActivity();
                    }

                    @Override
                    public void onCancelClick() {
                        updateView(BLUETOOTH_CLOSE);
                    }
                });
    }

    @Override
    public void showLoading(String msg) {
        ProgressUtil.showLoading(mActivity, msg);
    }

    @Override
    public void hideLoading() {
        ProgressUtil.hideLoading();
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtil.showToast(mActivity, msg);
    }


    public void setScanText(String showText) {
        // The frames drop the last three, two, one and zero characters, so "Scanning..." yields
        // "Scanning", "Scanning.", "Scanning.." and "Scanning...". Text shorter than three
        // characters makes substring throw.
        scanText[0] = showText.substring(0, showText.length() - 3);
        scanText[1] = showText.substring(0, showText.length() - 2);
        scanText[2] = showText.substring(0, showText.length() - 1);
        scanText[3] = showText.substring(0, showText.length());
        showScaningHintText();
    }

    /**
     * Reposts itself every 1000 ms until onDestroy removes it, cycling through the four frames.
     */
    private void showScaningHintText() {
        mTvMeshScanningHint.setText(scanText[currentPos]);
        /**interval 1000ms*/
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPos++;
                // Wraps the index after the fourth frame so it stays within scanText.
                if (currentPos == 4) {
                    currentPos = 0;
                }
                showScaningHintText();
            }
        },1000);
    }
}
