package com.tuya.smart.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tuya.smart.family.presenter.ScenePickPresenter;
import com.tuya.smart.family.view.IScenePickView;
import com.tuya.smart.home.sdk.bean.scene.SceneAuthBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene rights of a member (extras "homeId", "memberId"): check boxes for the manual scenes,
 * then for the automations; saving keeps the checked ones. With extra "pick" (a member being added
 * or linked) the checked scenes go back to the caller as "ruleIds" instead.
 */
public class ScenePickActivity extends Activity implements IScenePickView {
    private ScenePickPresenter mPresenter;
    private LinearLayout mManual;
    private LinearLayout mSmart;
    private final List<SceneAuthBean> mScenes = new ArrayList<>();
    private long mHomeId;
    private long mMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHomeId = getIntent().getLongExtra("homeId", 0L);
        mMemberId = getIntent().getLongExtra("memberId", 0L);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mManual = new LinearLayout(this);
        mManual.setOrientation(LinearLayout.VERTICAL);
        mSmart = new LinearLayout(this);
        mSmart.setOrientation(LinearLayout.VERTICAL);
        Button save = new Button(this);
        save.setText(com.tuya.smart.family.R.string.save);
        root.addView(mManual);
        root.addView(mSmart);
        root.addView(save);
        setContentView(root);
        mPresenter = new ScenePickPresenter(this, this);
        save.setOnClickListener(v -> {
            List<SceneAuthBean> checked = new ArrayList<>();
            for (SceneAuthBean bean : mScenes) {
                if (bean.isAuth()) {
                    checked.add(bean);
                }
            }
            if (getIntent().getBooleanExtra("pick", false)) {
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

    private void show(LinearLayout list, List<SceneAuthBean> beans) {
        mScenes.addAll(beans);
        list.removeAllViews();
        for (SceneAuthBean bean : beans) {
            CheckBox box = new CheckBox(this);
            box.setText(bean.getName());
            box.setChecked(bean.isAuth());
            box.setOnCheckedChangeListener((b, checked) -> bean.setAuth(checked));
            list.addView(box);
        }
    }

    @Override
    public void onGetSceneManualData(List<SceneAuthBean> list) {
        mScenes.clear();
        show(mManual, list);
    }

    @Override
    public void onGetSceneSmartData(List<SceneAuthBean> list) {
        show(mSmart, list);
    }

    @Override
    public void onReqSceneDataFailed(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveSceneDataSuc(List<SceneAuthBean> list) {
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
