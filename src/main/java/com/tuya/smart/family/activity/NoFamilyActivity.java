/*
 * Builds a hint and a create button in code, then leaves the work to NoFamilyPresenter, which
 * answers through the INoFamilyView methods below. When a home is created, the family service's
 * current family is switched to it. A failure shows the error text as a toast. Invitation dialogs
 * are opened when the presenter asks for them. After a reject succeeds, or the user leaves the
 * dialog unanswered, the activity asks the presenter again with showInvitationDialog(true).
 */
package com.tuya.smart.family.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.api.listener.InvitationResultListener;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.presenter.NoFamilyPresenter;
import com.tuya.smart.family.view.INoFamilyView;
import com.tuya.smart.family.widget.InvitationDialog;

/**
 * The page of a user with no family (route no_family): the invitations waiting are offered one at
 * a time; a button creates a home with the default name, which becomes the current family.
 */
public class NoFamilyActivity extends Activity implements INoFamilyView {
    private NoFamilyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText(com.tuya.smart.family.R.string.family_no_family_tip);
        Button create = new Button(this);
        create.setText(com.tuya.smart.family.R.string.family_create_default_home);
        root.addView(tip);
        root.addView(create);
        setContentView(root);
        // The presenter is created before the listener is set. The lambda reads mPresenter only
        // when the button is clicked.
        mPresenter = new NoFamilyPresenter(this, this);
        create.setOnClickListener(v -> mPresenter.createDefaultFamily());
    }

    @Override
    public void createSuc(FamilyBean familyBean) {
        // The family service is found by its interface name. The new home's id and name become the
        // current family, which the family service then spreads to its watchers.
        AbsFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        service.shiftCurrentFamily(familyBean.getHomeId(), familyBean.getFamilyName());
    }

    @Override
    public void createFail(String error, String errorCode) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInvitationDialog(FamilyBean waitingFamily) {
        InvitationDialog.newBuilder().with(this).homeId(waitingFamily.getHomeId()).homeName(waitingFamily.getFamilyName())
                .listener(new InvitationResultListener() {
                    @Override
                    public void onAcceptSuccess(long homeId) {
                    }

                    @Override
                    public void onAcceptFailed(long homeId) {
                    }

                    @Override
                    public void onRejectSuccess(long homeId) {
                        mPresenter.showInvitationDialog(true);
                    }

                    @Override
                    public void onRejectFailed(long homeId) {
                    }

                    @Override
                    public void onDoNothing() {
                        mPresenter.showInvitationDialog(true);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the activity goes away, after the framework's own teardown.
        mPresenter.onDestroy();
    }
}
