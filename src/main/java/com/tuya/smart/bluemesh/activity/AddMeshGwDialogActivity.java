/*
 * Parses the scanned gateway from the data extra, builds its presenter and opens the Wi-Fi chooser
 * straight away, with no mesh check first. The presenter swaps fragments through
 * addFragmentWithDefaultAnimation and closes the page through finishActivity.
 */
package com.tuya.smart.bluemesh.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.presenter.AddMeshGwDialogPresenter;
import com.tuya.smart.bluemesh.util.MeshConfigData;
import com.tuya.smart.bluemesh.view.IAddMeshGwDeviceDialogView;

/**
 * The free scan's mesh gateway dialog (route "meshGwDialogConfig", "data" the scanned gateway):
 * the gateway's Wi-Fi network, then its binding into the home's mesh. Returns "devId" and
 * "config_id".
 */
public class AddMeshGwDialogActivity extends BaseActivity implements IAddMeshGwDeviceDialogView {
    private AddMeshGwDialogPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluemesh_activity_gw_dialog);
        mPresenter = new AddMeshGwDialogPresenter(this, this,
                MeshConfigData.parseSearchBeans(getIntent().getStringExtra("data"), false));
        mPresenter.showWifiChooseFragment();
    }

    @Override
    public void finishActivity(Intent data, boolean isSuccess) {
        setResult(isSuccess ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void addFragmentWithDefaultAnimation(Fragment fragment) {
        // Replaces any fragment in the container and allows state loss, so a commit after saved
        // state does not throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_gw_dialog_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the presenter's finishConfig with false and an empty string instead of
        // closing the page directly.
        mPresenter.finishConfig(false, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
