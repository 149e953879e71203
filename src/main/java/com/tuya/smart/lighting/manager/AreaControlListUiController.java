/*
 * Builds and drives an area control screen for an activity. It inflates a root layout holding the
 * toolbar and a swipe-refresh container, plus a separate content layout with a control card (area
 * name, abnormal count, switch icon, brightness bar) and a sub-area RecyclerView. It then creates
 * an AreaControlListPresenter that reports back through IAreaControlView. Taps, long presses,
 * seek-bar releases, list-item callbacks and pull-to-refresh are passed on to the presenter. Its
 * results come back through methods such as showSubAreaList, setControlView, showEmptyView and
 * stopRefresh. The content view is only shown once addContentView puts it inside the swipe
 * container.
 */
package com.tuya.smart.lighting.manager;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.adapter.AreaBeanListAdapter;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.homepage.ui.fragment.DeviceListFragment;
import com.tuya.smart.lighting.presenter.AreaControlListPresenter;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.view.IAreaControlFragmentView;
import com.tuya.smart.lighting.view.IAreaControlView;
import com.tuya.smart.lighting.widget.RecyclerViewDecoration;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.multiLevelList.MultiLevelList;
import com.tuya.smart.uispecs.component.multiLevelList.SingleLevelSelectPopupWindow;
import com.tuya.smart.uispecs.component.progress.ColorSeekBar;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Serves both as the presenter's view and as the click listener shared by the area switch icon and
 * the area-settings entry, with onClick dispatching by view id.
 */
public class AreaControlListUiController implements IAreaControlView, View.OnClickListener {
    private static final String TAG = "HomeUiController";
    private AppCompatActivity attachActivity;
    private View rootView;
    private View contentView;
    private View toolbarView;
    private AppBarLayout appbarLayoutView;
    private View controlView;
    private View swipeTargetView;
    private AreaControlListPresenter areaControlPresenter;
    private TextView areaCurrentProgressTextView;
    private ColorSeekBar areaBrightnessProgressBar;
    /**
     * One-shot timer that turns the area brightness bar back on after it was disabled when the
     * user let go of it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays null until the first non-empty sub-area list arrives; created once in initRecyclerView
     * and reused after that.
     */
    private AreaBeanListAdapter areaBeanListAdapter;
    private ImageView areaSwitchImageView;
    private RecyclerView mDeviceRecyclerView;
    private DeviceListFragment deviceListFragment;
    private SingleLevelSelectPopupWindow popupWindow;
    private IAreaControlFragmentView fragmentView;
    private SwipeToLoadLayout mSwipeLayoutContainer;
    private View mEmptyDeviceView;
    private TextView mEmptyTipView;
    private TextView mAreaName;
    private TextView abnormal_device_count;
    private TextView mSceneName;
    private TextView mAreaSettingDisplayTv;
    /**
     * Passed to the presenter and also picks the adapter mode, where true gives 1 and false gives
     * 0.
     */
    private boolean toggleable;
    private View mAreaSettingOperationView;
    private long parentAreaId;

    /**
     * Runs in a fixed order: root view, then content view, then presenter. The presenter receives
     * this controller only after every view field it may call back into has been set.
     */
    public AreaControlListUiController(AppCompatActivity activity, IAreaControlFragmentView fragmentView, long areaId, boolean toggleable) {
        attachActivity = activity;
        parentAreaId = areaId;
        this.fragmentView = fragmentView;
        this.toggleable = toggleable;
        initRootView();
        initContentView();
        initPresenter();
    }

    /**
     * Later inflation, resource lookups, popups and fragment transactions use the new activity,
     * but views that were already inflated keep the context they were created with.
     */
    public void attachActivity(AppCompatActivity activity) {
        this.attachActivity = activity;
    }

