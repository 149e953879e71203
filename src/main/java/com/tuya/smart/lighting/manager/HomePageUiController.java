/*
 * Builds the lighting home page and keeps it in step with a presenter. The constructor inflates a
 * root layout holding the toolbar and a pull-to-refresh container, then inflates a separate
 * content layout with energy, device-count, area and favorite widgets, and finally creates the
 * presenter and requests permissions. The presenter pushes data back through the view-interface
 * methods: names, counts, area and favorite lists, empty-state overlays and the end of a refresh.
 * Taps on toolbar icons, count labels, list rows, switches and sliders are forwarded to the
 * presenter. The attached activity supplies the context for inflation, resources and adapters, and
 * onDestroy releases the presenter and drops the device adapter.
 */
package com.tuya.smart.lighting.manager;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.adapter.AreaBeanListAdapter;
import com.tuya.smart.lighting.adapter.FavorAreaListAdapter;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.fragment.EmptyProjectFragment;
import com.tuya.smart.lighting.homepage.base.module.IPermissionsBack;
import com.tuya.smart.lighting.presenter.HomepageFragmentPresenter;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess;
import com.tuya.smart.lighting.sdk.identity.CheckIdentity;
import com.tuya.smart.lighting.sdk.identity.IPermissionsStatusChange;
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.lighting.view.IFragmentView;
import com.tuya.smart.lighting.view.IHomepageControlView;
import com.tuya.smart.lighting.widget.RecyclerViewDecoration;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.recyclerView.WrapContentLinearLayoutManager;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.tuya.smart.utils.DensityUtil;

import java.util.List;

/**
 * Acts both as the page's view, called by the presenter, and as the shared click listener for the
 * count labels, the energy valuation label and the area-setting entry.
 */
public class HomePageUiController implements IHomepageControlView, View.OnClickListener {

    private static final String TAG = "HomeUiController";

    /**
     * Used for every inflation, resource lookup, adapter and network check below. It is also
     * handed to the presenter and the empty-project dialog when they are created.
     */
    private AppCompatActivity attachActivity;
    private IFragmentView fragmentView;
    private HomepageFragmentPresenter homepageFragmentPresenter;

    private View rootView;
    private View contentView;
    /**
     * The annotation keys this icon for the identity handling that getPermissionSuccess starts
     * through AutoActionProcess.bindTarget.
     */
    @CheckIdentity(key = "DEVICE_ADD", tag = "DEVICE_ADD")
    private ImageView addDeviceIconView;
    private TextView currentAreaTv;

    private RecyclerView mDeviceRecyclerView;
    /**
     * Created lazily by the first non-empty showAreaList and set back to null in onDestroy, so
     * notifyDataChanged relies on a list having been shown.
     */
    private AreaBeanListAdapter deviceListAdapter;
    private SwipeToLoadLayout mSwipeLayoutContainer;

    private TextView mEnergyConsumeTv;
    // 预估电费
    private TextView mEnergyValuationTv;

    private TextView mTotalDeviceCountTv;
    private TextView mAbnormalDeviceCountTv;
    private TextView mAreaSettingDisplayTv;
    private View mAreaSettingOperationView;

    private View mEmptyBuildingView;

    private View swipeTargetView;
    /**
     * Created on the first empty-project state and reused afterwards. The permission callback also
     * refreshes its identity once it exists.
     */
    private EmptyProjectFragment emptyProjectFragment;
    private AppBarLayout appbarLayoutView;

    private LinearLayout mFavorListContainer;
    private TextView mFavorDisplayTv;

    /**
     * Created on the first non-empty favorites list; later lists are passed to it through setData.
     */
    private FavorAreaListAdapter mFavorAdapter;
    private RecyclerView mFavorRecyclerView;

    /**
     * Views are built first and the presenter last. The click and refresh listeners read the
     * presenter field only when they fire, so they work once construction finishes.
     */
    public HomePageUiController(AppCompatActivity activity, IFragmentView fragmentView) {
        this.attachActivity = activity;
        this.fragmentView = fragmentView;
        initRootView();
        initContentView();
        initPresenter();
    }

    /**
     * Replaces the context used by later calls only. Views already inflated, and the presenter
     * created in the constructor, keep the activity they were given.
     */
    public void attachActivity(AppCompatActivity activity) {
        this.attachActivity = activity;
    }

