/*
 * Builds the area or device selection screen and links its list, confirm bar and empty state to an
 * IAreaSelectViewState host. The constructor inflates the layout first and then makes the adapter,
 * because the adapter attaches to the RecyclerView found in that layout. The bean list is shared
 * with the adapter, so setDate edits it in place and then notifies. Taps from the adapter update
 * the selected beans in single or multiple mode and are reported to the host. When scrolling stops
 * at the last row, the host is asked to load more.
 */
package com.tuya.smart.scene.action.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.AreaSelectAdapter;
import com.tuya.smart.scene.action.view.IAreaSelectViewState;
import com.tuya.smart.scene.base.bean.AreaSelectBean;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectViewStateController {
    private Context mContext;
    private AreaSelectAdapter mAreaSelectAdapter;
    private RecyclerView mRecyclerView;
    private View mBottomLayout;
    private TextView mConfirmView;
    private View mEmptyView;
    private TextView mEmptyListTipView;
    private SimpleDraweeView mSimpleDraweeView;
    /**
     * This same instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<AreaSelectBean> mAreaSelectBeans = new ArrayList<>();
    /**
     * Holds the selected beans in tap order, and each toggle reports this list to the host.
     */
    private List<AreaSelectBean> mChooseBean = new ArrayList<>();
    /**
     * Index of the single-choice selection, or -1 if none, and kept only in single mode.
     */
    private int mLastChoicePosition = -1;
    private IAreaSelectViewState mIAreaSelectViewState;
    private boolean isDeviceCategory;
    private boolean isMultipleChoice;
    private View inflate;
    private int source;

    public AreaSelectViewStateController(Context context, IAreaSelectViewState iAreaSelectViewState, boolean isDeviceCategory, int source) {
        this.mContext = context;
        this.mIAreaSelectViewState = iAreaSelectViewState;
        this.isDeviceCategory = isDeviceCategory;
        this.source = source;
        // Categories start in multiple-choice mode and other lists in single mode, until
        // setMultipleChoice changes it.
        isMultipleChoice = isDeviceCategory;
        initLayout();
        initAdapter();
    }

    private void initAdapter() {
        mAreaSelectAdapter = new AreaSelectAdapter(mContext);
        mAreaSelectAdapter.setParams(isDeviceCategory, source);
        mRecyclerView.setAdapter(mAreaSelectAdapter);
        mAreaSelectAdapter.setAreaBeans(mAreaSelectBeans);
        mAreaSelectAdapter.setClickListener(new AreaSelectAdapter.OnAreaClickListener() {
            @Override
            public void onCheckedStateChanged(AreaSelectBean areaSelectBean, int position) {
                // In single mode, checking row 2 gives last=2 and chosen=[b2]; checking row 5 next
                // unchecks the bean at 2 and sets last=5, then chosen is cleared and set to [b5].
                // Unchecking a row resets last to -1 and removes that bean.
                areaSelectBean.setChecked(!areaSelectBean.isChecked());
                if (areaSelectBean.isChecked()) {
                    if (!isMultipleChoice) {
                        if (mLastChoicePosition != -1) {
                            mAreaSelectBeans.get(mLastChoicePosition).setChecked(false);
                        }
                        mLastChoicePosition = position;
                        mChooseBean.clear();
                    }
                    mChooseBean.add(areaSelectBean);
                } else {
                    mLastChoicePosition = -1;
                    mChooseBean.remove(areaSelectBean);
                }
                mIAreaSelectViewState.toggleAreaBeanSelected(mChooseBean);
                // A full refresh is needed because up to two rows change their check mark.
                mAreaSelectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(AreaSelectBean areaSelectBean, int position) {
                // Categories are reported as a one-item selection and move straight on, type 0
                // areas open their child list, and type 1 items are chosen directly only when
                // source is 0.
                if (areaSelectBean == null) return;
                List<AreaSelectBean> beans = new ArrayList<>();
                if (isDeviceCategory) {
                    beans.add(areaSelectBean);
                    mIAreaSelectViewState.toggleAreaBeanSelected(beans);
                    mIAreaSelectViewState.gotoNextStep();
                    return;
                }
                if (areaSelectBean.getType() == 0) {
                    // The tag of a type 0 item must be an AreaBean, or this cast fails.
                    AreaBean currentAreaBean = (AreaBean) areaSelectBean.getTag();
                    mIAreaSelectViewState.gotoNextAreaList(currentAreaBean);
                } else {
                    if (source == 0) {
                        if (areaSelectBean.getType() == 1) {
                            beans.add(areaSelectBean);
                            mIAreaSelectViewState.toggleAreaBeanSelected(beans);
                            mIAreaSelectViewState.gotoNextStep();
                        }
                    }
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling stops. With an empty list, both the last
                // visible position and the item count minus one are -1, so it fires then too.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int lastVisbileItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        if (lastVisbileItem == mAreaSelectAdapter.getItemCount() - 1) {
                            mIAreaSelectViewState.onLoadMore();
                        }
                    }
                }
            }
        });
    }


    private void initLayout() {
        // Inflated with no parent, and the host places the view from getInflate; its own action
        // bar is hidden.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.scene_layout_select_area, null);
        inflate.findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.rv_list);
        mBottomLayout = inflate.findViewById(R.id.fl_bottom);
        mConfirmView = inflate.findViewById(R.id.tv_confirm);
        mEmptyView = inflate.findViewById(R.id.empty_layout);
        mEmptyListTipView = (TextView) inflate.findViewById(R.id.tv_empty_list_tip);
        mSimpleDraweeView = inflate.findViewById(R.id.no_device_icon);
        mEmptyListTipView.setText(mContext.getResources().getString(isDeviceCategory ? R.string.scene_empty_category_list_tip : R.string.scene_empty_device_list_tip));
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIAreaSelectViewState.onNextClick();
            }
        });
        // The confirm bar shows only for non-category lists whose source is not 0, matching the
        // rows that toggle on tap.
        mBottomLayout.setVisibility(isDeviceCategory || source == 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public View getInflate() {
        return inflate;
    }

    /**
     * When isShowMore is false, an empty list shows the empty view and returns, and a filled list
     * resets the selection and replaces the rows. When isShowMore is true, the rows are appended,
     * and a null or empty list only refreshes the view.
     */
    public void setDate(List<AreaSelectBean> dates, boolean isShowMore) {
        if (dates == null || dates.isEmpty()) {
            if (!isShowMore) {
                setEmptyView();
                return;
            }
        }
        if (!isShowMore) {
            mEmptyView.setVisibility(View.GONE);
            mBottomLayout.setVisibility(isDeviceCategory || source == 0 ? View.GONE : View.VISIBLE);
            mAreaSelectBeans.clear();
            mChooseBean.clear();
            mLastChoicePosition = -1;
        }
        if (dates != null) {
            mAreaSelectBeans.addAll(dates);
        }
        mAreaSelectAdapter.notifyDataSetChanged();
    }

    private void setEmptyView() {
        // Only the bottom bar and the empty view are changed, and the list view keeps its
        // visibility.
        mBottomLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void setEmptyListText(String tipText) {
        mEmptyListTipView.setText(tipText);
    }

    public void setEmptyIcon(int resId) {
        mSimpleDraweeView.setImageResource(resId);
    }

    public void setNextStepEnable(boolean enable) {
        mConfirmView.setEnabled(enable);
    }

    public void setEmptyViewVisible(boolean enable) {
        mEmptyView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 选中时的图标
     */
    public void setItemCheckedDrawable(int drawableRes) {
        // The adapter stores these styling values and applies them at the next bind, so call
        // notifyAdapter to restyle rows already on screen.
        mAreaSelectAdapter.setCheckedDrawable(drawableRes);
    }

    public void setItemUnCheckedDrawable(int drawableRes) {
        mAreaSelectAdapter.setUnCheckedDrawable(drawableRes);
    }

    public void setItemCardViewRadius(float cardViewRadius) {
        mAreaSelectAdapter.setCardViewRadius(cardViewRadius);
    }

    public void setItemCardViewBackgroundColor(int cardViewBackgroundColor) {
        mAreaSelectAdapter.setCardViewBackgroundColor(cardViewBackgroundColor);
    }

    public void setMultipleChoice(boolean multipleChoice) {
        // Switching modes does not change the current selection, and mLastChoicePosition is
        // updated only on taps made in single mode.
        isMultipleChoice = multipleChoice;
    }

    public void notifyAdapter() {
        mAreaSelectAdapter.notifyDataSetChanged();
    }
}
