/*
 * Shows the child areas of one parent area, lets the user pick one and lets them add a new one at
 * the same level. onCreate reads the level type, sets the title, empty icon and views, and creates
 * the presenter. It then fetches the list from the presenter, finds the row matching the
 * preselected id and feeds the rows to the inner adapter. Tapping a row or the confirm button
 * passes that row's id and name to the presenter's selectArea. The add button opens a name dialog
 * that calls createArea, and updateAreaList reloads the rows. mCheckPosition and selectedId are
 * shared between the activity and its adapter.
 */
package com.tuya.smart.lighting.widget.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.lighting.widget.device.presenter.SelectAreaPresenter;
import com.tuya.smart.lighting.widget.device.view.ISelectAreaView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DensityUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuya.smart.widget.R;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域页
 */
public class SelectAreaActivity extends BaseActivity implements ISelectAreaView {
    /**
     * Rows shown by the adapter and indexed by mCheckPosition. A null result from the presenter is
     * replaced with an empty list, so later size and isEmpty calls never see null.
     */
    private List<SimpleAreaBean> mAreaList;//展示的区域数据
    private RecyclerView mRcv_areas;
    private SelectAreaAdapter mSelectAreaAdapter;
    private LinearLayout mEmptyView;
    private SelectAreaPresenter mPresenter;
    private ImageView mEmptyImageView;

    /**
     * Parent whose children are listed, read from PARENT_AREA_ID with a default of 0. It is also
     * passed to createArea, so new areas go under the same parent.
     */
    private long mAreaId;
    public static final String SELECT_AREA_ID = "select_area_id";
    public static final String PARENT_AREA_ID = "parent_area_id";
    public static final String EXTRA_AREA_NAME = "areaName";
    public static final String TYPE = "type";
    public static final int TYPE_AREA = 0;
    public static final int TYPE_FLOOR = 1;
    public static final int TYPE_BUILDING = 2;
    /**
     * Level read from the TYPE extra. TYPE_AREA selects the third-level title and icon, TYPE_FLOOR
     * the second-level ones, and any other value the first-level ones.
     */
    private long mType = TYPE_AREA;
    /**
     * Index of the highlighted row, starting at 0. If no id matches, the first row is scrolled to
     * and is the one the confirm button sends.
     */
    private int mCheckPosition;
    /**
     * Id to highlight. At 0, which is the default when the extra is absent, the check mark stays
     * hidden even on the row at mCheckPosition. A row tap sets it to -1, which lets the mark show.
     */
    public long selectedId;

    /**
     * The calls run in this order because initMenu and initView read mType set by init, and
     * initData needs the views from initView and the presenter from initPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lighting_activity_select_area);
        init();
        initStatusBar();
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initData();
    }

    private void init() {
        mType = getIntent().getIntExtra(TYPE, TYPE_AREA);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#E9F0F3"));
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mAreaId = intent.getLongExtra(PARENT_AREA_ID, 0L);
        mAreaList = mPresenter.getAreaList(mAreaId);
        selectedId = intent.getLongExtra(SELECT_AREA_ID, 0);
        if (mAreaList == null){
            mAreaList = new ArrayList<>();
        }
        // Finds the row whose id equals selectedId, e.g. ids 5, 7, 9 with selectedId 7 give
        // mCheckPosition 1. With duplicate ids the last match wins, and with no match the position
        // keeps its current value.
        for (int i = 0; i < mAreaList.size(); i++) {
            SimpleAreaBean areaBean = mAreaList.get(i);
            if (areaBean.getAreaId() == selectedId) {
                mCheckPosition = i;
            }
        }
        mSelectAreaAdapter = new SelectAreaAdapter();
        mRcv_areas.setAdapter(mSelectAreaAdapter);
        mSelectAreaAdapter.updateData(mAreaList);
        mRcv_areas.scrollToPosition(mCheckPosition);
        if (mAreaList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void initMenu() {
        if (mType == TYPE_AREA) {
            setTitle(getString(R.string.cl_third_level_title));
        }else if (mType == TYPE_FLOOR){
            setTitle(getString(R.string.cl_second_level_title));
        }else{
            setTitle(getString(R.string.cl_first_level_title));
        }

        setDisplayHomeAsUpEnabled();

        TextView rightText = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddAreaDialog();
            }
        });
        rightText.setText(R.string.add);
    }

    private void showAddAreaDialog() {
        String areaType = "";
        if (mType == TYPE_AREA) {
            areaType = getString(R.string.cl_third_level_title);
        }else if (mType == TYPE_FLOOR){
            areaType = getString(R.string.cl_second_level_title);
        }else{
            areaType = getString(R.string.cl_first_level_title);
        }
        FamilyDialogUtils.showInputDialog(SelectAreaActivity.this, areaType, "", "", "", new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onConfirm(String content) {
                // Blank input shows a toast and keeps the name from reaching the presenter.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.shortToast(getApplicationContext(), R.string.lighting_area_name_not_empty);
                    return false;
                }
                mPresenter.createArea(mAreaId,content);
                return false;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The presenter is told only after the default back handling has run.
        mPresenter.onBack();
    }

    private void initView() {
        mRcv_areas = findViewById(R.id.rcv_areas);
        mEmptyImageView = findViewById(R.id.iv_no_available_area_empty_icon);
        mEmptyView = findViewById(R.id.rl_empty_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRcv_areas.setLayoutManager(linearLayoutManager);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check keeps the confirm button from indexing past an empty or shortened
                // list.
                if (mAreaList != null && mAreaList.size() > mCheckPosition) {
                    SimpleAreaBean areaBean = mAreaList.get(mCheckPosition);
                    mPresenter.selectArea(areaBean.getAreaId(),areaBean.getName());
                }
            }
        });
        if (mType == TYPE_AREA) {
            mEmptyImageView.setImageResource(R.drawable.no_area_third_level_icon);
        }else if (mType ==TYPE_FLOOR){
            mEmptyImageView.setImageResource(R.drawable.no_area_second_level_icon);
        }else{
            mEmptyImageView.setImageResource(R.drawable.no_area_first_level_icon);
        }
    }


    private void initPresenter() {
        mPresenter = new SelectAreaPresenter(this,this);
    }

    @Override
    protected String getPageName() {
        return SelectAreaActivity.class.getName();
    }


    /**
     * updateData copies the entries into the adapter's own list, so changes to the passed list
     * appear only after another updateData call.
     */
    public class SelectAreaAdapter extends RecyclerView.Adapter<SelectAreaViewHolder> {
        public List<SimpleAreaBean> datas = new ArrayList<>();