    private void initRootView() {
        LayoutInflater inflater = LayoutInflater.from(attachActivity);
        // Inflated without a parent, so the layout params of the root element only take effect
        // when the host attaches this view.
        rootView = inflater.inflate(R.layout.lighting_homepage_main, null);
        // initToolBar must run before getToolBar, whose parent is then cast to a ViewGroup and
        // painted white.
        fragmentView.initToolBar(rootView);
        ViewGroup viewGroup = (ViewGroup) fragmentView.getToolBar().getParent();
        viewGroup.setBackgroundColor(attachActivity.getResources().getColor(R.color.white));

        // The returned icon is kept so that the permission callback can bind it after permissions
        // arrive.
        addDeviceIconView = fragmentView.displayRightIconView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homepageFragmentPresenter.configDevices();
            }
        });
        currentAreaTv = fragmentView.getLeftTextView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homepageFragmentPresenter.switchProject();
            }
        });
        mSwipeLayoutContainer = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_layout_container);
        View mSwipeHeaderView = rootView.findViewById(R.id.swipe_refresh_header);

        mSwipeHeaderView.setBackgroundColor(Color.WHITE);
        // After a refresh finishes, the container waits for this 1000-unit delay before it
        // collapses its header.
        mSwipeLayoutContainer.setRefreshCompleteDelayDuration(1000);
        mSwipeLayoutContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once. Otherwise it keeps spinning until
                // the presenter calls stopRefresh, either directly or through
                // showEmptyProjectView.
                if (NetworkUtil.isNetworkAvailable(attachActivity)) {
                    homepageFragmentPresenter.refreshHomePage();
                } else {
                    stopRefresh();
                }
            }
        });
    }

    private void initPresenter() {
        homepageFragmentPresenter = new HomepageFragmentPresenter(attachActivity, this);
        homepageFragmentPresenter.getPermission(mIPermissionsBack);
    }

    /**
     * Instance field initializers run before the constructor body, so this callback already exists
     * when initPresenter passes it to getPermission. On success it notifies the cached status
     * listener, refreshes the empty-project dialog if one exists, and binds the add-device icon.
     */
    private IPermissionsBack mIPermissionsBack = new IPermissionsBack() {

        @Override
        public void getPermissionSuccess() {
            IPermissionsStatusChange iPermissionsStatusChange = IdentityCacheManager.getInstance().getIPermissionsStatusChange();
            if (iPermissionsStatusChange != null) {
                iPermissionsStatusChange.onChange();
            }
            if (emptyProjectFragment != null) {
                emptyProjectFragment.doIdentity();
            }
            AutoActionProcess.bindTarget(HomePageUiController.class, addDeviceIconView);
        }
    };

    /**
     * Returns this so calls can be chained; the constructor ignores the result.
     */
    private HomePageUiController initContentView() {
        LayoutInflater inflater = LayoutInflater.from(attachActivity);
        contentView = inflater.inflate(R.layout.lighting_homepage_content, null);

        appbarLayoutView = (AppBarLayout) contentView.findViewById(R.id.app_bar_layout);
        swipeTargetView = contentView.findViewById(R.id.swipe_target);
        mEnergyConsumeTv = (TextView) contentView.findViewById(R.id.energy_consume);
        // Placeholder value: the span starts at the dot, so for "0.0" the trailing ".0" is drawn
        // at 60% size.
        setEnergyConsume("0.0");

        mEnergyValuationTv = contentView.findViewById(R.id.energy_consumption_valuation);
        mTotalDeviceCountTv = (TextView) contentView.findViewById(R.id.normal_device_count);
        setTotalDeviceCount(0);
        mAbnormalDeviceCountTv = (TextView) contentView.findViewById(R.id.abnormal_device_count);

        // All three labels route through onClick, which dispatches on the view id.
        mTotalDeviceCountTv.setOnClickListener(this);
        mAbnormalDeviceCountTv.setOnClickListener(this);
        mEnergyValuationTv.setOnClickListener(this);

        mAreaSettingDisplayTv = contentView.findViewById(R.id.tv_area_setting_display);
        mAreaSettingOperationView = contentView.findViewById(R.id.area_setting_operation);
        mDeviceRecyclerView = contentView.findViewById(R.id.rv_device_list);
        mEmptyBuildingView = contentView.findViewById(R.id.no_project_view);
        mAreaSettingOperationView.setOnClickListener(this);

        mFavorListContainer = contentView.findViewById(R.id.ll_home_page_favor);
        mFavorDisplayTv = contentView.findViewById(R.id.tv_favor_size);
        mFavorRecyclerView = contentView.findViewById(R.id.rv_favor_list);

        return this;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void notifyDataChanged() {
        deviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshHomePage() {
        homepageFragmentPresenter.refreshHomePage();
    }

    @Override
    public void setAddDeviceEnable(boolean enable) {
    }

    /**
     * Any refresh in progress is stopped first. The isShowing check keeps the dialog from being
     * shown twice, and dismissing is skipped when no dialog was ever created.
     */
    @Override
    public void showEmptyProjectView(boolean isEmpty) {
        // 停止刷新
        stopRefresh();

        if (isEmpty) {
            if (emptyProjectFragment == null) {
                emptyProjectFragment = new EmptyProjectFragment(attachActivity);
                emptyProjectFragment.setOwnerActivity(attachActivity);
            }
            if (emptyProjectFragment.isShowing()) {
                return;
            }
            emptyProjectFragment.show();
        } else {
            if (emptyProjectFragment == null) {
                return;
            }
            emptyProjectFragment.dismiss();
        }
    }

    @Override
    public void showEmptyBuildingsView(boolean isEmpty) {
        if (isEmpty) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void setControlMode(String controlMode) {
        if (deviceListAdapter == null) {
            return;
        }
    }

    @Override
    public void setAreaCount(int count) {
        // Negative counts are clamped, so -3 is shown as 0.
        if (count < 0) {
            count = 0;
        }
        mAreaSettingDisplayTv.setText(attachActivity.getResources().getString(R.string.lighting_homepage_area_manage, count));
    }

    private void setSwipeLayoutVisible(boolean show) {
        swipeTargetView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAreaList(List<AreaBeanWrapper> list, String controlMode) {
        L.i(TAG, "showAreaList list.size=" + (list == null ? 0 : list.size()));
        setSwipeLayoutVisible(true);
        // A null or empty list shows the blocking empty overlay and hides the app bar.
        if (list != null && list.size() > 0) {
            L.i(TAG, "showAreaList.size:" + list.size());
            // A single entry of type 2 whose client count is zero or less counts as empty too. For
            // example, one area with type 2 and client count 0 gets the empty overlay, while the
            // same area with count 1 shows the list.
            if(list.size() == 1) {
                AreaBeanWrapper hub = list.get(0);
                if(hub.getAreaBean() != null && hub.getAreaBean().getType() == 2 && hub.getAreaBean().getClientCount() <= 0) {
                    this.showEmptyView();
                    setAppBarLayoutVisible(false);
                    return;
                }
            }
            hideEmptyView();
            showContentView();
            setAppBarLayoutVisible(true);
            // The adapter receives a list only when it is created. Later calls just notify it, so
            // it keeps showing the contents of the list it was first given.
            if (deviceListAdapter == null) {
                initRecyclerView(list);
            }
            deviceListAdapter.notifyDataSetChanged();
        } else {
            showEmptyView();
            setAppBarLayoutVisible(false);
        }
    }


    @Override
    public void initRecyclerView(List<AreaBeanWrapper> gArrayList) {
        deviceListAdapter = new AreaBeanListAdapter(attachActivity);
        deviceListAdapter.setData(gArrayList);
        deviceListAdapter.setDeviceListener(new AreaBeanListAdapter.DeviceListListener() {
            @Override
            public void onSwitchClick(AreaBeanWrapper areaBean, int adapterPosition) {
                if (areaBean == null || areaBean.getAreaBean() == null) {
                    return;
                }
                // Asks the presenter for the opposite of the row's current state; an open row is
                // sent false.
                boolean switchStatus = areaBean.isSwitchOpen();
                homepageFragmentPresenter.setSwitch(areaBean, !switchStatus);
            }

            @Override
            public void onItemClick(AreaBeanWrapper areaBean, int adapterPosition) {
                // Logged before the null check, so a null row is logged too. Each row callback
                // ignores rows whose wrapper or inner area bean is null.
                LogUtil.d(TAG, "onItemClick->" + JSON.toJSONString(areaBean));
                if (areaBean == null || areaBean.getAreaBean() == null) {
                    return;
                }

                homepageFragmentPresenter.gotoFloorListInGroundPage(areaBean);
            }

            @Override
            public void onItemLongClick(AreaBeanWrapper areaBean, int adapterPosition) {
                LogUtil.d(TAG, "onItemLongClick->" + JSON.toJSONString(areaBean));
                if (areaBean == null || areaBean.getAreaBean() == null) {
                    return;
                }
                // false is passed through unchanged, together with the long-pressed row.
                homepageFragmentPresenter.showBottomDialog(false, areaBean);
            }

            @Override
            public void onEditClick(AreaBeanWrapper areaBean, int adapterPosition) {
                LogUtil.d(TAG, "onEditClick->" + JSON.toJSONString(areaBean));
                if (areaBean == null || areaBean.getAreaBean() == null) {
                    return;
                }

                homepageFragmentPresenter.gotoAreaPageById(areaBean);

            }

            @Override
            public void onSeekBarStopTracking(AreaBeanWrapper areaBean, int progress, int adapterPosition) {
                if (areaBean == null || areaBean.getAreaBean() == null) {
                    return;
                }
                // The slider value is sent only when the drag ends, not on every change.
                homepageFragmentPresenter.setAreaBrightness(areaBean, progress);
            }
        });

        // Gives the list a layout manager and adds a transparent 2dp gap between rows.
        mDeviceRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(attachActivity));

        RecyclerViewDecoration itemDecoration = RecyclerViewDecoration.createVertical(attachActivity, attachActivity.getResources().getColor(R.color.transparent), DensityUtil.dip2px(attachActivity, 2.0f));
        mDeviceRecyclerView.addItemDecoration(itemDecoration);

        mDeviceRecyclerView.setAdapter(deviceListAdapter);
    }

    @Override
    public void showEmptyView() {
        ViewUtil.setViewVisible(mEmptyBuildingView);
        // Consuming every touch keeps the overlay from passing gestures to the list beneath it.
        mEmptyBuildingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void hideEmptyView() {
        ViewUtil.setViewGone(mEmptyBuildingView);
    }

    /**
     * The presenter is destroyed first, and the adapter is dropped so that a later showAreaList
     * builds a fresh one.
     */
    public void onDestroy() {
        homepageFragmentPresenter.onDestroy();
        deviceListAdapter = null;
    }

    @Override
    public void addContentView() {
        // The content view gets the swipe container as its parent and becomes its scroll target,
        // so pull-to-refresh follows the content. Android does not allow a view with a parent to
        // be added again, so this must run only once.
        mSwipeLayoutContainer.addView(getContentView());
        mSwipeLayoutContainer.setTargetView(getContentView());
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setProjectName(String projectName) {
        currentAreaTv.setText(projectName);

        // A current project id of 0 leaves the area-setting entry as it was. Otherwise the entry
        // is shown only when the current home bean exists and reports admin rights.
        if (TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId()
                != 0) {
            HomeBean currentBean = TuyaHomeSdk.newHomeInstance((TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId())).getHomeBean();
            if (currentBean != null && currentBean.isAdmin()) {
                mAreaSettingOperationView.setVisibility(View.VISIBLE);
            } else {
                mAreaSettingOperationView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shrinks the tail of the value to 60% size, starting at the first dot or, without one, at the
     * first 'k'. "12.5kWh" shrinks ".5kWh" and "30kWh" shrinks "kWh". The value must contain a dot
     * or a 'k', because otherwise the start index is -1 and setSpan throws.
     */
    @Override
    public void setEnergyConsume(String energyConsume) {
        SpannableString spannableString = new SpannableString(energyConsume);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f);
        int spanStart;
        if (energyConsume.contains(".")) {
            spanStart = energyConsume.indexOf(".");
        } else {
            spanStart = energyConsume.indexOf("k");
        }
        spannableString.setSpan(relativeSizeSpan, spanStart, energyConsume.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mEnergyConsumeTv.setText(spannableString);
    }

    @Override
    public void setGroupControlStatus(boolean open) {
    }

    @Override
    public void setTotalDeviceCount(int totalDeviceCount) {
        mTotalDeviceCountTv.setText(attachActivity.getResources().getString(R.string.lighting_homepage_normal_total_count, totalDeviceCount));
    }

    @Override
    public void setAbnormalDeviceCount(int abnormalDeviceCount) {
        // A count of zero or less hides the label instead of showing a zero.
        if (abnormalDeviceCount > 0) {
            ViewUtil.setViewVisible(mAbnormalDeviceCountTv);
            mAbnormalDeviceCountTv.setText(attachActivity.getResources().getString(R.string.lighting_homepage_abnormal_total_count, abnormalDeviceCount));
        } else {
            ViewUtil.setViewGone(mAbnormalDeviceCountTv);
        }
    }

    @Override
    public void setMaxBrightness(int maxBrightness) {

    }

    @Override
    public void setGroupBrightness(int brightness) {
    }

    @Override
    public void setBrightnessText(int brightness) {
    }


    @Override
    public void stopRefresh() {
        // Also hides any full-page loading view, so a single call ends both kinds of progress
        // display.
        if (mSwipeLayoutContainer != null) {
            mSwipeLayoutContainer.setRefreshing(false);
        }
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void setAppBarLayoutVisible(boolean show) {
        if (show) {
            ViewUtil.setViewVisible(appbarLayoutView);
        } else {
            ViewUtil.setViewGone(appbarLayoutView);
        }
    }

    @Override
    public void showContentView() {
        ViewUtil.setViewVisible(contentView);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The two device-count labels open the area device list with the
        // same first flag; the second flag is true only for the abnormal label, and both pass
        // null.
        if (v.getId() == R.id.add_family) {
            homepageFragmentPresenter.configDevices();
        } else if (v.getId() == R.id.toolbar_title) {
            homepageFragmentPresenter.switchProject();
        }
        else if (R.id.area_setting_operation == v.getId()) {
            homepageFragmentPresenter.gotoAreaListPage();
        } else if (v.getId() == R.id.normal_device_count) {
            homepageFragmentPresenter.gotoAreaDeviceListPage(true, false, null);
        } else if (v.getId() == R.id.abnormal_device_count) {
            homepageFragmentPresenter.gotoAreaDeviceListPage(true, true, null);
        } else if (v.getId() == R.id.energy_consumption_valuation) {
            homepageFragmentPresenter.gotoLightingChart();
        }
    }

    @Override
    public void showFavorList(List<AreaBean> areaBeanWrapperList) {
        // A null or empty favorites list hides the whole section, header included.
        if (areaBeanWrapperList != null && areaBeanWrapperList.size() > 0) {
            mFavorListContainer.setVisibility(View.VISIBLE);
            if (mFavorAdapter == null) {
                initFavorRecyclerView(areaBeanWrapperList);
            } else {
                mFavorAdapter.setData(areaBeanWrapperList);
            }
            // The header shows the number of favorites, such as 3 for a three-item list, formatted
            // by the string resource.
            int favorSize = areaBeanWrapperList.size();
            mFavorDisplayTv.setText(attachActivity.getResources().getString(R.string.lighting_homepage_favor_list, favorSize));
            mFavorAdapter.notifyDataSetChanged();
        } else {
            mFavorListContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initFavorRecyclerView(List<AreaBean> areaBeanWrapperList) {
        mFavorAdapter = new FavorAreaListAdapter(attachActivity);
        mFavorAdapter.setData(areaBeanWrapperList);
        mFavorAdapter.setFavorListListener(new FavorAreaListAdapter.FavorListListener() {
            @Override
            public void onItemClick(AreaBean areaBeanWrapper, int position) {
                // The item and its position are joined into one string before serialization, so
                // the log holds a JSON string value.
                LogUtil.d(TAG, "onItemClick: " + JSON.toJSONString(areaBeanWrapper + " position = " + position));
                if (areaBeanWrapper != null ) {
                    homepageFragmentPresenter.gotoFloorListInGroundPage(areaBeanWrapper);
                }
            }
        });
        // Lays the favorites out horizontally, separated by transparent gaps sized by the dp_8
        // dimension.
        mFavorRecyclerView.setLayoutManager(new LinearLayoutManager(attachActivity, LinearLayoutManager.HORIZONTAL, false));
        RecyclerViewDecoration itemDecoration = RecyclerViewDecoration.createHorizontal(attachActivity, attachActivity.getResources().getColor(R.color.transparent), (int) attachActivity.getResources().getDimension(R.dimen.dp_8));
        mFavorRecyclerView.addItemDecoration(itemDecoration);
        mFavorRecyclerView.setAdapter(mFavorAdapter);
    }
}
