/*
 * Fragment that shows the QR code a camera scans during setup and forwards two buttons to its
 * presenter. Order matters: the views are looked up first, and only then is the presenter built.
 * The presenter's constructor starts QR generation, and that ends in showQRCode writing into
 * iv_qrcode. The help text opens a help screen. The confirm button passes the stored Wi-Fi
 * credentials on to the next page. The presenter is released in onDestroy.
 */
package com.tuya.smart.deviceconfig.camera.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.camera.presenter.CameraConfigFragmentPresenter;
import com.tuya.smart.deviceconfig.camera.view.ICameraView;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.syteno.stencil.base.fragment.BaseFragment;

public class CameraConfigFragment extends BaseFragment implements ICameraView{
    private CameraConfigFragmentPresenter mPresenter;
    private TextView txt_help;
    private LoadingButton btn_confirm;
    private ImageView iv_qrcode;

    /**
     * One listener serves both clickable views and picks the action by view id; other ids are
     * ignored.
     */
    private View.OnClickListener mOnClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.txt_help) {
                mPresenter.gotoHelpActivity(getContext());
            } else if (view.getId() == R.id.btn_confirm) {
                mPresenter.gotoNextInfo();
            }
        }
    };





    @Override
    protected String getPageName() {
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.config_fragment_qrcode_camera_layout, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Must run after initView, because building the presenter starts QR generation, whose
        // result goes to iv_qrcode through showQRCode. The arguments bundle must hold the
        // INTENT_CONFIG_DEV_* credential keys.
        mPresenter = new CameraConfigFragmentPresenter(getContext(),this,getArguments());
        // Raises the host window's brightness so the camera can read the code on screen.
        mPresenter.changeScreanBright();
    }


    private void initView(View root){
        iv_qrcode = (ImageView)root.findViewById(R.id.iv_qrcode);
        txt_help = (TextView)root.findViewById(R.id.txt_help);
        txt_help.setOnClickListener(mOnClickLisener);
        btn_confirm = (LoadingButton)root.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(mOnClickLisener);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown, so its camera activator is
        // destroyed first.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    //show 二维码结果
    @Override
    public void showQRCode(Bitmap bitmap){
        // The bitmap is null when encoding failed, and setImageBitmap(null) then leaves the image
        // empty.
        iv_qrcode.setImageBitmap(bitmap);
    }
}
