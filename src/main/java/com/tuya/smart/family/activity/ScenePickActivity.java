/*
 * Loads its layout and sets up a ViewPager of SceneListFragment pages with tabs, then asks
 * ScenePickPresenter for the member's scene rights. The manual and smart lists arrive through
 * separate callbacks. Each refills its own list and re-feeds every attached page. The activity is
 * each page's selection listener and writes each check into its bean, so mManual and mSmart hold
 * the state that is saved. Saving merges both lists and keeps the beans with isAuth set. It then
 * either returns their rule ids (pick mode) or saves them through the presenter.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tuya.smart.family.R;
import com.tuya.smart.family.adapter.SceneAdapter;
import com.tuya.smart.family.adapter.ScenePagerAdapter;
import com.tuya.smart.family.fragment.SceneListFragment;
import com.tuya.smart.family.presenter.ScenePickPresenter;
import com.tuya.smart.family.view.IScenePickView;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene rights of a member (extras "homeId", "memberId"): two tabs, the manual scenes and the
 * automations, each a list with a check per scene; saving keeps the checked ones. With extra "pick"
 * (a member being added or linked) the checked scenes go back to the caller as "ruleIds" instead.
 */
public class ScenePickActivity extends AppCompatActivity implements IScenePickView, SceneAdapter.OnSelectionChangeListener {
    private ScenePickPresenter mPresenter;
    /**
     * Final and refilled in place, so a page fed earlier still holds the same list object as later
     * loads.
     */
    private final List<SceneAuthBean> mManual = new ArrayList<>();
    private final List<SceneAuthBean> mSmart = new ArrayList<>();
    private long mHomeId;
    private long mMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHomeId = getIntent().getLongExtra("homeId", 0L);
        mMemberId = getIntent().getLongExtra("memberId", 0L);
        setContentView(R.layout.family_activity_scene_pick);
        // Pages the pager adds get the scenes loaded so far; later loads reach them through feedPages().
        getSupportFragmentManager().addFragmentOnAttachListener((fm, fragment) -> {
            if (fragment instanceof SceneListFragment) {
                feed((SceneListFragment) fragment);
            }
        });
        ViewPager pager = findViewById(R.id.family_scene_pager);
        // The attach listener is registered before the adapter is set, so pages the pager creates
        // are fed as they attach.
        pager.setAdapter(new ScenePagerAdapter(this, getSupportFragmentManager(), this));
        ((TabLayout) findViewById(R.id.family_scene_tabs)).setupWithViewPager(pager);
        mPresenter = new ScenePickPresenter(this, this);
        findViewById(R.id.family_scene_save).setOnClickListener(v -> {
            List<SceneAuthBean> checked = new ArrayList<>();
            // Manual scenes come first, then automations. The returned ids keep that order.
            List<SceneAuthBean> all = new ArrayList<>(mManual);
            all.addAll(mSmart);
            for (SceneAuthBean bean : all) {
                if (bean.isAuth()) {
                    checked.add(bean);
                }
            }
            if (getIntent().getBooleanExtra("pick", false)) {
                // For example, manual [a checked, b] and smart [c checked] give {"a", "c"}. With
                // nothing checked, the array is empty.
                String[] ids = new String[checked.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = checked.get(i).getRuleId();
                }
                setResult(RESULT_OK, new Intent().putExtra("ruleIds", ids));
                finish();
                return;
            }
            mPresenter.saveSceneAuthData(mHomeId, mMemberId, checked);
        });
        mPresenter.reqSceneData(mHomeId, mMemberId);
    }

    private void feed(SceneListFragment page) {
        // Pages restored by the FragmentManager did not pass through the pager's getItem.
        page.setOnSelectionChangeListener(this);
        // The page's isManual decides which of the two lists it shows.
        page.setScenes(page.isManual() ? mManual : mSmart);
    }

    /**
     * Runs after each load. Pages not attached yet are fed by the attach listener instead.
     */
    private void feedPages() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SceneListFragment) {
                feed((SceneListFragment) fragment);
            }
        }
    }

    @Override
    public void onSelectionChange(SceneAuthBean bean, boolean selected) {
        // Changes the bean in place. The save handler reads isAuth from these same beans.
        bean.setAuth(selected);
    }

    @Override
    public void onGetSceneManualData(List<SceneAuthBean> list) {
        mManual.clear();
        mManual.addAll(list);
        feedPages();
    }

    @Override
    public void onGetSceneSmartData(List<SceneAuthBean> list) {
        mSmart.clear();
        mSmart.addAll(list);
        feedPages();
    }

    @Override
    public void onReqSceneDataFailed(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveSceneDataSuc(List<SceneAuthBean> list) {
        // Finishes with only RESULT_OK. The saved list from the presenter is not passed on.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSaveSceneDataFailed(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
