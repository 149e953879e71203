/*
 * Implements the area list chooser widget interface on top of a CategoryListView and a
 * ScenePresenter. The constructor builds the view for the given Mode and a presenter that holds
 * that view. Area data goes through the presenter, and getView exposes the view to the host
 * layout. Only tab color, default item click hiding, tag hiding and the item and choose listeners
 * are passed on to the view. Most other configuration calls do nothing, and onDestroy tears down
 * only the presenter.
 */
package com.tuya.smart.lighting.widget.device.view;

import android.content.Context;
import android.view.View;

import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.widget.device.api.IAreaListChooseWidget;
import com.tuya.smart.lighting.widget.device.api.OnChooseModeDevListener;
import com.tuya.smart.lighting.widget.device.api.OnItemClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLabelClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLoadMoreListener;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.bean.Mode;
import com.tuya.smart.lighting.widget.device.presenter.ScenePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class AreaListViewWidget implements IAreaListChooseWidget {
    private ScenePresenter mPresenter;
    private IClientListLocalView mView;
    private WeakReference<Context> activityWeakReference;

    /**
     * The context is kept only weakly, but get() is called right after the reference is made,
     * while the caller still holds the context, so the view and presenter receive a non-null
     * context.
     */
    public AreaListViewWidget(Context context, Mode mode) {
        activityWeakReference = new WeakReference<>(context);
        mView = new CategoryListView(activityWeakReference.get(), mode);
        mPresenter = new ScenePresenter(activityWeakReference.get(), mView);
    }


    @Override
    public View getView(Context context) {
        // The cast holds because mView is always the CategoryListView built in the constructor,
        // which extends LinearLayout. The context argument is not used.
        return (View) mView;
    }


    @Override
    public void updateDevData(List<AreaBean> data) {
        // Data is not given to the view directly. The presenter received mView at construction and
        // is the only path for area data here.
        mPresenter.updateData(data);
    }

    @Override
    public void loadMoreData(ClientListPage page, String category, List<DeviceBean> data, Label selectedLabel, boolean localCacheValidate) {
        //no supports
    }

    @Override
    public void setTabBackgroundColor(int color) {
        // In CategoryListView this colors only the numbered tab strip, not the one without
        // numbers.
        mView.setTabBackgroundColor(color);
    }

    @Override
    public void setAreaBean(AreaBean areaBean) {

    }

    @Override
    public void onDestroy() {
        // Only the presenter is released here. The view cleans up its adapter on its own in
        // onDetachedFromWindow.
        mPresenter.onDestroy();
    }

    @Override
    public void chooseIllegal() {
        //no supports
    }

    @Override
    public void hideLabels() {
        //no supports
    }

    @Override
    public void showVerifyBtn() {
        //no supports
    }

    @Override
    public void showEditName() {
        //no supports
    }

    @Override
    public void hideUnAreaLabel() {
        //no supports
    }

    @Override
    public void hideDefaultItemClick() {
        mView.hideDefaultItemClick();
    }

    @Override
    public void hideAllCategory() {
        //no supports
    }

    @Override
    public void showPower() {
        //no supports
    }

    @Override
    public void hideCategoryWithOne() {
        //no supports
    }

    @Override
    public void hideNumber() {
        //no supports
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mView.setOnItemClickListener(listener);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        //no supports
    }

    @Override
    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        //no supports
    }

    @Override
    public void setOnChooseModeDevListener(OnChooseModeDevListener listener) {
        // Because setAreaId here does nothing, the view's area id stays -1, so its Next button
        // always reports the chosen items to this listener instead of sending an area request.
        mView.setOnChooseModeDevListener(listener);
    }

    @Override
    public void needVirtualDevice(boolean needVirtualDevice) {
        //no supports
    }

    @Override
    public void hideArea() {
        //no supports
    }

    @Override
    public void hideTagsAll() {
        // In the view this sets the hide-numbers flag and hides both tab strips at once.
        mView.hideTagsAll();
    }

    @Override
    public void setAreaId(long areaId) {
        //no supports
    }
}
