/*
 * Hosts a device-pairing screen whose steps are fragments supplied by a presenter that each
 * subclass returns from getPresenter. onCreate binds views, creates the presenter, sets up the
 * toolbar and menu, asks the presenter for view data, then registers on the SDK event bus;
 * onDestroy undoes this. The presenter drives the UI through the IDeviceConfigView callbacks
 * implemented here. Fragments it adds are tracked by their toString() tag in mFragments, so back
 * presses and teardown can reach them. Back is honoured only when every tracked fragment agrees.
 * Choosing another pairing method through ConfigOtherModelActivity finishes this screen once that
 * activity reports ACTIVITY_BACK.
 */
package com.tuya.smart.deviceconfig.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.analysis.ConfigBusinessLogUpdate;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.deviceconfig.base.view.IDeviceConfigView;
import com.tuya.smart.deviceconfig.result.eventbus.ConfigFailureEvent;
import com.tuya.smart.deviceconfig.result.eventbus.ConfigFailureEventModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.utils.CommonUtil;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDeviceConfigActivity extends BaseActivity implements IDeviceConfigView, PageCloseEvent, ConfigFailureEvent {


    private static final String TAG = "DeviceConfigActivity";

    public static final String INTENT_DATA_PID = "intent_data_pid";

    /**
     * Used as the request code for ConfigOtherModelActivity and also as the result code that
     * activity sets; onActivityResult compares the result code against it.
     */
    public static final int ACTIVITY_BACK = 1001;

    protected DeviceConfigPresenter mPresenter;

    protected View mConfigTipView;
    private SimpleDraweeView mIvStatusTip;
    protected LoadingButton mTvNext;
    private TextView mTvScrollBottomTip;
    private TextView mTvHelpTip;

    /**
     * Set when the user switched to another pairing method; onDestroy then leaves the UI full-link
     * log open instead of ending it.
     */
    private boolean hasSwitchOtherMode;

    /**
     * Right-hand "other methods" button; it stays null unless the stored device type lists at
     * least two link modes, so every use must null-check it.
     */
    protected TextView toolBarTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initPresenter and requestViewData, so the view fields are set
        // before the presenter can call back into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_config);

        initView();
        initPresenter();
        initToolbar();
        initMenu();

        mPresenter.requestViewData();
        // Paired with unregister in onDestroy; while registered, any PageCloseEventModel or
        // ConfigFailureEventModel posted on the bus closes this activity.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        ((ViewGroup) mToolBar.getParent()).setBackgroundColor(0);
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, 0xffdcdcdc, true);
    }

    @Override
    public void showImageGuide(String url) {
        // A null or empty URL leaves whatever image is already shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only URLs ending in .gif, in any letter case, get an animated controller; anything else
        // is loaded as a still image.
        if (url.toLowerCase().endsWith(".gif")) {
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    if (anim != null) {
                        anim.start();
                    }
                    if (imageInfo == null) {
                        return;
                    }

                    // Resizes the view to full screen width while keeping the image's aspect
                    // ratio. For example, a 1080 px wide screen and a 400x300 image give a height
                    // of 1080*300/400 = 810 px; integer division truncates any fraction.
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int screenWidth = displaymetrics.widthPixels;

                    ViewGroup.LayoutParams lp = mIvStatusTip.getLayoutParams();
                    lp.width = screenWidth;
                    lp.height = screenWidth * imageInfo.getHeight() / imageInfo.getWidth();
                    mIvStatusTip.setLayoutParams(lp);
                    mIvStatusTip.setMaxWidth(screenWidth);
                }
            };

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(url))
                    .setControllerListener(controllerListener)
                    .setAutoPlayAnimations(true)
                    .build();
            mIvStatusTip.setController(controller);
        } else {
            mIvStatusTip.setImageURI(Uri.parse(url));
        }
    }

    /**
     * Fragments added through addFragment, keyed by their toString() value, which is also passed
     * as the FragmentManager tag so the same fragment can be found again by key.
     */
    private ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();



    /**
     * 定制导航栏，子类可以继续细分
     */
    protected void initMenu() {
        // The left toolbar slot becomes a text-only Cancel button routed through onBackPressed, so
        // it obeys the same fragment veto as the hardware back key.
        TextView textView = setDisplayLeftTitle(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
        textView.setText(getResources().getString(R.string.cancel));
        textView.setTextColor(getResources().getColor(R.color.uispecs_text_color_title));
        textView.setCompoundDrawables(null, null, null, null);

        // The device type is read as JSON stored under this key, which ConfigOtherModelActivity
        // also writes. If nothing is stored or fewer than two link modes are listed, the "other
        // methods" button is never created.
        String wrapPreferenceStore = PreferencesUtil.getString("wrapper_device_type_config_json");
        DeviceTypeBean deviceTypeBean = JSONObject.parseObject(wrapPreferenceStore, DeviceTypeBean.class);
        if (deviceTypeBean == null) return;
        List<Integer> linkModels = deviceTypeBean.getLinkModes();
        if (linkModels == null || linkModels.size() == 0 || linkModels.size() == 1) return;
        toolBarTextView = setDisplayRightRedSave(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToOtherMode();
                    }
                }
        );
        toolBarTextView.setText(getString(R.string.ipc_connect_other_methods));
        toolBarTextView.setTextColor(getResources().getColor(R.color.uispecs_text_color_title_second));
    }

    /**
     * Started with request code ACTIVITY_BACK; if the chooser returns that code as its result,
     * onActivityResult finishes this activity.
     */
    protected void goToOtherMode() {
        Intent intent = new Intent(this, ConfigOtherModelActivity.class);
        ActivityUtils.startActivityForResult(this, intent, ACTIVITY_BACK, 0, false);
    }

    @Override
    public void setTvTip(String next, String helpTip) {
        mTvNext.setText(next);
        mTvHelpTip.setText(helpTip);
    }

    @Override
    public void setScrollBottomTip(String addBtText) {
        mTvScrollBottomTip.setText(addBtText);
    }

    @Override
    public void addFragment(BaseFragment baseFragment) {
        // The same toString() string serves as map key and fragment tag, so adding the same
        // instance again overwrites its map entry. commitAllowingStateLoss lets the add go through
        // even after state was saved, but such a transaction is not restored with the activity.
        mFragments.put(baseFragment.toString(), baseFragment);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(
                R.id.ll_main,
                baseFragment,
                baseFragment.toString()
        ).commitAllowingStateLoss();
    }

    @Override
    public void addFragmentWithDefaultAnimation(BaseFragment baseFragment) {
        // Slides in from the right and out to the left, reversed on pop; the -1 selects the
        // default R.id.ll_main container.
        addFragment(baseFragment, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right, -1);
    }

    @Override
    public void clearFragments() {
        // Removes every tracked fragment that is found by tag and not detached, then empties the
        // map, so entries that were not found are dropped as well.
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            L.d(TAG, "fragment size:" + fragments.size());
            Iterator<Map.Entry<String, BaseFragment>> iterator = mFragments.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, BaseFragment> next = iterator.next();
                String key = next.getKey();
                Fragment fragment = fm.findFragmentByTag(key);
                if (fragment != null && !fragment.isDetached()) {
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    iterator.remove();
                }
            }
            // Runs the queued removals now, instead of on a later pass of the main thread.
            fm.executePendingTransactions();
        }
        mFragments.clear();
    }

    /**
     * layoutRes is a container view id, not a layout; -1 selects the default R.id.ll_main. The
     * fragment is put in the map before the commit, as in the one-argument addFragment.
     */
    public void addFragment(BaseFragment baseFragment, int enter, int exit, int popEnter, int popExit, int layoutRes) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit);
        mFragments.put(baseFragment.toString(), baseFragment);
        if (layoutRes == -1) {
            fragmentTransaction.add(
                    R.id.ll_main,
                    baseFragment,
                    baseFragment.toString()
            ).commitAllowingStateLoss();
        } else {
            fragmentTransaction.add(
                    layoutRes,
                    baseFragment,
                    baseFragment.toString()
            ).commitAllowingStateLoss();
        }
    }


    private void initView() {
        mConfigTipView = findViewById(R.id.config_tip_content);
        mIvStatusTip = (SimpleDraweeView) findViewById(R.id.status_light_imageview);
        mTvScrollBottomTip = (TextView) findViewById(R.id.tv_config_device_tip);
        mTvNext = (LoadingButton) findViewById(R.id.status_light_option);
        mTvNext.setOnClickListener(mOnClickListener);
        mTvHelpTip = (TextView) findViewById(R.id.tv_config_device_help);
        mTvHelpTip.setOnClickListener(mOnClickListener);
    }

    private void initPresenter() {
        //通过子类返回不同presenter，实现不同流程
        mPresenter = getPresenter(this, this);
    }

    /**
     * Subclasses supply the presenter that defines their pairing flow; it receives this activity
     * both as its Context and as the view it drives. It is called once, from onCreate.
     */
    public abstract DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view);

    @Override
    public void onBackPressed() {
        // Every back action, the hardware key or the Cancel button, goes through cancelConfigFlow
        // so that fragments can veto it.
        cancelConfigFlow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断已添加的 fragment 是否都允许返回
     *
     * @return 是否允许返回
     */
    private boolean canBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            L.d(TAG, "fragment size:" + fragments.size());
            Iterator<Map.Entry<String, BaseFragment>> iterator = mFragments.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, BaseFragment> next = iterator.next();
                String key = next.getKey();
                BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(key);
                // Fragments whose tag no longer resolves, or that are detached, are skipped. The
                // first remaining fragment whose onBackDown returns false ends the check with
                // false.
                if (fragment != null && !fragment.isDetached()) {
                    //返回键按下，事件是否消费完成
                    if (!fragment.onBackDown())
                        return false;
                }
            }
        }

        // Also true when no fragment is tracked.
        return true;
    }

    /**
     * 所有 fragment 都允许返回时才执行返回。
     */
    @Override
    public void cancelConfigFlow() {
        if (!canBackPressed()) return;

        // The back-stack count is only logged. super.onBackPressed then pops a back-stack entry if
        // one exists, or otherwise finishes the activity.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        L.d(TAG, "backStackEntryCount: " + backStackEntryCount);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The UI full-link log is ended only when this flow closes for good; after a switch to
        // another method it is left open.
        if (!hasSwitchOtherMode) {
            ConfigBusinessLogUpdate uiArrivalLog = ConfigBusinessLogUpdate.getInstanceUiFullLink();
            if (uiArrivalLog.isUpdateStart()) {
                uiArrivalLog.endUpdateBusinessLog((Map<String, Object>) null);
            }
        }
        // Teardown reverses onCreate: the presenter, then the tracked fragments, then the event
        // bus, all before the superclass call.
        mPresenter.onDestroy();
        clearFragments();
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void showButtonLoading(boolean isShow) {
        mTvNext.setLoading(isShow);
    }

    @Override
    public void startActivityForResult(Intent intent, int backCode, int direction, boolean finishLastActivity) {
        ActivityUtils.startActivityForResult(this, intent, backCode, direction, finishLastActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked, not the request code, so any activity started from here that
        // returns ACTIVITY_BACK closes this one and marks the switch.
        if (ACTIVITY_BACK == resultCode) {
            hasSwitchOtherMode = true;
            finish();
        }
    }

    @Override
    public void hideConfigTipsView() {
        mConfigTipView.setVisibility(View.GONE);
    }

    @Override
    public void finishActivity() {
        ActivityUtils.back(this, 4);
    }

    /**
     * Shared listener for the Next button and the help link, told apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.status_light_option) {
                // Starting configuration hides the "other methods" button and the tip panel, so
                // the method can no longer be switched from this screen mid-flow.
                if (toolBarTextView != null) {
                    toolBarTextView.setVisibility(View.GONE);
                }
                mPresenter.startConfig();
                mConfigTipView.setVisibility(View.GONE);
            } else if (v.getId() == R.id.tv_config_device_help) {
                // Opening help also records a business-log event and, if the UI full-link log is
                // running, records that help was viewed.
                mPresenter.gotoHelpActivity(BaseDeviceConfigActivity.this);
                ConfigBusinessLogUpdate.getInstance()
                        .eventUpdateBusinessLog("551194ee14a2c54185b0d579b5550d3c");
                // UI全链路
                ConfigBusinessLogUpdate uiArrivalLog = ConfigBusinessLogUpdate.getInstanceUiFullLink();
                if (uiArrivalLog.isUpdateStart()) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("has_check_help", true);
                    uiArrivalLog.trackUpdateBusinessLog(data);
                }
            }
        }
    };

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        finish();
    }

    @Override
    public void onEvent(ConfigFailureEventModel model) {
        finish();
    }
}
