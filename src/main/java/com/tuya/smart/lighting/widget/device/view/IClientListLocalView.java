/*
 * Declares what the device list widget and its presenter need from the category list view. That
 * covers receiving category titles and data, paging results and end-of-data signals, clickability,
 * loading state and section visibility. It also covers registering listeners for item clicks,
 * switches, renames, label taps, paging, deletion, selection and error icons. ClientListViewWidget
 * forwards most of its public calls here, and its constructors register the switch, rename and
 * load-more listeners that route back into DevPresenter or the widget.
 */
package com.tuya.smart.lighting.widget.device.view;

import android.view.View;

import com.tuya.smart.lighting.widget.device.api.OnChooseModeDevListener;
import com.tuya.smart.lighting.widget.device.api.OnDeleteModeDevListener;
import com.tuya.smart.lighting.widget.device.api.OnEditNameListener;
import com.tuya.smart.lighting.widget.device.api.OnErrorDevListener;
import com.tuya.smart.lighting.widget.device.api.OnItemClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLabelClickListener;
import com.tuya.smart.lighting.widget.device.api.OnLoadMoreListener;
import com.tuya.smart.lighting.widget.device.api.OnSwitchListener;
import com.tuya.smart.lighting.widget.device.api.OnVerifyAreaListener;
import com.tuya.smart.lighting.widget.device.bean.CategoryUIDataBean;
import com.tuya.smart.lighting.widget.device.bean.CategoryUITitleBean;
import com.tuya.smart.lighting.widget.device.bean.IClientUiBean;
import com.tuya.smart.lighting.widget.device.bean.Label;

import java.util.List;

/**
 * @see CategoryListView
 */
public interface IClientListLocalView {

    /**
     * Receives the category titles alongside a list of per-category data, so tabs and their
     * contents can be refreshed in one call.
     */
    void updateData(List<CategoryUITitleBean> titles, List<CategoryUIDataBean>changedData);

    void setDataAndNotifyChanged(CategoryUIDataBean categoryData);

    void loadMoreFinish();

    /**
     * Receives a further batch of list items for the given label, matching what
     * ClientListViewWidget.loadMoreData hands to a page.
     */
    void loadMoreData(List<IClientUiBean> list, Label chooseLabel);

    void noMoreData();

    void setOnChooseModeDevListener(OnChooseModeDevListener onChooseModeDevListener);

    void setClickAble(boolean clickAble);

    void isShowLoadingView(boolean show);

    void stopLoadingListener(View.OnClickListener onClickListener);

    void setVerifyButtonText(String text);

    void setTabBackgroundColor(int color);

    void setOnDeleteModeDevListener(OnDeleteModeDevListener onDeleteModeDevListener);

    void setCategoryControlView(View view);

    void setOnItemClickListener(OnItemClickListener onItemClickListener);

    void setOnVerifyAreaListener(OnVerifyAreaListener onVerifyAreaListener);

    void setOnDevErrorIconListener( OnErrorDevListener onDevErrorIconClick);

    void clearDevList();

    void hideLabels();

    void showVerifyBtn();

    void showEditName();

    void hideUnAreaLabel();

    void hideDefaultItemClick();

    /**
     * In the shown code this and setEditNameListener are called only from ClientListViewWidget's
     * constructor wiring, which sends switch toggles and renames to DevPresenter.
     */
    void setOnSwitchListener(OnSwitchListener onSwitchListener);

    void setEditNameListener(OnEditNameListener onEditNameListener);

    /**
     * Registered once by the widget to relay paging events to whichever OnLoadMoreListener the
     * widget's caller set later.
     */
    void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener);

    void hideNumber();

    void setOnLabelClickListener(OnLabelClickListener onLabelClickListener);

    void hideArea();

    void hideTagsAll();

    void setAreaId(long areaId);

    void setPagePosition(int positionType);
}