        public void updateData(List<SimpleAreaBean> data) {
            this.datas.clear();
            this.datas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public SelectAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(SelectAreaActivity.this, R.layout.lighting_item_area, null);
            return new SelectAreaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectAreaViewHolder holder, final int position) {
            final SimpleAreaBean areaBean = datas.get(position);
            holder.tv_area_name.setText(areaBean.getName());
            holder.tv_area_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap moves the highlight and sets selectedId to -1 so the check mark shows.
                    // It then redraws all rows and reports the row's id and name to the presenter
                    // at once, without waiting for confirm.
                    mCheckPosition = position;
                    selectedId = -1L;
                    notifyDataSetChanged();
                    if (mAreaList != null && mAreaList.size() > mCheckPosition) {
                        SimpleAreaBean areaBean = mAreaList.get(mCheckPosition);
                        mPresenter.selectArea(areaBean.getAreaId(),areaBean.getName());
                    }
                }
            });

            if (mCheckPosition == position) {
                if (selectedId == 0) {
                    holder.iv_check.setVisibility(View.GONE);
                } else {
                    holder.iv_check.setVisibility(View.VISIBLE);
                    holder.iv_check.setColorFilter(getResources().getColor(R.color.uispecs_primary_color));
                }
            } else {
                holder.iv_check.setVisibility(View.GONE);
            }

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // A row inflated with a null parent may have no layout params yet, so a full-width,
            // wrap-content set is created.
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Only the last row gets a 68dp bottom margin, converted to pixels. Other rows are
            // reset to 0 because a recycled holder may still carry that margin.
            if (position == datas.size() - 1) {
                layoutParams.bottomMargin = DensityUtil.dip2px(getApplicationContext(), 68);
            } else {
                layoutParams.bottomMargin = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }


    /**
     * Reloads the children of mAreaId and repeats initData's matching, adapter refresh, scroll and
     * empty-view toggle, reusing the existing adapter.
     */
    @Override
    public void updateAreaList() {
        mAreaList = mPresenter.getAreaList(mAreaId);
        if (mAreaList == null){
            mAreaList = new ArrayList<>();
        }
        for (int i = 0; i < mAreaList.size(); i++) {
            SimpleAreaBean areaBean = mAreaList.get(i);
            if (areaBean.getAreaId() == selectedId) {
                mCheckPosition = i;
            }
        }
        mSelectAreaAdapter.updateData(mAreaList);
        mRcv_areas.scrollToPosition(mCheckPosition);
        if (mAreaList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the row's name text and check icon so binding does not look them up again.
     */
    public static class SelectAreaViewHolder extends RecyclerView.ViewHolder {
        TextView tv_area_name;
        ImageView iv_check;

        public SelectAreaViewHolder(View itemView) {
            super(itemView);
            tv_area_name = itemView.findViewById(R.id.tv_area_name);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
