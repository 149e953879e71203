/*
 * Shows the progress of binding a device: a circular progress bar plus three tip rows that get a
 * done icon when the presenter reports each stage. Subclasses supply the presenter through
 * initPresenter(). The presenter drives this screen through the IBindDeviceView callbacks, and the
 * back arrow hands control back to it. onCreate builds the views before creating the presenter,
 * starts its animation, and registers on the SDK event bus so that a page-close event finishes the
 * page. onDestroy releases the presenter and unregisters.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.base.view.IBindDeviceView;
import com.tuya.smart.deviceconfig.wifi.presenter.DeviceBaseBindPresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.circleprogress.CircleProgressView;
import com.tuya.smart.utils.ResourceUtils;
import com.tuya.smart.utils.ViewUtils;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

/**
 * 配网和添加设备的界面
 * 由需要配网的子activity继承，该Activity只做展示，该activity不做任何配网逻辑
 */

public abstract class DeviceBaseBindActivity extends BaseActivity implements IBindDeviceView, PageCloseEvent {

    private static final String TAG = "DeviceBaseBindActivity";
    private CircleProgressView mCircleView;
    private TextView mDeviceFindTip;
    private TextView mDeviceBindSussessTip;
    private TextView mDeviceInitTip;

    protected DeviceBaseBindPresenter mPresenter;
    //设备绑定的超时时间为2分钟
    public static final long CONFIG_DEV_MAX_TIME = 1000 * 60 * 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_base_bind);
        initToolbar();
        initView();
        // mPresenter is only ever assigned here. The back-arrow listener and onDestroy both
        // dereference it, and initView has already run, so the progress view exists before
        // startAnimation is called.
        mPresenter = initPresenter();
        //开启设备绑定和搜索动画
        mPresenter.startAnimation();
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does not finish the page itself; it asks the presenter to confirm
                // stopping the configuration.
                mPresenter.confirmStopConfig();
            }
        });
    }

    private void initView() {
        mCircleView = (CircleProgressView) findViewById(R.id.circleView);
        mDeviceFindTip = (TextView) findViewById(R.id.tv_dev_find);
        mDeviceBindSussessTip = (TextView) findViewById(R.id.tv_bind_success);
        mDeviceInitTip = (TextView) findViewById(R.id.tv_device_init);
        mCircleView.setValueInterpolator(new LinearInterpolator());
        // Reads the theme attribute primary_button_bg_color for the bar colour. If the theme does
        // not define it, getTitleColor() is used instead, and the TypedArray is recycled once the
        // value is read.
        TypedArray typedArray = this.obtainStyledAttributes(new int[]{R.attr.primary_button_bg_color});
        int primaryColor = typedArray.getColor(0, getTitleColor());
        typedArray.recycle();
        mCircleView.setBarColor(primaryColor);
        // Bar and rim widths and the text size are given in dp and converted to pixels for the
        // current screen.
        mCircleView.setBarWidth(TyCommonUtil.dip2px(TuyaSdk.getApplication(), 5));
        mCircleView.setRimWidth(TyCommonUtil.dip2px(TuyaSdk.getApplication(), 5));
        mCircleView.setRimShader(null);
        mCircleView.setContourSize(0);
        mCircleView.setTextSize(TyCommonUtil.dip2px(TuyaSdk.getApplication(), 24));
        mCircleView.setTextColor(ResourceUtils.getColor(TuyaSdk.getApplication(), R.color.color_3b3b3b));
        mCircleView.setRimColor(ResourceUtils.getColor(TuyaSdk.getApplication(), R.color.color_dfdfdf));
    }

    protected abstract DeviceBaseBindPresenter initPresenter();

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void showBindDeviceSuccessTip() {
        ViewUtils.setTextViewDrawableLeft(mDeviceBindSussessTip , R.drawable.config_add_device_ok_tip);
    }

    @Override
    public void showDeviceFindTip(String devId) {
        ViewUtils.setTextViewDrawableLeft(mDeviceFindTip ,R.drawable.config_add_device_ok_tip);
    }

    @Override
    public void showConfigSuccessTip() {
        ViewUtils.setTextViewDrawableLeft(mDeviceInitTip , R.drawable.config_add_device_ok_tip);
    }

    @Override
    public void showProgressAnimation() {
        mCircleView.setValueInterpolator(new LinearInterpolator());
        // Animates the value to 100 over CONFIG_DEV_MAX_TIME, so the bar fills at a steady rate
        // across the whole two-minute timeout.
        mCircleView.setValueAnimated(100, CONFIG_DEV_MAX_TIME);
    }

    @Override
    public void showSuccessView() {
        showConfigSuccessTip();
        // Re-sets the bar to its current value, then animates from that point to 100 in 2000 ms,
        // so on success the bar completes in two seconds instead of running out the two-minute
        // animation.
        mCircleView.setValue(mCircleView.getCurrentValue());
        mCircleView.setValueAnimated(mCircleView.getCurrentValue(), 100, 2 * 1000);
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        // Any PageCloseEventModel posted on the bus closes this page.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown, and the page then stops listening for
        // close events.
        mPresenter.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
