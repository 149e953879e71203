/*
 * Shows devices grouped by category as ViewPager pages with a tab strip and, in CHOOSE mode, a
 * select-all and Next bar. updateData stores the title and data lists, hands them to
 * CategoryListPagerAdapter and refreshes the tabs. resetChooseView then rebuilds the bottom bar
 * for the current page from each item's choose flag. It runs again on page change, label
 * filtering, select-all, adapter choice callbacks and loading toggles. Next either reports the
 * chosen items to OnChooseModeDevListener or, when setAreaId has stored an id other than -1, puts
 * the chosen device ids into that area through the lighting SDK and finishes the hosting Activity
 * on success. Pager positions are used as indexes into dataBeans and into adapter.getChooseAll().
 */
package com.tuya.smart.lighting.widget.device.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.area.AreaManager;
import com.tuya.smart.lighting.sdk.bean.RelationUpdateBean;
import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.lighting.widget.device.adapter.CategoryListPagerAdapter;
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
import com.tuya.smart.lighting.widget.device.bean.Mode;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuya.smart.uispecs.component.tab.TitlePagerTab;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.widget.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CategoryListView extends LinearLayout implements IClientListLocalView {

    private static final String TAG = "CategoryListView";
    /**
     * One entry per pager page, indexed by viewpager position. updateData replaces it with the
     * caller's list rather than copying it.
     */
    private List<CategoryUIDataBean> dataBeans = new ArrayList<>();
    /**
     * Null until updateData runs. Select-all passes it back to the adapter with dataBeans so the
     * pages are redrawn.
     */
    private List<CategoryUITitleBean> titleBeans;
    private ScrollViewPager viewpager;

    private TitlePagerTab pagerTab;
    private PagerTab pagerTabNoNumber;
    /**
     * Chooses between pagerTab and pagerTabNoNumber. When it is true, the constructor and
     * updateData both end by hiding both strips.
     */
    private boolean isHideNumbers = false;

    private CategoryListPagerAdapter adapter;

    private RelativeLayout rlChooseAll;
    private ImageView ivChooseAll;
    private TextView tvNext;
    private FrameLayout fmImage;
    private ProgressBar pb;
    private TextView tvChooseTip;

    private Mode mode;
    private OnChooseModeDevListener chooseModeDevListener;
    /**
     * When non-empty, replaces the default "next" label on the Next button, unless an area id is
     * set.
     */
    private String verifyButton;

    /**
     * -1 means no target area. Any other value makes Next send an area request and labels the
     * button "add".
     */
    private long mAreaId = -1;
    private WeakReference<Context> activityWeakReference;

    /**
     * While true, Next acts as a stop button and item clicks on the current page are disabled.
     */
    private boolean showLoading = false;
    private View.OnClickListener stopLoadingListener;

    public CategoryListView(Context activity, Mode mode) {
        this(activity, mode, false);
    }

    public CategoryListView(Context activity, Mode mode, boolean isHideNumbers) {
        super(activity);
        this.isHideNumbers = isHideNumbers;
        activityWeakReference = new WeakReference<>(activity);
        // Inflating with this as root attaches the layout to this view, which is why the plain
        // findViewById calls below also find their children.
        View v = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.lighting_category_tab, this);
        pagerTab = v.findViewById(R.id.pager_tab);
        pagerTabNoNumber = v.findViewById(R.id.pager_tab_no_number);
        viewpager = v.findViewById(R.id.viewpager);
        rlChooseAll = v.findViewById(R.id.rl_choose_all);
        ivChooseAll = v.findViewById(R.id.iv_choose_all);
        tvNext = v.findViewById(R.id.tv_next);
        fmImage = findViewById(R.id.fm_image);
        pb = findViewById(R.id.pb);
        tvChooseTip = findViewById(R.id.tv_choose_tip);
        this.mode = mode;
        adapter = new CategoryListPagerAdapter(activityWeakReference.get(), mode);
        viewpager.setAdapter(adapter);
        // Only one strip is bound to the viewpager, matching the chosen numbering style.
        if (this.isHideNumbers) {
            pagerTab.setVisibility(GONE);
            pagerTabNoNumber.setVisibility(VISIBLE);
            pagerTabNoNumber.setViewPager(viewpager);
        } else {
            pagerTabNoNumber.setVisibility(GONE);
            pagerTab.setVisibility(VISIBLE);
            pagerTab.setViewPager(viewpager);
        }
        // With numbers hidden, this overrides the VISIBLE set just above, so no strip shows,
        // although pagerTabNoNumber stays bound to the viewpager.
        if (this.isHideNumbers) {
            pagerTab.setVisibility(GONE);
            pagerTabNoNumber.setVisibility(GONE);
        }
        // Must run after the adapter exists, because it registers listeners on the adapter.
        initClick();
    }

    private void initClick() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the bar for the newly shown page. Position indexes dataBeans, so
                // dataBeans needs an entry for every page.
                resetChooseView(dataBeans.get(position).getClientUIBeans());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //点击全选
        ivChooseAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = viewpager.getCurrentItem();
                List<IClientUiBean> iClientUiBeans = dataBeans.get(currentItem).getClientUIBeans();
                for (IClientUiBean bean : iClientUiBeans) {
                    // Every item on the page gets the opposite of the page's all-chosen flag. For
                    // example, a flag of true (all chosen) sets every item to false, and
                    // resetChooseView below then stores false back into the flag.
                    bean.setIsChoose(!adapter.getChooseAll().get(currentItem));
                }
                adapter.resetData(titleBeans, dataBeans);
                resetChooseView(dataBeans.get(currentItem).getClientUIBeans());
            }
        });


        //下一步
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While loading, a click only forwards to stopLoadingListener, if one is set, and
                // makes no choice.
                if (showLoading){
                    if (stopLoadingListener != null){
                        stopLoadingListener.onClick(v);
                    }
                    return;
                }
                int currentItem = viewpager.getCurrentItem();
                // Without a listener nothing happens, and that includes the area request, which
                // sits inside this check.
                if (chooseModeDevListener != null) {
                    // Starts true and turns false as soon as any chosen device bean has a category
                    // other than lighting. Non-device beans leave it unchanged, and with nothing
                    // chosen it stays true.
                    boolean isLightDevice = true;
                    List<Object> dataList = new ArrayList<>();
                    final List<String> chooseDevicesId = new ArrayList<>();
                    List<IClientUiBean> iClientUiBeans = dataBeans.get(currentItem).getClientUIBeans();
                    for (IClientUiBean unit : iClientUiBeans) {
                        if (unit.isChoose()) {
                            // Device beans add their DeviceBean to dataList, while other beans add
                            // their dev id string, so dataList can hold mixed types. Both kinds
                            // add an id to chooseDevicesId.
                            if (unit instanceof ClientDevUIBean) {
                                dataList.add(((ClientDevUIBean) unit).getDeviceBean());
                                chooseDevicesId.add(((ClientDevUIBean) unit).getDeviceBean().devId);
                                if (!TextUtils.equals(((ClientDevUIBean) unit).getCategory(), StandardCategoryHelper.Category.LIGHTING.getType())) {
                                    isLightDevice = false;
                                }
                            } else {
                                chooseDevicesId.add(unit.getDevId());
                                dataList.add(unit.getDevId());
                            }
                        }
                    }
                    // -1 means no area target, so the choice goes to the listener. Otherwise the
                    // ids go to the area request.
                    if (mAreaId == -1) {
                        chooseModeDevListener.onNextClickListener(dataList, isLightDevice);
                    } else {
                        setUpInChooseArea(chooseDevicesId);
                    }
                }
            }
        });

        adapter.setLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onLabelClick(ClientListPage clientListPage, String category, Label chooseItems) {
                // The chosen label is stored on the page's data, and the bar is rebuilt from only
                // the filtered items, so counts and select-all state reflect the filter.
                dataBeans.get(viewpager.getCurrentItem()).setChooseLabel(chooseItems);
                resetChooseView(dataBeans.get(viewpager.getCurrentItem()).filter(chooseItems));
            }
        });

        adapter.setChooseModeDevListener(new OnChooseModeDevListener() {
            @Override
            public void onNextClickListener(List<Object> dataList, boolean allLightDevice) {
                resetChooseView(dataBeans.get(viewpager.getCurrentItem()).getClientUIBeans());
            }
        });


    }

    private void setUpInChooseArea(List<String> chooseDevicesId) {
        // A full-page loading view covers the screen until one of the two callbacks hides it.
        ProgressUtils.showLoadingViewFullPage(activityWeakReference.get());
        TuyaLightingKitSDK
                .getInstance()
                .newAreaInstance(mAreaId)
                .requestPutDeviceInArea(TuyaLightingKitSDK.getInstance().getProjectManager().getCurrentProjectId(),
                        chooseDevicesId, new ITuyaResultCallback<RelationUpdateBean>() {
                            @Override
                            public void onSuccess(RelationUpdateBean result) {
                                ProgressUtils.hideLoadingViewFullPage();
                                // Looks up the area's name so AreaManager can be told about the
                                // move with the device ids, name and area id. Then it toasts and
                                // finishes the context cast to Activity, so this path requires an
                                // Activity context.
                                SimpleAreaBean simpleAreaBeanById = TuyaLightingKitSDK.getInstance().getAreaManager().getSimpleAreaBeanById(mAreaId);
                                String name = simpleAreaBeanById.getName();
                                AreaManager.getInstance().onDeviceAreaChanged(chooseDevicesId, name, mAreaId);
                                ToastUtil.showToast(activityWeakReference.get(), activityWeakReference.get().getString(R.string.lighting_add_success));
                                ((Activity) activityWeakReference.get()).finish();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                ProgressUtils.hideLoadingViewFullPage();
                                // The server's message is shown and the screen stays open, so the
                                // user can change the choice and try again.
                                ToastUtil.showToast(activityWeakReference.get(), errorMessage);
                            }
                        });
    }

    @Override
    public void updateData(List<CategoryUITitleBean> titleBeans, final List<CategoryUIDataBean> dataBeans) {
        // Stored before anything else, because the listeners and resetChooseView below read these
        // fields.
        this.dataBeans = dataBeans;
        this.titleBeans = titleBeans;
        adapter.resetData(titleBeans, dataBeans);
        // With no titles the active strip is hidden, for example on an empty project.
        if (titleBeans == null || titleBeans.isEmpty()) {
            if (isHideNumbers) {
                pagerTabNoNumber.setVisibility(GONE);
            } else {
                pagerTab.setVisibility(GONE);
            }
        } else {
            if (isHideNumbers) {
                pagerTabNoNumber.setVisibility(VISIBLE);
            } else {
                pagerTab.setVisibility(VISIBLE);
            }
        }
        // Runs after resetData so the indicator reflects the new set of pages.
        if (isHideNumbers) {
            pagerTabNoNumber.updateIndicator();
        } else {
            pagerTab.updateIndicator();
        }
        // The bar exists only in CHOOSE mode. For a non-empty list it is rebuilt for whichever
        // page is current, which may not be page 0.
        if (mode == Mode.CHOOSE) {
            if (dataBeans == null || dataBeans.isEmpty()) {
                rlChooseAll.setVisibility(GONE);
            } else {
                rlChooseAll.setVisibility(VISIBLE);
                resetChooseView(dataBeans.get(viewpager.getCurrentItem()).getClientUIBeans());
            }
        } else {
            rlChooseAll.setVisibility(GONE);
        }
        // Repeats the constructor's rule, so with numbers hidden neither strip shows after an
        // update.
        if (isHideNumbers) {
            pagerTab.setVisibility(GONE);
            pagerTabNoNumber.setVisibility(GONE);
        }
    }

    @Override
    public void loadMoreData(List<IClientUiBean> iClientUiBeans, Label labelSelected) {
        //no support
    }

    @Override
    public void loadMoreFinish() {
        //no support
    }

    @Override
    public void noMoreData() {
        //no support
    }

    @Override
    public void clearDevList() {
        //no support
    }

    @Override
    public void setCategoryControlView(View view) {
        adapter.setCategoryControlView(view);
    }

    @Override
    public void setTabBackgroundColor(int backgroundColor) {
        pagerTab.setBackgroundColor(backgroundColor);
    }

    @Override
    public void hideLabels() {
        adapter.setHideLabels();
    }

    @Override
    public void showVerifyBtn() {
        adapter.showVerifyBtn();
    }

    @Override
    public void showEditName() {
        adapter.showEditName();
    }

    @Override
    public void hideUnAreaLabel() {
        adapter.hideUnAreaLabel();
    }

    @Override
    public void hideDefaultItemClick() {
        adapter.hideDefaultItemClick();
    }

    @Override
    public void hideArea() {
        adapter.hideArea();
    }

    @Override
    public void hideNumber() {
        // Only sets the flag. The next updateData then hides both strips, since its final block
        // checks this flag.
        isHideNumbers = true;
    }

    @Override
    public void hideTagsAll() {
        isHideNumbers = true;
        pagerTab.setVisibility(GONE);
        pagerTabNoNumber.setVisibility(GONE);
    }

    @Override
    public void isShowLoadingView(boolean isShow) {
        showLoading = isShow;
        // Skipped before any data arrives, because resetChooseView needs the current page's list.
        // The flag still takes effect on the next rebuild.
        if (dataBeans != null && dataBeans.size() > 0){
            resetChooseView(dataBeans.get(viewpager.getCurrentItem()).getClientUIBeans());
        }
    }

    @Override
    public void stopLoadingListener(OnClickListener onClickListener) {
        stopLoadingListener = onClickListener;
    }

    @Override
    public void setClickAble(boolean clickAble) {
        //no support
    }

    @Override
    public void setVerifyButtonText(String text) {
        this.verifyButton = text;
        adapter.setVerifyButtonText(text);
    }

    @Override
    public void setAreaId(long areaId) {
        mAreaId = areaId;
    }

    @Override
    public void setOnDevErrorIconListener(OnErrorDevListener onDevErrorIconListener) {
        adapter.setOnDevErrorIconListener(onDevErrorIconListener);
    }

    @Override
    public void setOnChooseModeDevListener(OnChooseModeDevListener onChooseModeDevListener) {
        this.chooseModeDevListener = onChooseModeDevListener;
    }

    @Override
    public void setOnDeleteModeDevListener(OnDeleteModeDevListener onDeleteModeDevListener) {
        adapter.setDeleteModeDevListener(onDeleteModeDevListener);
    }

    @Override
    @Deprecated
    public void setOnLabelClickListener(OnLabelClickListener labelClickListener) {
        adapter.setLabelClickListener(labelClickListener);
    }

    @Override
    @Deprecated
    public void setDataAndNotifyChanged(CategoryUIDataBean categoryUIDataBean) {

    }

    @Override
    public void setEditNameListener(OnEditNameListener iEditNameListener) {
        adapter.setEditNameListener(iEditNameListener);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        adapter.setItemClickListener(onItemClickListener);
    }

    @Override
    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        adapter.setSwitchListener(onSwitchListener);
    }

    @Override
    public void setOnVerifyAreaListener(OnVerifyAreaListener onVerifyAreaListener) {
        adapter.setVerifyAreaListener(onVerifyAreaListener);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        adapter.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * Rebuilds the bottom bar for one page: loading state, chosen count, Next label and
     * clickability, and the page's all-chosen flag.
     */
    private void resetChooseView(List<IClientUiBean> iClientUiBeans) {
        if (mode != Mode.CHOOSE) {
            return;
        }
        // Loading state: the tip shows loading text, Next becomes a clickable stop button,
        // select-all is hidden and the adapter disables clicks on the current page. The count is
        // not computed.
        if (showLoading){
            pb.setVisibility(VISIBLE);
            tvChooseTip.setText(R.string.ty_lighting_loading_device);
            tvChooseTip.setTextColor(getResources().getColor(R.color.bg_blue));
            tvNext.setText(R.string.ty_lighting_stop_loading);
            tvNext.setBackgroundResource(R.drawable.lighting_rec_fill_blue);
            tvNext.setClickable(true);
            ivChooseAll.setVisibility(GONE);
            adapter.setClickAble(viewpager.getCurrentItem(),false);
            return;
        }

        // Undoes what the loading branch changed, because loading may have just been switched off.
        adapter.setClickAble(viewpager.getCurrentItem(),true);
        ivChooseAll.setVisibility(VISIBLE);
        pb.setVisibility(GONE);
        tvChooseTip.setText(R.string.dev_choose_all);
        tvChooseTip.setTextColor(getResources().getColor(R.color.txt_black));

        int currentItem = viewpager.getCurrentItem();
        int chooseCount = 0;
        for (IClientUiBean unit : iClientUiBeans) {
            if (unit.isChoose()) {
                chooseCount++;
            }
        }
        // Default label is "next", overridden by verifyButton when it is set. The area case below
        // ignores both and uses "add".
        String str = activityWeakReference.get().getResources().getString(R.string.next);
        if (!TextUtils.isEmpty(verifyButton)) {
            str = verifyButton;
        }
        // With items chosen the button is blue, clickable and shows the count, for example 3
        // chosen gives "Next (3)". With none chosen it is gray, not clickable and shows no count.
        if (chooseCount > 0) {
            tvNext.setBackgroundResource(R.drawable.lighting_rec_fill_blue);
            tvNext.setClickable(true);
            if (mAreaId != -1) {
                tvNext.setText(activityWeakReference.get().getString(R.string.add) + " (" + chooseCount + ")");
            } else {
                tvNext.setText(str + " (" + chooseCount + ")");
            }
        } else {
            tvNext.setBackgroundResource(R.drawable.lighting_round_rec_fill_gray);
            tvNext.setClickable(false);
            if (mAreaId != -1) {
                tvNext.setText(activityWeakReference.get().getString(R.string.add));
            } else {
                tvNext.setText(str);
            }
        }

        // This is the adapter's own list, changed in place, so the select-all handler reads this
        // page's flag from it on the next click.
        List<Boolean> chooseAll = adapter.getChooseAll();
        // An empty list counts as all chosen (0 == 0), so it shows the chosen icon. The isEmpty
        // check only avoids writing into an empty flag list, and currentItem must otherwise be a
        // valid index.
        if (chooseCount == iClientUiBeans.size()) {
            if (!chooseAll.isEmpty()) {
                chooseAll.set(currentItem, true);
            }
            ivChooseAll.setImageResource(R.drawable.dev_choose);
        } else {
            if (!chooseAll.isEmpty()) {
                chooseAll.set(currentItem, false);
            }
            ivChooseAll.setImageResource(R.drawable.dev_unchoose);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.i(TAG, "onDetachedFromWindow");
        // Lets the adapter release its page views whenever this view leaves the window,
        // independent of any destroy call from the host.
        if (adapter != null){
            adapter.onDestroyView();
        }
    }

    @Override
    public void setPagePosition(int position) {
        // Changing the page fires onPageSelected, which rebuilds the bar for the new page.
        viewpager.setCurrentItem(position);
    }
}
