/*
 * Lets the user pick one of three control modes for a home: smart, local or cloud. It loads the
 * HomeBean for the id passed in the intent and marks the row that matches the stored mode. Each
 * row's click clears all marks, marks that row, saves the mode through ControlWaysPresenter and
 * records the mode's label. When back is pressed, the label goes back to the caller as the
 * new_control_mode extra with RESULT_OK.
 */
package com.tuya.smart.family.lighting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.lighting.sdk.enums.ControlModeEnum;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ControlWaysActivity extends BaseActivity implements IControlWaysView{
    /**
     * Intent extra that carries the home id; read in getbean.
     */
    public static final String HOME_ID = "home_id";
    /**
     * Result codes handed to transform, one per mode. The presenter's success handler also uses
     * Control_Way_Intelligence.
     */
    public final static int Control_Way_Intelligence = 9999;
    public final static int Control_Way_Local = 9998;
    public final static int Control_Way_Cloud = 9997;
    private ControlWaysPresenter mcontrolwayspresenter;
    private LinearLayout ll_intelligence_control_way;
    private LinearLayout ll_local_control_way;
    private HomeBean mhomeBean;
    private LinearLayout ll_cloud_control_way;
    private ImageView iv_intelligence_control_way;
    private ImageView iv_local_control_way;
    private ImageView iv_cloud_control_way;
    /**
     * Filled by addlist in the order smart, local, cloud. Each click clears every icon in this
     * list before marking one.
     */
    private List<ImageView> control_list=new ArrayList<>();
    /**
     * Built up by clicks and returned on back. Only the last click's label remains, because
     * putExtra replaces the value under the same key.
     */
    private Intent mResult = new Intent();
    private int mResultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tuya.smart.family.R.layout.activity_control_ways);
        // Order matters here. getbean must run before updatepicture reads mhomeBean. initView must
        // assign the icon fields before addlist copies them into control_list. addlist must run
        // before any click, so the clear loop walks real views rather than nulls.
        getbean();
        initToolbar();
        initView();
        initData();
        addlist();
        updatepicture();
        choosecontrolway();

    }

    private void addlist() {
        control_list.add(iv_intelligence_control_way);
        control_list.add(iv_local_control_way);
        control_list.add(iv_cloud_control_way);
    }

    private void choosecontrolway() {
        transform(ll_local_control_way,iv_local_control_way, ControlWaysPresenter.CONTROL_WAYS_LOCAL,com.tuya.smart.family.R.string.ty_family_control_local,Control_Way_Local, ControlModeEnum.LOCAL);
        transform(ll_intelligence_control_way,iv_intelligence_control_way,ControlWaysPresenter.CONTROL_WAYS_INTELLIGENCE,com.tuya.smart.family.R.string.ty_family_control_smart,Control_Way_Intelligence, ControlModeEnum.SMART);
        transform(ll_cloud_control_way,iv_cloud_control_way,ControlWaysPresenter.CONTROL_WAYS_CLOUD,com.tuya.smart.family.R.string.ty_family_control_cloud,Control_Way_Cloud, ControlModeEnum.REMOTE);
    }

    /**
     * Marks the icon whose mode equals the home's stored control mode; for example, a stored
     * "local" checks the local row. Any other stored string leaves all three rows unmarked.
     */
    private void updatepicture() {
        if (mhomeBean!=null){
            if (mhomeBean.getControlMode().equals("remote")){
                initpicture(iv_cloud_control_way);
            }else if (mhomeBean.getControlMode().equals(ControlWaysPresenter.CONTROL_WAYS_INTELLIGENCE)){
                initpicture(iv_intelligence_control_way);
            }else if (mhomeBean.getControlMode().equals(ControlWaysPresenter.CONTROL_WAYS_LOCAL)){
                initpicture(iv_local_control_way);
            }
        }
    }

    private void getbean() {
        mcontrolwayspresenter = new ControlWaysPresenter(this, this);
        // With no extra (a project not created yet), homeId is 0: updatepicture and the click
        // handlers skip the null mhomeBean, and the chosen label is only returned.
        long homeId = getIntent().getLongExtra(HOME_ID, 0);
        mhomeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
    }

    private void initpicture(ImageView iv_choose_control_way) {
        // Tints the confirm drawable with a fixed color so the chosen row stands out.
        iv_choose_control_way.setColorFilter(-16776961);
        iv_choose_control_way.setImageDrawable(getResources().getDrawable(com.tuya.smart.family.R.drawable.family_confirm));
    }

    /**
     * Example: tapping the local row clears all three icons, checks the local icon, saves
     * ControlModeEnum.LOCAL for the home and puts the ty_family_control_local string into mResult.
     */
    private void transform(LinearLayout ll_which_control_way, ImageView iv_which_control_way,String name,int stringsresource, int results,ControlModeEnum controlModeEnum){
        ll_which_control_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                for(ImageView imageView:control_list){
                                    imageView.setImageDrawable(null);
                                }
                                iv_which_control_way.setColorFilter(-16776961);
                                iv_which_control_way.setImageDrawable(getResources().getDrawable(com.tuya.smart.family.R.drawable.family_confirm));
                //记录控制方式
                if (mhomeBean != null) {
                    // The save runs asynchronously, so the icon and the label change before the
                    // server answers.
                    mcontrolwayspresenter.savecontrolways(controlModeEnum,mhomeBean);
                }
                mResult.putExtra("new_control_mode", getResources().getString(stringsresource));
                mResultCode = results;
            }
        });
    }

    private void initView() {
        iv_intelligence_control_way =  findViewById(com.tuya.smart.family.R.id.iv_intelligence_control_way);
        ll_intelligence_control_way =  findViewById(com.tuya.smart.family.R.id.ll_control_ways_intelligence);
        iv_local_control_way =  findViewById(com.tuya.smart.family.R.id.iv_local_control_way);
        ll_local_control_way =  findViewById(com.tuya.smart.family.R.id.ll_local_control_ways);
        iv_cloud_control_way  =  findViewById(com.tuya.smart.family.R.id.iv_cloud_control_way);
        ll_cloud_control_way =  findViewById(com.tuya.smart.family.R.id.ll_cloud_control_way);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void savecontrolways() {

    }

    @Override
    public void onBackPressed() {
        //返回数值
        setResult(Activity.RESULT_OK, mResult);
        finish();
    }

    private void initData() {
        setDisplayHomeAsUpEnabled();
        setTitle(getResources().getString(com.tuya.smart.family.R.string.control_ways));

    }

    /**
     * context must be an Activity, because it is cast to start the screen for a result.
     * requestcode comes back in the caller's onActivityResult.
     */
    public static void actionStartResult(Context context, long home_id, int requestcode){
        Intent intent=new Intent(context,ControlWaysActivity.class);
        intent.putExtra(HOME_ID,home_id);
        ((Activity)context).startActivityForResult(intent,requestcode);
    }
}