    private void initRootView() {
        LayoutInflater inflater = LayoutInflater.from(attachActivity);
        // Inflated with no parent, so the root is returned detached; the host gets it through
        // getRootView and attaches it itself.
        rootView = inflater.inflate(R.layout.lighting_homepage_main, null);
        toolbarView = rootView.findViewById(R.id.tool_bar_layout);
        // The fragment sets up its toolbar from this root before the left icon's click handler is
        // registered below.
        fragmentView.initToolBar(rootView);
        rootView.findViewById(R.id.swipe_refresh_header).setBackgroundColor(attachActivity.getResources().getColor(R.color.transparent));
        fragmentView.setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachActivity.finish();
            }
        });
        mSwipeLayoutContainer = rootView.findViewById(R.id.swipe_layout_container);
        // Holds the "refresh complete" state for 1000 ms before the header collapses.
        mSwipeLayoutContainer.setRefreshCompleteDelayDuration(1000);
        mSwipeLayoutContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A request is made only when the network is up and an area is selected. Selected
                // id 0 or no network calls stopRefresh right away, so the spinner is dismissed
                // without any request.
                if (NetworkUtil.isNetworkAvailable(attachActivity)) {
                    if (areaControlPresenter.getSelectedAreaId() == 0) {
                        stopRefresh();
                    } else {
                        areaControlPresenter.requestProjectDetail();
                    }
                } else {
                    stopRefresh();
                }
            }
        });
        // The total duration and the tick interval are both 500 ms and onTick does nothing, so the
        // only effect is onFinish re-enabling the bar about half a second after start().
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                areaBrightnessProgressBar.setEnabled(true);
            }
        };
    }

    @Override
    public void addDeviceEnable(boolean enable) {
        // Shows the toolbar's right icon and wires it to presenter.addDevice.
        fragmentView.displayRightIconView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaControlPresenter.addDevice();
            }
        });
    }

    private void initPresenter() {
        // Needs the area id and toggleable flag stored by the constructor; the presenter is handed
        // this controller as its view.
        areaControlPresenter = new AreaControlListPresenter(attachActivity, this, this.parentAreaId, toggleable);
    }

    public AreaControlListPresenter getAreaControlPresenter(){
        return areaControlPresenter;
    }

    /**
     * 初始化内容
     */
    private AreaControlListUiController initContentView() {
        LayoutInflater inflater = LayoutInflater.from(attachActivity);
        // Inflated detached like the root; it only enters the hierarchy in addContentView.
        contentView = inflater.inflate(R.layout.lighting_homepage_area_list_content, null);

        mAreaName = contentView.findViewById(R.id.tv_area_name);
        abnormal_device_count = contentView.findViewById(R.id.abnormal_device_count);
        areaSwitchImageView = contentView.findViewById(R.id.iv_dev_switch);

        areaBrightnessProgressBar = contentView.findViewById(R.id.brightness_seek_bar);
        areaCurrentProgressTextView = contentView.findViewById(R.id.current_brightness);
        appbarLayoutView = contentView.findViewById(R.id.app_bar_layout);
        // The control card is looked up inside the app bar, so setAppBarLayoutVisible can hide the
        // card while the bar itself stays visible.
        controlView = appbarLayoutView.findViewById(R.id.include_toolbar_open);
        swipeTargetView = contentView.findViewById(R.id.swipe_target);

        // A long press on the control card opens the bottom dialog for the whole area (true with
        // no wrapper). A long press on a list item opens it for that item instead.
        controlView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                areaControlPresenter.showBottomDialog(true, null);
                return true;
            }
        });

        //分组设置
        mAreaSettingDisplayTv = contentView.findViewById(R.id.tv_area_setting_display);
        mAreaSettingOperationView = contentView.findViewById(R.id.area_setting_operation);
        mDeviceRecyclerView = contentView.findViewById(R.id.rv_device_list);
        mEmptyDeviceView = contentView.findViewById(R.id.empty_view);
        mEmptyTipView = mEmptyDeviceView.findViewById(R.id.tv_tip);

        // Both views send their taps to onClick below, which picks the action by view id.
        mAreaSettingOperationView.setOnClickListener(this);
        areaSwitchImageView.setOnClickListener(this);
        mSceneName = contentView.findViewById(R.id.tv_scene_name);

        areaBrightnessProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Brightness has a floor of 1 in the label, so dragging to 0 shows "1%" while the
                // bar itself still sits at 0.
                if (progress == 0) {
                    setBrightnessText(1);
                } else {
                    setBrightnessText(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The same floor applies to the value sent: releasing at 0 sends 1, releasing at
                // 45 sends 45.
                if (seekBar.getProgress() == 0) {
                    areaControlPresenter.setProjectBrightness(1);
                } else {
                    areaControlPresenter.setProjectBrightness(seekBar.getProgress());
                }
                // Disables the bar so another drag cannot start until the countdown re-enables it
                // 500 ms later.
                areaBrightnessProgressBar.setEnabled(false);
                countDownTimer.start();
            }
        });
        controlView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                areaControlPresenter.showBottomDialog(true, null);
                return true;
            }
        });
        return this;
    }

    private View getContentView() {
        return contentView;
    }

    @Override
    public void notifyDataChanged() {
        // Works only after initRecyclerView has created the adapter, which happens on the first
        // non-empty showSubAreaList call.
        areaBeanListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAreaList() {
        areaControlPresenter.requestProjectDetail();
    }

    /**
     * 弹出分组选择
     */
    @Override
    public void showDropDownMenu(List<MultiLevelList.Entry<String>> levels, long defVal) {
        // A null list shows nothing. An empty but non-null list still opens the popup.
        if (levels == null) {
            return;
        }
        // A new popup is built each time and the field points to the latest one, so the item
        // listener dismisses the popup it belongs to.
        popupWindow = new SingleLevelSelectPopupWindow(attachActivity, levels, false, defVal);
        popupWindow.setOnItemClickListener(new Function1<MultiLevelList.Entry<String>, Unit>() {
            @Override
            public Unit invoke(MultiLevelList.Entry<String> stringEntry) {
                popupWindow.dismissWithAnimator();
                // The popup is dismissed first, then the chosen entry's data and id are passed to
                // the presenter to switch the selected area.
                areaControlPresenter.toggleSelectedArea(stringEntry.getData(), stringEntry.getId());
                return Unit.INSTANCE;
            }
        });
        // Anchored below the toolbar. The toolbar takes its "open" color while the popup is
        // showing, and the dismiss listener restores it.
        popupWindow.showAsDropDown(toolbarView);
        fragmentView.changeToolBarColor(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fragmentView.changeToolBarColor(false);
            }
        });
    }

    @Override
    public IAreaControlFragmentView getFragmentView() {
        return fragmentView;
    }


    @Override
    public void onDropDownMenuClick() {
        areaControlPresenter.onDropDownMenuClick();
    }


    /**
     * 设置分组保存的数目
     */
    @Override
    public void setAreaCount(int count) {
        // The count is turned into a string and filled into the area-management resource text.
        mAreaSettingDisplayTv.setText(attachActivity.getResources().getString(R.string.lighting_homepage_area_manage, String.valueOf(count)));
    }

    /**
     * 设置是否显示内容
     */
    private void setSwipeLayoutVisible(boolean show) {
        swipeTargetView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置分组设备列表
     */
    @Override
    @Deprecated
    public void showDeviceListFragment(long gid, boolean show) {
        // Shows or hides the device list for group gid inside swipe_target. The bundle always
        // carries areaType 1, cardStyle 1 and the area id.
        if (show) {
            Bundle bundle = new Bundle();
            bundle.putInt("areaType", 1);
            bundle.putInt("cardStyle", 1);
            bundle.putLong("areaId", gid);
            // A new fragment replaces the container content when none exists or the previous one
            // is no longer added. Otherwise the existing one gets the new bundle and is shown
            // again.
            if (deviceListFragment==null || !deviceListFragment.isAdded()){
                deviceListFragment = DeviceListFragment.newInstance();
                deviceListFragment.setArguments(bundle);
                deviceListFragment.setTitleBarVisibility(false);

                attachActivity.getSupportFragmentManager().beginTransaction().replace(R.id.swipe_target, deviceListFragment).commit();
            } else { //重新加载
                deviceListFragment.putBundle(bundle);
                attachActivity.getSupportFragmentManager().beginTransaction().show(deviceListFragment).commit();
            }
        } else { //隐藏
            // Hiding is skipped when no fragment is attached.
            if (deviceListFragment!=null && deviceListFragment.isAdded()){
                attachActivity.getSupportFragmentManager().beginTransaction().hide(deviceListFragment).commit();
            }
        }
    }

    @Override
    public void showSubAreaList(AreaBeanWrapper wrapBean, List<AreaBeanWrapper> list) {
        // When the list is non-null and non-empty, the control card is shown only if the area has
        // clients; for example clientCount 3 shows it and 0 hides it. The empty view is then
        // replaced by the content.
        if (list != null&&list.size()>0) {
            boolean isHaveTransferredDevices = false;
            if (wrapBean!=null&&wrapBean.getAreaBean()!=null){
                if (wrapBean.getAreaBean().getClientCount() > 0) {
                    isHaveTransferredDevices = true;
                }
            }
            setAppBarLayoutVisible(isHaveTransferredDevices);
            hideEmptyView();
            showContentView();
            // Only the first non-empty call hands a list to the adapter. Later calls do not pass
            // the new list and only notify the adapter.
            if (areaBeanListAdapter == null) {
                initRecyclerView(list);
            }
            areaBeanListAdapter.notifyDataSetChanged();
        } else {
            // A null or empty list shows the area-list empty tip (type 1) and hides the control
            // card.
            showEmptyView(1);
            setAppBarLayoutVisible(false);
        }
        // The scene name and control card are refreshed whenever the area bean is present, even
        // when the sub-area list is empty.
        if (wrapBean != null && wrapBean.getAreaBean() != null) {
            mSceneName.setText(wrapBean.getAreaBean().getScene());
            setControlView(wrapBean);
        }
    }

    @Override
    public void setControlView(AreaBeanWrapper areaBeanWrapper) {
        // With no area bean there is nothing to display, so the control card is hidden.
        if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
            setAppBarLayoutVisible(false);
            return;
        }
        mAreaName.setText(areaBeanWrapper.getAreaBean().getName());
        // The abnormal count text is set only when the error count is above zero; at zero the
        // TextView is left as it was.
        if (areaBeanWrapper.getAreaBean().getErrorClientCount() > 0) {
            abnormal_device_count.setText(attachActivity.getResources().getString(R.string.lighting_homepage_abnormal_total_count, String.valueOf(areaBeanWrapper.getAreaBean().getErrorClientCount())));
        }
        // The same floor of 1 as the seek bar listener: a stored brightness of 0 puts the bar at 1
        // and shows "1%", while 70 shows "70%".
        if (areaBeanWrapper.getBrightness() == 0) {
            areaBrightnessProgressBar.setProgress(1);
            areaCurrentProgressTextView.setText("1%");
        } else {
            areaBrightnessProgressBar.setProgress(areaBeanWrapper.getBrightness());
            areaCurrentProgressTextView.setText(areaBeanWrapper.getBrightness() + "%");
        }
        setGroupControlStatus(areaBeanWrapper.isSwitchOpen());
    }

    @Override
    public void initRecyclerView(List<AreaBeanWrapper> list) {
        // Mode 1 when toggleable and 0 otherwise; the adapter gets the list before any listener or
        // layout is attached.
        areaBeanListAdapter = new AreaBeanListAdapter(attachActivity, toggleable ? 1 : 0);
        areaBeanListAdapter.setData(list);
        areaBeanListAdapter.setDeviceListener(new AreaBeanListAdapter.DeviceListListener() {
            @Override
            /**
             * 开关
             */
            public void onSwitchClick(AreaBeanWrapper wrapperBean, int pos) {
                if (wrapperBean == null || wrapperBean.getAreaBean() == null) {
                    return;
                }
                // The new state is the opposite of the item's current state: an open item is sent
                // false and a closed one is sent true.
                boolean isOpen = wrapperBean.isSwitchOpen();
                areaControlPresenter.setSwitch(wrapperBean, !isOpen);
            }

            @Override
            /**
             * 亮度
             */
            public void onSeekBarStopTracking(AreaBeanWrapper wrapperBean, int progress, int pos) {
                if (wrapperBean == null || wrapperBean.getAreaBean() == null) {
                    return;
                }
                // Each item's brightness is sent once, when dragging stops, with the value as the
                // adapter reports it.
                areaControlPresenter.setAreaBrightness(wrapperBean, progress);
            }

            @Override
            public void onItemClick(AreaBeanWrapper wrapperBean, int pos) {
                LogUtil.d(TAG, "onItemClick->" + JSON.toJSONString(wrapperBean));
                // Unlike the other item callbacks, this one has no null check, and it opens the
                // device list for that item with both flags false.
                areaControlPresenter.gotoAreaDeviceListPage(false, false, wrapperBean);
            }

            @Override
            public void onItemLongClick(AreaBeanWrapper wrapperBean, int pos) {
                LogUtil.d(TAG, "onItemLongClick->" + JSON.toJSONString(wrapperBean));
                if (wrapperBean == null || wrapperBean.getAreaBean() == null) {
                    return;
                }
                // false with a wrapper asks for the item's dialog, as opposed to the whole-area
                // dialog the control card opens.
                areaControlPresenter.showBottomDialog(false, wrapperBean);
            }

            @Override
            public void onEditClick(AreaBeanWrapper wrapperBean, int pos) {
                LogUtil.d(TAG, "onEditClick->" + JSON.toJSONString(wrapperBean));
                if (wrapperBean == null || wrapperBean.getAreaBean() == null) {
                    return;
                }
                areaControlPresenter.gotoAreaPageById(wrapperBean);
            }
        });
        mDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(attachActivity));
        // A transparent divider only adds 8dp of vertical spacing between rows.
        RecyclerViewDecoration itemDecoration = RecyclerViewDecoration.createVertical(attachActivity, attachActivity.getResources().getColor(R.color.transparent), (int) attachActivity.getResources().getDimension(R.dimen.dp_8));
        mDeviceRecyclerView.addItemDecoration(itemDecoration);
        mDeviceRecyclerView.setAdapter(areaBeanListAdapter);
    }

    @Override
    public void showEmptyView(int type) {
        ViewUtil.setViewVisible(mEmptyDeviceView);
        // Type 0 shows the empty-floor tip and type 1 the empty-area tip; any other type leaves
        // the previous tip text unchanged.
        if (type == 0) {
            mEmptyTipView.setText(attachActivity.getString(R.string.lighting_homepage_empty_floor_list));
        } else if (type == 1) {
            mEmptyTipView.setText(attachActivity.getString(R.string.lighting_homepage_empty_area_list));
        }
        // Returning true consumes every touch, so the empty overlay blocks taps from reaching
        // views beneath it.
        mEmptyDeviceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void hideEmptyView() {
        ViewUtil.setViewGone(mEmptyDeviceView);
    }


    public void onDestroy() {
        // After this the presenter field is null, so this must be the last call made on the
        // controller.
        areaControlPresenter.onDestroy();
        areaControlPresenter = null;
    }

    @Override
    public void addContentView() {
        // Making the content the swipe target lets the pull-to-refresh gesture track the content's
        // scroll position.
        mSwipeLayoutContainer.addView(getContentView());
        mSwipeLayoutContainer.setTargetView(getContentView());
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setProjectName(String name) {
        // The settings entry is shown only to an admin of the current project and hidden for other
        // users. With no current project (id 0), its visibility is left as it was.
        if (TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId()!=0) {
            HomeBean currentHomeBean = TuyaHomeSdk.newHomeInstance(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId()).getHomeBean();
            if (currentHomeBean != null && currentHomeBean.isAdmin()) {
                mAreaSettingOperationView.setVisibility(View.VISIBLE);
            } else {
                mAreaSettingOperationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setEnergyConsume(String energyConsume) {
        SpannableString spanText = new SpannableString(energyConsume);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
        int start=0;
        if (energyConsume.contains(".")) {
            start = energyConsume.indexOf(".");
        } else {
            start = energyConsume.indexOf("W");
        }
        spanText.setSpan(sizeSpan, start, energyConsume.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void setTotalDeviceCount(int totalDeviceCount) {

    }

    @Override
    public void setAbnormalDeviceCount(int errorDeviceCount) {

    }

    @Override
    public void setGroupControlStatus(boolean status) {
        // Switches between the on and off icons; the switch state itself belongs to the presenter.
        areaSwitchImageView.setImageResource(status ? R.drawable.lighting_icon_device_on : R.drawable.lighting_icon_device_off);
    }

    @Override
    public void setMaxBrightness(int maxValue) {

    }

    @Override
    public void setGroupBrightness(int value) {

    }

    @Override
    public void setBrightnessText(int progress) {
        // Shows the value as given plus a percent sign; the floor of 1 is applied by the callers.
        areaCurrentProgressTextView.setText(progress + "%");
    }

    @Override
    public void stopRefresh() {
        if (mSwipeLayoutContainer != null) {
            mSwipeLayoutContainer.setRefreshing(false);
        }
        // Also clears a full-page loading view, so this one call ends both refresh and loading
        // indicators.
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void setAppBarLayoutVisible(boolean visible) {
        // The app bar is always made visible; only the control card inside it is toggled.
        appbarLayoutView.setVisibility(View.VISIBLE);
        controlView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showContentView() {
        ViewUtil.setViewVisible(contentView);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The settings entry opens the area list, the switch icon toggles
        // the whole group, and the two count ids open the area device list with the second flag
        // false for normal and true for abnormal.
        if (v.getId() == R.id.add_family) {
            areaControlPresenter.addDevice();
        } else if (v.getId() == R.id.toolbar_title) {
            areaControlPresenter.switchProject();
        } else if (R.id.area_setting_operation == v.getId()) {
            areaControlPresenter.gotoAreaListPage();
        } else if (v.getId() == R.id.iv_dev_switch) {
            areaControlPresenter.setGroupSwitch();
        } else if (v.getId() == R.id.normal_device_count) {
            areaControlPresenter.gotoAreaDeviceListPage(true, false, null);
        } else if (v.getId() == R.id.abnormal_device_count) {
            areaControlPresenter.gotoAreaDeviceListPage(true, true, null);
        } else if (v.getId() == R.id.energy_consumption_valuation) {
            areaControlPresenter.gotoLightingChart();
        }
    }

}
