/*
 * Wraps a category device list view and its presenter behind the shown, choose and delete
 * list-widget interfaces that callers use. Each constructor builds a CategoryListView for the
 * given Mode and hands it to a DevPresenter. It then wires the view's internal events so that item
 * taps, renames and switch toggles flow to the presenter. Caller requests either go straight to
 * the view (visibility, listeners, colours, position) or through the presenter (device data,
 * labels, filters, cache). Load-more events from the view are relayed to a caller-supplied
 * OnLoadMoreListener, and loadMoreData hands the presenter's next batch to a ClientListPage.
 */
package com.tuya.smart.lighting.widget.device.view;

import android.content.Context;
import android.view.View;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.widget.device.api.IClientListChooseWidget;
import com.tuya.smart.lighting.widget.device.api.IClientListDeleteWidget;
import com.tuya.smart.lighting.widget.device.api.IClientListShownWidget;
import com.tuya.smart.lighting.widget.device.api.OnChooseModeDevListener;
import com.tuya.smart.lighting.widget.device.api.OnDeleteModeDevListener;
import com.tuya.smart.lighting.widget.device.api.OnEditNameListener;
import com.tuya.smart.lighting.widget.device.api.OnErrorDevListener;
import com.tuya.smart.lighting.widget.device.api.OnItemClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLabelClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLoadMoreListener;
import com.tuya.smart.lighting.widget.device.api.OnSwitchListener;
import com.tuya.smart.lighting.widget.device.api.OnVerifyAreaListener;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.bean.Mode;
import com.tuya.smart.lighting.widget.device.presenter.DevPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.widget.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ClientListViewWidget implements IClientListShownWidget, IClientListChooseWidget, IClientListDeleteWidget {

    /**
     * Held weakly so this widget does not keep the context alive; the constructors and the rename
     * dialog read it through get() each time.
     */
    private WeakReference<Context> activityWeakReference;
    /**
     * Also returned by getView through a cast, so whatever implements this interface here must be
     * an Android View.
     */
    private IClientListLocalView mView;
    private DevPresenter mPresenter;
    /**
     * Set only by setOnLoadMoreListener; while it is null, load-more events from the view are
     * dropped.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public ClientListViewWidget(Context context, Mode mode) {
        activityWeakReference = new WeakReference<>(context);
        // The view is created before the presenter because the presenter is constructed around it.
        mView = new CategoryListView(activityWeakReference.get(), mode);
        mPresenter = new DevPresenter(activityWeakReference.get(), mView);
        // Wiring runs last, after both mView and mPresenter exist, because the installed listeners
        // call into both.
        initViewClick();
    }

    /**
     * Same sequence as the two-argument constructor, with hideNumber passed through to the view at
     * creation.
     */
    public ClientListViewWidget(Context context, Mode mode, boolean hideNumber) {
        activityWeakReference = new WeakReference<>(context);
        mView = new CategoryListView(activityWeakReference.get(), mode, hideNumber);
        mPresenter = new DevPresenter(activityWeakReference.get(), mView);
        initViewClick();
    }

    /**
     * inner view click
     */
    private void initViewClick() {
        // Default item handler: opens the device through the presenter by id; the categoryCode
        // argument is not used here.
        mView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String id, String categoryCode) {
                mPresenter.onDevClick(id);
            }
        });

        mView.setEditNameListener(new OnEditNameListener() {
            @Override
            public void onEditName(String id, String name) {
                // Shows a non-empty input dialog titled from the ty_update_name string resource
                // and prefilled with the device's current name.
                FamilyDialogUtils.showInputDialogNotEmpty(activityWeakReference.get(),
                        activityWeakReference.get().getResources().getString(R.string.ty_update_name),
                        "",
                        "",
                        name,
                        new FamilyDialogUtils.SaveListener() {
                            @Override
                            public boolean onConfirm(String nameNew) {
                                // The new name is sent to the presenter under the device id
                                // captured from the edit event.
                                mPresenter.onDevNameChanged(id, nameNew);
                                return true;
                            }

                            @Override
                            public void onCancel() {
                                // no operation
                            }
                        });
            }
        });

        mView.setOnSwitchListener(new OnSwitchListener() {
            @Override
            public void onSwitch(String devId, boolean desChangeStatus, String categoryCode) {
                mPresenter.onSwitchClick(devId, desChangeStatus, categoryCode);
            }
        });

        // The field is read when each event fires, so a listener set after construction still
        // receives later paging requests.
        mView.setOnLoadMoreListener((categoryListPage, categoryCode, chooseLabel) -> {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore(categoryListPage, categoryCode, chooseLabel);
            }
        });

    }

    @Override
    public View getView(Context context) {
        // The context argument is ignored; the same view instance built in the constructor is
        // returned on every call.
        return (View) mView;
    }

    @Override
    public void updateDevData(List<DeviceBean> devData) {
        this.mPresenter.updateData(devData);
    }

    @Override
    public void updateDevData(List<DeviceBean> devData, Label chooseLabel) {
        this.mPresenter.updateData(devData, chooseLabel);
    }

    @Override
    public void setNeedReload(boolean isNeedReload) {
        this.mPresenter.setNeedReload(isNeedReload);
    }

    @Override
    public void setAreaBean(AreaBean areaBean) {
        this.mPresenter.setAreaBean(areaBean);
    }

    @Override
    public void loadMoreData(ClientListPage page, String categoryType, List<DeviceBean> oldDeviceList, Label chooseLabel, boolean isCacheValid) {
        // A null page makes the call a no-op, and the presenter is not asked for data.
        if (page == null)
            return;
        // The presenter builds the next batch from the devices already shown and the cache flag;
        // the page receives that batch together with the chosen label.
        page.loadMoreData(this.mPresenter.loadMoreData(oldDeviceList, isCacheValid), chooseLabel);
    }

    @Override
    public void setOnChooseModeDevListener(OnChooseModeDevListener onChooseModeDevListener) {
        mView.setOnChooseModeDevListener(onChooseModeDevListener);
    }

    @Override
    public void chooseAllItem() {
        mPresenter.chooseAllItem();
    }

    @Override
    public void isShowLoadingView(boolean show) {
        mView.isShowLoadingView(show);
    }

    @Override
    public void stopLoadingListener(View.OnClickListener onClickListener) {
        mView.stopLoadingListener(onClickListener);
    }

    @Override
    public void setVerifyButtonText(String text) {
        mView.setVerifyButtonText(text);
    }

    @Override
    public void setTabBackgroundColor(int color) {
        mView.setTabBackgroundColor(color);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
    }

    @Override
    public void setOnDeleteModeDevListener(OnDeleteModeDevListener onDeleteModeDevListener) {
        mView.setOnDeleteModeDevListener(onDeleteModeDevListener);
    }

    @Override
    public void setCategoryControlView(View view) {
        mView.setCategoryControlView(view);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setOnVerifyAreaListener(OnVerifyAreaListener onVerifyAreaListener) {
        mView.setOnVerifyAreaListener(onVerifyAreaListener);
    }

    @Override
    public void setOnDevErrorIconClick(OnErrorDevListener onDevErrorIconClick) {
        mView.setOnDevErrorIconListener(onDevErrorIconClick);
    }

    @Override
    public void clearCacheDevices() {
        mPresenter.clearCacheDevices();
    }

    @Override
    public void hideLabels() {
        mView.hideLabels();
    }

    @Override
    public void showVerifyBtn() {
        mView.showVerifyBtn();
    }

    @Override
    public void showEditName() {
        mView.showEditName();
    }

    @Override
    public void hideUnAreaLabel() {
        mView.hideUnAreaLabel();
    }

    @Override
    public void hideDefaultItemClick() {
        mView.hideDefaultItemClick();
    }

    /**
     * Unlike the hide calls that go straight to the view, this filter and the next two are applied
     * by the presenter.
     */
    @Override
    public void hideAllCategory() {
        mPresenter.hideAllCategory();
    }

    @Override
    public void showPower() {
        mPresenter.showPower();
    }

    @Override
    public void hideCategoryWithOne() {
        mPresenter.hideCategoryWithOne();
    }

    @Override
    public void hideNumber() {
        mView.hideNumber();
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Kept here instead of on the view, because the view's own load-more listener was
        // installed in initViewClick to forward to this field.
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        mView.setOnLabelClickListener(onLabelClickListener);
    }

    @Override
    public void needVirtualDevice(boolean needVirtualDevice) {
        mPresenter.needVirtualDevice(needVirtualDevice);
    }

    @Override
    public void hideArea() {
        mView.hideArea();
    }

    @Override
    public void hideTagsAll() {
        mView.hideTagsAll();
    }

    @Override
    public void setAreaId(long areaId) {
        mView.setAreaId(areaId);
    }

    @Override
    public void chooseIllegal() {
        // Shortcut for choosing the predefined Label.ILLEGAL through the same presenter path as
        // chooseLabel.
        mPresenter.chooseLabel(Label.ILLEGAL);
    }

    @Override
    public void chooseLabel(Label label) {
        mPresenter.chooseLabel(label);
    }

    @Override
    public void clearDevListInPage(ClientListPage devListPage) {
        // A null page is ignored; otherwise only that page's list is cleared, while the
        // presenter's cached devices stay until clearCacheDevices.
        if (devListPage == null)
            return;
        devListPage.clearDevList();
    }

    @Override
    public void setPagePosition(int positionType) {
        mView.setPagePosition(positionType);
    }

}
