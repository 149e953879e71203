/*
 * Shows a horizontal strip of label filters above a vertical device list, both filled from a
 * CategoryUIDataBean passed to setDataAndNotifyChanged. The constructor inflates the layout, sets
 * up both adapters and registers an area observer and a group-join listener with the lighting SDK;
 * they stay registered until onDestroyView is called. The page keeps the shown device items in
 * iClientUiBeans: SDK callbacks change matching items in place and push the list back to
 * DevAdapter, and loadMoreData appends to it. Adapter events are forwarded to listeners set from
 * outside, and scrolling to the last item asks onLoadMoreListener for another page.
 */
package com.tuya.smart.lighting.widget.device.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.DeviceAreaObserver;
import com.tuya.smart.lighting.sdk.api.IDeviceGroupJoinListener;
import com.tuya.smart.lighting.sdk.api.ResultCallback;
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess;
import com.tuya.smart.lighting.sdk.identity.CheckIdentity;
import com.tuya.smart.lighting.widget.device.adapter.DevAdapter;
import com.tuya.smart.lighting.widget.device.adapter.LabelAdapter;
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
import com.tuya.smart.lighting.widget.device.bean.ClientDevUIBean;
import com.tuya.smart.lighting.widget.device.bean.IClientUiBean;
import com.tuya.smart.lighting.widget.device.bean.Label;
import com.tuya.smart.lighting.widget.device.bean.LabelInfoBean;
import com.tuya.smart.lighting.widget.device.bean.Mode;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.Utils;
import com.tuya.smart.utils.DensityUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.widget.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClientListPage extends LinearLayout implements IClientListLocalView {
    private static final String TAG = "ClientListPage";
    private Context mContext;
    private CategoryUIDataBean mData;

    private View rootView;

    private RecyclerView mRVDev;
    private RecyclerView mRvLabel;

    private DevAdapter mDevAdapter;
    private LabelAdapter mLabelAdapter;
    private LinearLayoutManager mDevManager;


    private OnChooseModeDevListener chooseModeDevListener;
    private OnDeleteModeDevListener deleteModeDevListener;
    private OnEditNameListener editNameListener;
    private OnItemClickListener itemClickListener;
    private OnSwitchListener switchListener;
    private OnErrorDevListener errorDevListener;
    private OnLabelClickListener labelClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnVerifyAreaListener verifyAreaListener;

    @CheckIdentity(key = "NON_ASSIGN_ACTION", tag = "NON_ASSIGN_ACTION")
    private TextView tvVerifyArea;

    /**
     * Set to false by noMoreData and set back to true 20 seconds later, so the bottom-of-list load
     * request is paused only for that time.
     */
    private boolean hasMoreData = true;
    private LinearLayout ll_content;
    private List<LabelInfoBean> labelInfoBeans;
    /**
     * Holds the list reference last handed to DevAdapter, taken from getClientUIBeans() or from
     * filter(). Area and group callbacks, loadMoreData and clearDevList all change this same list
     * object rather than a new one.
     */
    private List<IClientUiBean> iClientUiBeans;
    private String mCategory;

    /**
     * Starts as "2", is reset to "1" on every label click, and is otherwise read and written only
     * by the owner through getOffsetKey and setOffsetKey.
     */
    private String offsetKey = "2";

    /** Registered in the constructor and removed in onDestroyView. */
    private IDeviceGroupJoinListener groupJoinListener;

    /**
     * Updates area names in the shown list when the SDK reports that devices moved to another
     * area.
     */
    private DeviceAreaObserver deviceAreaObserver = new DeviceAreaObserver() {
        @Override
        public void onDeviceAreaChanged(List<String> deviceIds, String areaName, long areaId) {
            /**show the device area changed in the ui*/
            if (null == iClientUiBeans || null == deviceIds || deviceIds.size() <= 0 || TextUtils.isEmpty(areaName) || areaId == 0) {
                return;
            }
            /**change the area of the list*/
            for (String devId :deviceIds) {
                changeAreaName(devId,areaName);
            }
            // The adapter is refreshed once, after every id in the event has been applied.
            mDevAdapter.updateData(iClientUiBeans);
        }
    };

    /**
     * the switch to determine if the label should hide
     */
    private boolean hideLabels = false;
    /**
     * When true, the verify button stays visible whatever label is chosen, both in
     * setDataAndNotifyChanged and on label clicks.
     */
    private boolean showVerifyBtn = false;
    /**
     * Only takes effect on the next setDataAndNotifyChanged call, which strips UN_AREA entries
     * from the label list.
     */
    private boolean hideUnAreaLabel = false;
    /**
     * Gates delete, choose, edit-name, item-click and switch events from the adapter; the
     * error-icon event is not gated.
     */
    private boolean isClickable = true;


    /**
     * The order matters: the views must be found before initRv, and initRv must create both
     * adapters before initLinstener attaches click listeners to them. Otherwise those calls would
     * dereference null fields.
     */
    public ClientListPage(Context context, Mode mode) {
        super(context);
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.lighting_devlist_with_label, this);
        mRVDev = rootView.findViewById(R.id.rv_dev_list);
        mRvLabel = rootView.findViewById(R.id.rv_label);
        ll_content = rootView.findViewById(R.id.ll_content);
        tvVerifyArea = rootView.findViewById(R.id.tv_verify_area);
        initRv(mode);
        initLinstener();
        initGroupJoinObserver();
        initDeviceAreaChangeObserver();
    }

    private void initDeviceAreaChangeObserver() {
        TuyaLightingKitSDK.getInstance().getAreaManager().registerDeviceAreaObserver(deviceAreaObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Every item whose device id matches gets the new area, so duplicate entries for one device
     * all stay in sync. Non-device items are skipped.
     */
    private void changeAreaName(String devId, String areaIn) {
        if (iClientUiBeans == null || iClientUiBeans.size() <= 0) {
            return;
        }
        for (IClientUiBean bean : iClientUiBeans) {
            if (bean instanceof ClientDevUIBean && TextUtils.equals(bean.getDevId(),devId)) {
                ((ClientDevUIBean) bean).setAreaIn(areaIn);
            }
        }

    }

    /**
     * Undoes both SDK registrations made in the constructor. onDetachedFromWindow does not do
     * this, so without this call the SDK keeps references to this page and keeps calling into it.
     */
    public void onDestroyView() {
        TuyaLightingKitSDK.getInstance().getAreaManager().unregisterDeviceAreaObserver(deviceAreaObserver);
        TuyaLightingKitSDK.getInstance().getDeviceManager().unRegisterGroupJoinListener(groupJoinListener);
    }

    private void initGroupJoinObserver() {
        // The listener is stored in the field in the same expression so that onDestroyView can
        // unregister this exact instance.
        TuyaLightingKitSDK.getInstance().getDeviceManager().registerGroupJoinListener(groupJoinListener = new IDeviceGroupJoinListener() {
            @Override
            public void onJoinGroupSuccess(long groupId, String[] deviceIds) {
                // An empty array returns early; otherwise each id is handled on its own, so the
                // adapter and label strip are refreshed once per id.
                if (deviceIds.length == 0) {
                    return;
                }
                for (String devId : deviceIds) {
                    changeDevGroupJoinStatus(devId);
                }
            }
        });
    }

    /**
     * Clears the master-group-lost flag on each item for this device and then subtracts the number
     * of matching items from the MASTER_GROUP_LOST label count. Example: count 2 and one matching
     * item gives 1, and the label stays; a second event for another device brings it to 0, and the
     * label is removed.
     */
    private void changeDevGroupJoinStatus(String devId) {
        if (iClientUiBeans == null || iClientUiBeans.size() <= 0) {
            return;

        }
        int count = 0;
        /**change adapter data*/
        for (IClientUiBean bean : iClientUiBeans) {
            if (bean instanceof ClientDevUIBean && TextUtils.equals(bean.getDevId(), devId)) {
                ((ClientDevUIBean) bean).setMasterGroupLost(false);
                // Counts every matching item, not only those whose flag was set before.
                count++;
            }
        }
        mDevAdapter.updateData(iClientUiBeans);
        /**change label count,if count 0,then remove label*/
        LabelInfoBean masterLostLabel = mLabelAdapter.findLabelInfo(Label.MASTER_GROUP_LOST);
        if (null !=masterLostLabel) {
            masterLostLabel.setCount(masterLostLabel.getCount() - count);
            if (masterLostLabel.getCount() <= 0) {
                mLabelAdapter.removeLabelInfo(masterLostLabel);
            }
        }
        mLabelAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initLinstener() {
        // Requests the next page when scrolling stops with the last adapter item visible. lastItem
        // is kept between events, so with a non-linear layout manager the previous value would be
        // reused.
        mRVDev.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastItem = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        L.i("HHHHH", "itemCount:" + mDevAdapter.getItemCount() + ":allcount:" + mData.getAllCount() + ":lastItem:" + lastItem + ";childCount:" + layoutManager.getChildCount());
                    }
                    // Example: with 20 items in the adapter and position 19 as the last visible
                    // position, the condition holds and a load starts if hasMoreData allows it.
                    if (lastItem == mDevAdapter.getItemCount() - 1) {
                        if (hasMoreData) {
                            loadingMore();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView
                    , int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
        // Collects the DeviceBean of every device item currently in the list and skips items of
        // other types. The listener therefore gets exactly what is shown, filtered or not.
        tvVerifyArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (verifyAreaListener != null) {
                    List<DeviceBean> deviceBeans = new ArrayList<>();
                    for (IClientUiBean bean : iClientUiBeans) {
                        if (bean instanceof ClientDevUIBean) {
                            deviceBeans.add(((ClientDevUIBean) bean).getDeviceBean());
                        }
                    }
                    verifyAreaListener.onVerifyArea(deviceBeans);
                }
            }


        });
        // The offset key is reset before the listener runs, so a listener that reads getOffsetKey
        // sees "1".
        mLabelAdapter.setOnLabelClick(new LabelAdapter.OnLabelClick() {
            @Override
            public void onClick(Label chooseItem) {
                L.i(TAG, "onLabel.Click--" + chooseItem);
                resetOffsetKey();
                if (labelClickListener != null) {
                    labelClickListener.onLabelClick(ClientListPage.this, mCategory, chooseItem);
                }
                // The verify button appears for the UN_AREA label or when showVerifyBtn was
                // called, and AutoActionProcess.bind runs each time it is shown.
                if (chooseItem == Label.UN_AREA || showVerifyBtn) {
                    tvVerifyArea.setVisibility(VISIBLE);
                    AutoActionProcess.bind(ClientListPage.class, rootView);
                } else {
                    tvVerifyArea.setVisibility(GONE);
                }
            }
        });

        // Each callback checks isClickable first, then forwards to its listener only if one is
        // set; a missing listener drops the event silently.
        mDevAdapter.setOnClickListener(new DevAdapter.OnItemClickListener() {

            @Override
            public void onDelete(DeviceBean bean) {
                if (!isClickable) {
                    return;
                }
                if (deleteModeDevListener != null) {
                    deleteModeDevListener.onDeleteDev(bean);
                }
            }

            @Override
            public void onChoose(Object bean) {
                if (!isClickable) {
                    return;
                }
                if (chooseModeDevListener != null) {
                    // A single chosen item is wrapped in a new one-element list before it is
                    // handed on.
                    List<Object> chooseIds = new ArrayList<>();
                    chooseIds.add(bean);
                    chooseModeDevListener.onNextClickListener(chooseIds,false);
                }
            }

            @Override
            public void onEditName(String devId, String oldName) {
                if (!isClickable) {
                    return;
                }
                if (editNameListener != null) {
                    editNameListener.onEditName(devId, oldName);
                }
            }

            @Override
            public void onItemClick(String devId, String deviceName) {
                if (!isClickable) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(devId, deviceName);
                }
            }

            @Override
            public void onSwitch(String devId, boolean dpValue, String dpCode) {
                if (!isClickable) {
                    return;
                }
                if (switchListener != null) {
                    switchListener.onSwitch(devId, dpValue, dpCode);
                }
            }

            // Not gated by isClickable. A success result is ignored, and only an error shows a
            // toast with the returned message.
            @Override
            public void onDevErrorIconClick(IClientUiBean bean) {
                if (errorDevListener != null) {
                    errorDevListener.onDevErrorIconClick(bean, new ResultCallback<IClientUiBean>() {
                        @Override
                        public void onSuccess(IClientUiBean iClientUiBean) {

                        }

                        @Override
                        public void onError(String code, String error) {
                            ToastUtil.showToast(mContext, error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Called only from the label-click handler.
     */
    private void resetOffsetKey() {
        offsetKey = "1";
    }

    public void setOffsetKey(String offsetKey) {
        this.offsetKey = offsetKey;
    }

    public String getOffsetKey() {
        return offsetKey;
    }

    /**
     * The page loading view is shown before the listener is called, so the owner must call
     * loadMoreFinish to hide it. The currently chosen label is passed so that the next page can
     * match the active filter.
     */
    private void loadingMore() {
        if (onLoadMoreListener != null) {
            ProgressUtils.showLoadViewInPage(getContext());
            onLoadMoreListener.onLoadMore(ClientListPage.this, mCategory, mLabelAdapter.getChooseLabel());
        }
    }

    /**
     * The label strip scrolls horizontally. The device list gets a fixed height of screen height
     * minus 44 dp and 55 dp; on a 1920 px screen at density 3 that is 1920 - 132 - 165 = 1623 px.
     */
    private void initRv(Mode mode) {
        LinearLayoutManager labelManager = new LinearLayoutManager(mContext);
        labelManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLabel.addItemDecoration(new LabelAdapter.LabelItemDecoration(mContext));
        mRvLabel.setLayoutManager(labelManager);
        mLabelAdapter = new LabelAdapter(mContext);
        mRvLabel.setAdapter(mLabelAdapter);

        mDevManager = new LinearLayoutManager(mContext);
        mRVDev.setLayoutManager(mDevManager);
        mDevAdapter = new DevAdapter(mContext);
        mDevAdapter.setMode(mode);
        mRVDev.setAdapter(mDevAdapter);
        ViewGroup.LayoutParams layoutParams = mRVDev.getLayoutParams();
        layoutParams.height = Utils.getScreenHeight(getContext()) - DensityUtil.dip2px(getContext(), 44) - DensityUtil.dip2px(getContext(), 55);
        mRVDev.setLayoutParams(layoutParams);

    }

    /**
     * 通知数据改变
     *
     * @param dataBean
     */
    @Override
    public void setDataAndNotifyChanged(CategoryUIDataBean dataBean) {
        // The label strip is hidden when there are no labels or hideLabels was called. Otherwise
        // UN_AREA entries are removed through the iterator if hideUnAreaLabel is set, and this
        // removes them from the list the bean returned.
        mData = dataBean;
        labelInfoBeans = dataBean.getLabelInfoBeans();
        if (labelInfoBeans == null || labelInfoBeans.isEmpty() || hideLabels) {
            mRvLabel.setVisibility(GONE);
        } else {
            mRvLabel.setVisibility(VISIBLE);
            if (hideUnAreaLabel) {
                Iterator<LabelInfoBean> iter = labelInfoBeans.iterator();
                while (iter.hasNext()) {
                    LabelInfoBean bean = iter.next();
                    if (bean.getLabel() == Label.UN_AREA) {
                        iter.remove();
                    }
                }
            }
            mLabelAdapter.updateData(labelInfoBeans);
        }

        // An empty or null device list hides the device view and returns without updating the
        // adapter or the verify button's visibility.
        iClientUiBeans = dataBean.getClientUIBeans();
        if (iClientUiBeans == null || iClientUiBeans.isEmpty()) {
            mRVDev.setVisibility(GONE);
        } else {
            mRVDev.setVisibility(VISIBLE);

            if (labelInfoBeans != null && !labelInfoBeans.isEmpty()) {
                // Filtering happens only when the chosen label is UN_AREA. Each label checked
                // before a match clears the adapter's selection, and a match selects it and
                // replaces the list with the filter result. Example: for labels
                // [MASTER_GROUP_LOST, UN_AREA], the first pass clears the selection and the second
                // selects UN_AREA and filters. With no UN_AREA label, the selection ends cleared
                // and the full list is shown.
                if (dataBean.getChooseLabel() == Label.UN_AREA) {
                    for (LabelInfoBean bean : labelInfoBeans) {
                        if (bean.getLabel() == dataBean.getChooseLabel()) {
                            iClientUiBeans = dataBean.filter(dataBean.getChooseLabel());
                            mLabelAdapter.setChooseLabel(dataBean.getChooseLabel());
                            break;
                        }
                        mLabelAdapter.setChooseLabel(null);
                    }
                }
            }
            if (dataBean.getChooseLabel() == Label.UN_AREA || showVerifyBtn) {
                tvVerifyArea.setVisibility(VISIBLE);
                AutoActionProcess.bind(ClientListPage.class, rootView);
            } else {
                tvVerifyArea.setVisibility(GONE);
            }
            mDevAdapter.updateData(iClientUiBeans);
        }


    }

    @Override
    public void updateData(List<CategoryUITitleBean> list, List<CategoryUIDataBean> list2) {

    }

    @Override
    public void setPagePosition(int position) {

    }

    @Override
    public void setTabBackgroundColor(int backgroundColor) {

    }

    @Override
    public void setEditNameListener(OnEditNameListener listener) {
        editNameListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    @Override
    public void setOnChooseModeDevListener(OnChooseModeDevListener listener) {
        chooseModeDevListener = listener;
    }

    @Override
    public void setOnVerifyAreaListener(OnVerifyAreaListener listener) {
        verifyAreaListener = listener;
    }

    /**
     * The view is first detached from any current parent, since addView throws
     * IllegalStateException for a view that already has a parent.
     */
    @Override
    public void setCategoryControlView(View topCategoryView) {
        if (topCategoryView.getParent() != null) {
            ((ViewGroup) topCategoryView.getParent()).removeView(topCategoryView);
        }
        ll_content.addView(topCategoryView);
        // A one-shot listener: after the first layout it removes itself and, 200 ms later, scrolls
        // the grandparent of ll_content back to the top. Both casts assume ll_content's parent and
        // grandparent are ViewGroups.
        ll_content.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                int measuredHeight = ll_content.getMeasuredHeight();
                ViewGroup contentContainer = (ViewGroup) ll_content.getParent();
                int secondTopHeight = contentContainer.getMeasuredHeight();
                ViewGroup edgetopContainer = (ViewGroup) contentContainer.getParent();
                int edgetopContainerHeight = edgetopContainer.getMeasuredHeight();
                L.e("HHHHHH", "measure:" + measuredHeight);
                ll_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edgetopContainer.scrollTo(0, 0);
                    }
                }, 200);
                ll_content.removeOnLayoutChangeListener(this);
            }
        });
    }

    @Override
    public void setOnDevErrorIconListener(OnErrorDevListener listener) {
        errorDevListener = listener;
    }

    @Override
    public void setOnDeleteModeDevListener(OnDeleteModeDevListener listener) {
        deleteModeDevListener = listener;
    }

    @Override
    public void setOnLabelClickListener(OnLabelClickListener listener) {
        labelClickListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }


    @Override
    public void hideLabels() {
        hideLabels = true;
    }

    /**
     * Shows the button immediately, and the flag stays set so that later data updates and label
     * clicks keep it visible.
     */
    @Override
    public void showVerifyBtn() {
        showVerifyBtn = true;
        if (showVerifyBtn) {
            tvVerifyArea.setVisibility(VISIBLE);
        }
        AutoActionProcess.bind(ClientListPage.class, rootView);
    }

    @Override
    public void showEditName() {
        mDevAdapter.showEditName();
    }

    @Override
    public void hideUnAreaLabel() {
        hideUnAreaLabel = true;
    }

    @Override
    public void hideDefaultItemClick() {
        mDevAdapter.hideDefaultItemClick();
    }

    @Override
    public void setVerifyButtonText(String text) {

    }

    /**
     * Calls the same adapter method as hideArea.
     */
    @Override
    public void hideNumber() {
        mDevAdapter.hideArea();
    }

    @Override
    public void hideTagsAll() {

    }

    @Override
    public void setAreaId(long areaId) {

    }

    /**
     * Appends the page to the current list and restores the label selection. Appending requires a
     * list from an earlier setDataAndNotifyChanged. A null or empty page only refreshes the
     * adapter.
     */
    @Override
    public void loadMoreData(List<IClientUiBean> list, Label recoverLabel) {
        L.i("ClientListPage", "loadMoreData:dataBeans.size=" + (list == null ? 0 : list.size()) + "  selectedLabel：" + recoverLabel);
        if (list != null && !list.isEmpty()) {
            iClientUiBeans.addAll(list);
        }
        mDevAdapter.updateData(iClientUiBeans);
        mDevAdapter.notifyDataSetChanged();
        mLabelAdapter.setChooseLabel(recoverLabel);

    }

    @Override
    public void loadMoreFinish() {
        ProgressUtils.hideLoadingViewInPage();
    }

    /**
     * Shows a toast and pauses the bottom-of-list trigger for 20 seconds (20000 ms). After that,
     * scrolling to the end asks for data again.
     */
    @Override
    public void noMoreData() {
        ToastUtil.shortToast(getContext(), R.string.lighting_no_more_data);
        hasMoreData = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hasMoreData = true;
            }
        }, TimeUnit.SECONDS.toMillis(20));
    }

    @Override
    public void stopLoadingListener(OnClickListener clickListener) {

    }

    /**
     * Read by the adapter callbacks before they forward an event; false drops delete, choose,
     * edit-name, item and switch events.
     */
    @Override
    public void setClickAble(boolean clickAble) {
        isClickable = clickAble;

    }

    @Override
    public void isShowLoadingView(boolean show) {

    }

    /**
     * Clears the shared list object in place, so the data bean's own list is emptied as well when
     * it is the same reference.
     */
    @Override
    public void clearDevList() {
        if (null == iClientUiBeans) {
            return;
        }
        iClientUiBeans.clear();
        mDevAdapter.updateData(iClientUiBeans);
        mDevAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideArea() {

        mDevAdapter.hideArea();

    }

    /**
     * Passed to the label-click and load-more listeners; it stays null until setCategory is
     * called.
     */
    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;

    }
}
