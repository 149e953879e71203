/*
 * Presenter for the QR code fragment. Its constructor reads the ssid, password and token from the
 * fragment's bundle and builds a camera activator with them. It then asks the activator for a QR
 * code. When the activator returns the code's URL, the URL is drawn into a square bitmap as wide
 * as the screen minus 50dp, and that bitmap goes to the view on the UI thread. gotoNextInfo copies
 * the same credentials under the extra_key_* names and sends page event 12. The passed Context
 * must be an Activity, because it is cast for UI-thread posting and window brightness.
 */
package com.tuya.smart.deviceconfig.camera.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.zxing.WriterException;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.deviceconfig.base.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.deviceconfig.camera.activity.CameraConfigHelpActivity;
import com.tuya.smart.deviceconfig.camera.view.ICameraView;
import com.tuya.smart.deviceconfig.utils.QrCodeUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.DensityUtil;

public class CameraConfigFragmentPresenter extends BasePresenter{
    protected ITuyaCameraDevActivator mTuyaActivator;


    private ICameraView mView;

    /**
     * Holds the same Context after a cast; that cast throws ClassCastException if the context is
     * not an Activity.
     */
    private Activity context;

    private Bundle mBundle;
    public CameraConfigFragmentPresenter(Context context,ICameraView mView, Bundle bundle){
        super(context);
        this.mView = mView;
        this.context = (Activity) context;
        this.mBundle = bundle;
        // Side length of the QR square. Example: a 1080px-wide screen at density 3 gives
        // dip2px(50) = 150px, so the side is 930px.
        int widthAndHeight = DensityUtil.getScreenDispalyWidth(context)-DensityUtil.dip2px(context,50.0F);
        createQRCode(bundle, widthAndHeight);
    }

    private void createQRCode(Bundle bundle,final int widthAndHeight){
        // Bundle.getString returns null for a missing key, and a null is passed to the builder as
        // it is.
        String ssid = bundle.getString("INTENT_CONFIG_DEV_SSID");
        String password = bundle.getString("INTENT_CONFIG_DEV_PASSWORD");
        String token = bundle.getString("INTENT_CONFIG_DEV_TOKEN");
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newCameraDevActivator(new TuyaCameraActivatorBuilder()
                .setContext(context)
                .setSsid(ssid)
                .setPassword(password)
                .setToken(token)
                .setListener(new ITuyaSmartCameraActivatorListener() {
                    @Override
                    public void onQRCodeSuccess(String qrcodeUrl) {
                        // Calls the two-argument overload, not this method. The square size is
                        // captured from the constructor.
                        createQRCode(qrcodeUrl,widthAndHeight);

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {

                    }
                }));
        // Asks for the QR code URL, which comes back through onQRCodeSuccess above.
        mTuyaActivator.createQRCode();

    }


    public void gotoHelpActivity(Context context){
        Intent intent = new Intent(context,CameraConfigHelpActivity.class);
        // NEW_TASK lets this start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public void gotoNextInfo(){
        Bundle bundle = new Bundle();
        String ssid = mBundle.getString("INTENT_CONFIG_DEV_SSID");
        String password = mBundle.getString("INTENT_CONFIG_DEV_PASSWORD");
        String token = mBundle.getString("INTENT_CONFIG_DEV_TOKEN");
        // Uses the extra_key_* names because DeviceCameraConfigPresenter reads those names when it
        // handles event 12.
        bundle.putString("extra_key_ssid", ssid);
        bundle.putString("extra_key_pwd", password);
        bundle.putString("extra_key_token", token);
        TuyaConfigEventSender.sendDevConfigChangePage(12,bundle);
    }



    public void createQRCode(String qrcodeUrl,int widthAndHeight) {
        Bitmap bitmap = null;
        try {
            // If encoding throws WriterException, bitmap stays null, and null is still passed on
            // to the view.
            bitmap = QrCodeUtils.createQRCode(qrcodeUrl, widthAndHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        final Bitmap finalBitmap = bitmap;
        // Posted to the UI thread because the view is changed there; if the caller is already on
        // the UI thread, it runs at once.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null!=mView){
                    mView.showQRCode(finalBitmap);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bundle reference; gotoNextInfo reads it, so that call depends on happening
        // before destroy.
        mBundle = null;
        if (mTuyaActivator != null) {
            mTuyaActivator.onDestroy();
        }
        // Unregisters this presenter from the SDK event bus.
        TuyaSdk.getEventBus().unregister(this);
    }


    /**
     * 改变屏幕的亮度
     */
    public void changeScreanBright(){
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        // Brightness ranges from 0 to 1. It applies only to this activity's window and takes
        // effect only through setAttributes below.
        layoutParams.screenBrightness = 0.70f;
        context.getWindow().setAttributes(layoutParams);

    }

}
