/*
 * Shows the screen for choosing how the device light is behaving, with a quick-blink row, a
 * slow-blink row and a help row. onCreate inflates the layout, binds the rows in initView, and
 * then loads the device type from ConfigConstant in initData to pick animated images by product
 * category. initView must run before initData because initData sets controllers on the image
 * views. Subclasses run their own setup after this onCreate, hide the rows a device does not
 * support with the hide methods, and implement gotoConfigHelp and startConfig. The page registers
 * for page-close events and finishes when one arrives.
 */
package com.tuya.smart.deviceconfig.wifi.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.constant.ConfigConstant;
import com.tuya.smart.deviceconfig.constant.ConfigModeEnum;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

/**
 * 配网选择流程的Activity
 * 需要配网的可以继承该Activity 做相应的显示
 */

public abstract class DeviceBaseConfigActivity extends BaseActivity implements PageCloseEvent {

    private static final String TAG = "DeviceBaseConfigActivity";

    protected SimpleDraweeView quickImageView;
    protected TextView quickTextView;
    protected ImageView quickNextView;
    /**
     * Container of the quick-blink row; subclasses attach its click handling.
     */
    protected RelativeLayout quickLayout; //快闪的view和点击事件

    protected SimpleDraweeView slowImageView;
    protected TextView    slowTextView;
    protected ImageView   slowNextView;
    protected RelativeLayout slowLayout;

    protected TextView   blockTextView;
    protected ImageView  blockNextView;
    protected RelativeLayout blockLayout;

    /**
     * Filled in initData from ConfigConstant and read by subclasses. When it is null, no
     * animations are set.
     */
    protected DeviceTypeBean mDeviceTypeBean ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_base_config);
        initToolbar();
        initView();
        initData();
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    private void initData() {
        mDeviceTypeBean = ConfigConstant.getDeviceTypeBean();
        if(mDeviceTypeBean == null)
            return;
        //根据 产品的categroy 设置不同的动画
        Uri quickUri = null;
        Uri slowUri = null;
        // A category containing "dj" picks the light_* drawables; a null category or any other
        // value picks the general_* ones. For example, category "dj" gives light_zm_quick and
        // light_zm_slow.
        if(mDeviceTypeBean.getCategory() != null && mDeviceTypeBean.getCategory().contains("dj")){
             // Builds a "res" scheme URI whose path is the drawable's resource id, which lets
             // Fresco load a local resource.
             quickUri  = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.light_zm_quick)).build();
             slowUri   = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.light_zm_slow)).build();

        }else{
            quickUri  = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.general_zm_quick)).build();
            slowUri   = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.general_zm_slow)).build();
        }
        // Auto-play starts the animated image as soon as it loads, with no explicit start call.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(quickUri)
                .setAutoPlayAnimations(true)
                .build();
        quickImageView.setController(controller);

        DraweeController controllerTwo = Fresco.newDraweeControllerBuilder()
                .setUri(slowUri)
                .setAutoPlayAnimations(true)
                .build();
        slowImageView.setController(controllerTwo);

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Looks up all three rows. Only the help row gets a click listener here; the quick and slow
     * rows are left for subclasses to wire.
     */
    protected void initView() {

        quickLayout = (RelativeLayout) findViewById(R.id.config_status_quick);
        quickImageView = findViewById(R.id.status_quick_light_imageview);
        quickTextView = (TextView) findViewById(R.id.status_quick_light_textview);
        quickNextView = (ImageView) findViewById(R.id.status_quick_light_next);

        slowLayout = (RelativeLayout) findViewById(R.id.config_status_slow);
        slowImageView = findViewById(R.id.status_slow_light_imageview);
        slowTextView = (TextView) findViewById(R.id.status_slow_light_textview);
        slowNextView = (ImageView) findViewById(R.id.status_slow_light_next);

        blockTextView = (TextView) findViewById(R.id.status_block_light_textview);
        blockNextView = (ImageView) findViewById(R.id.status_block_light_next);
        blockLayout = (RelativeLayout) findViewById(R.id.config_status_block);
        blockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到帮助页面
                gotoConfigHelp();
                // Records in the business log that the help row was clicked, after help has been
                // opened.
                ConfigBusinessLogUpdate.getNewConfigBuryInstance().trackUpdateBusinessLog(new kotlin.Pair<String, Object>("has_click_help",true));
            }
        });
    }

    /**
     * Hides the container and each child view of the quick row.
     */
    protected void hideQuickView() {
        quickLayout.setVisibility(View.GONE);
        quickImageView.setVisibility(View.GONE);
        quickTextView.setVisibility(View.GONE);
        quickNextView.setVisibility(View.GONE);
    }

    /**
     * Same as hideQuickView, applied to the slow row.
     */
    protected void hideSlowView() {
        slowLayout.setVisibility(View.GONE);
        slowImageView.setVisibility(View.GONE);
        slowTextView.setVisibility(View.GONE);
        slowNextView.setVisibility(View.GONE);
    }

    /**
     * The help row has no image, so only its container, text and arrow are hidden.
     */
    protected void hideBlockView() {
        blockLayout.setVisibility(View.GONE);
        blockTextView.setVisibility(View.GONE);
        blockNextView.setVisibility(View.GONE);
    }


    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        finish();
    }

    //跳转到配网帮助界面
    public  abstract  void gotoConfigHelp();

    /**
     * Subclasses begin pairing in the chosen mode.
     */
    public abstract  void startConfig(ConfigModeEnum mode);
}
