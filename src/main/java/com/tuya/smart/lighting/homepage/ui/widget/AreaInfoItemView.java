/*
 * Shows one area card with its name, an icon chosen by level and switch state, an on/off switch
 * and a brightness slider. Areas of type 2 get a reduced card with the switch, brightness row and
 * abnormal-device count hidden. The style given to the constructor picks one of two layouts before
 * any views are looked up. setData binds an AreaBeanWrapper and sets new listeners on every call.
 * On release, the slider writes the new brightness back into the wrapper, and both the slider and
 * the switch report to the AreaInfoListener set through setListener. Brightness 0 is always shown
 * and reported as 1.
 */
package com.tuya.smart.lighting.homepage.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.homepage.ui.R;
import com.tuya.smart.lighting.sdk.area.StandardDpsHelper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.uispecs.component.progress.ColorSeekBar;
import com.tuya.smart.uispecs.component.util.ViewUtil;
import com.tuya.smart.utils.DensityUtil;

public class AreaInfoItemView extends FrameLayout {

    private TextView areaNameTv;
    private TextView sceneNameTv;
    private ColorSeekBar brightnessSeekBar;
    /**
     * Chooses the layout in initView: 0 inflates the area card, any other value the ground card;
     * only the two-argument constructor with an int sets it.
     */
    private int style = 0;
    private SimpleDraweeView areaIconIv;
    private ImageView deviceSwitchIv;
    private TextView currentBrightnessTv;
    private TextView abnormalDeviceCountTv;
    private View rlBright;
    /**
     * Top margin of the icon as set in the layout, kept so setData can restore it after a type 2
     * area has changed it to 10dp.
     */
    private int areaIconTopMargin;

    /**
     * style is assigned before initView runs because initView reads it to choose the layout.
     */
    public AreaInfoItemView(@NonNull Context context, int style) {
        super(context);
        this.style = style;
        initView(context);
    }

    public AreaInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AreaInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view;
        //0 area
        //1 ground
        if (style == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_device_list_item1, this);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.lighting_homepage_ground_list_item, this);
        }

        // The card's top, left and right margins are cleared and only a dp_8 bottom gap is kept,
        // so cards stacked in a list are spaced by the bottom margin alone.
        View cvDevItem = view.findViewById(R.id.cv_dev_item);
        MarginLayoutParams params = (MarginLayoutParams) cvDevItem.getLayoutParams();
        params.topMargin = 0;
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_8);
        cvDevItem.setLayoutParams(params);


        areaIconIv = view.findViewById(R.id.iv_area_icon);
        deviceSwitchIv = view.findViewById(R.id.iv_dev_switch);
        areaNameTv = view.findViewById(R.id.tv_area_name);
        sceneNameTv = view.findViewById(R.id.tv_scene_name);
        brightnessSeekBar = view.findViewById(R.id.brightness_seek_bar);
        currentBrightnessTv = view.findViewById(R.id.current_brightness);
        abnormalDeviceCountTv = view.findViewById(R.id.abnormal_device_count);
        rlBright = view.findViewById(R.id.rl_bright);
        // Read straight after inflating, before any setData call can change it.
        areaIconTopMargin = ((MarginLayoutParams) areaIconIv.getLayoutParams()).topMargin;

        // setSplitTrack exists from API 21; turning it off draws the track unbroken under the
        // thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            brightnessSeekBar.setSplitTrack(false);
        }

    }

    /**
     * The wrapper last passed to setData; the switch click reads this field, so it always reports
     * the card's current data.
     */
    private AreaBeanWrapper areaBeanWrapper;

    public void setData(final AreaBeanWrapper areaBeanWrapper) {
        this.areaBeanWrapper = areaBeanWrapper;
        AreaBean areaBean = areaBeanWrapper.getAreaBean();
        areaNameTv.setText(areaBean.getName());
        // Each branch sets every visibility and the icon margin explicitly, so binding a view that
        // showed a type 2 area to another area restores the full card.
        if (areaBean.getType() == 2) {
            rlBright.setVisibility(GONE);
            deviceSwitchIv.setVisibility(GONE);
            ViewUtil.setViewGone(abnormalDeviceCountTv);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) areaIconIv.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(getContext(), 10);
            areaIconIv.setLayoutParams(params);
        } else {
            rlBright.setVisibility(VISIBLE);
            deviceSwitchIv.setVisibility(VISIBLE);
            ViewUtil.setViewVisible(abnormalDeviceCountTv);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) areaIconIv.getLayoutParams();
            params.topMargin = areaIconTopMargin;
            areaIconIv.setLayoutParams(params);
        }
        deviceSwitchIv.setImageResource(areaBeanWrapper.isSwitchOpen() ?
                R.drawable.lighting_icon_device_on :
                R.drawable.lighting_icon_device_off);
        // Level 1 uses the building icon, level 2 the floor icon and any other level the area
        // icon, each in its on or off form.
        if (areaBean.getLevel() == 1) {
            areaIconIv.setImageResource(areaBeanWrapper.isSwitchOpen() ?
                    R.drawable.lighting_homepage_building_on :
                    R.drawable.lighting_homepage_building_off);
        } else if (areaBean.getLevel() == 2) {
            areaIconIv.setImageResource(areaBeanWrapper.isSwitchOpen() ?
                    R.drawable.lighting_homepage_floor_on :
                    R.drawable.lighting_homepage_floor_off);
        } else {
            areaIconIv.setImageResource(areaBeanWrapper.isSwitchOpen() ?
                    R.drawable.lighting_homepage_area_on :
                    R.drawable.lighting_homepage_area_off);
        }
        // A brightness of 0 is shown as 1, so 0 gives progress 1 and "1%", while 57 gives 57 and
        // "57%".
        int light = areaBeanWrapper.getBrightness();
        brightnessSeekBar.setProgress(light == 0 ? 1 : light);
        currentBrightnessTv.setText((light == 0 ? 1 : light) + "%");

        // While dragging, only the label follows the thumb; the wrapper and listener hear of the
        // value once, on release.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentBrightnessTv.setText((progress == 0 ? 1 : progress) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The wrapper is updated before the listener is called, so the listener already
                // sees the new brightness; a release at 0 stores and reports 1.
                areaBeanWrapper.setBrightness(seekBar.getProgress() == 0 ? 1 : seekBar.getProgress());
                if (listener != null) {
                    listener.onSeekBarStopTracking(areaBeanWrapper, seekBar.getProgress() == 0 ? 1 : seekBar.getProgress());
                }
            }
        });

        deviceSwitchIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSwitchClick(AreaInfoItemView.this.areaBeanWrapper);
                }
            }
        });
    }

    private void setScene(AreaBeanWrapper areaBeanWrapper, AreaBean areaBean) {
        LightDefaultSceneType sceneType = StandardDpsHelper.getSceneType(areaBean);
        if (areaBeanWrapper.getAreaDpMode() == AreaDpMode.MODE_SCENE && sceneType != LightDefaultSceneType.NONE) {
            ViewUtil.setViewVisible(sceneNameTv);
            if (sceneType == LightDefaultSceneType.WORK) {
                sceneNameTv.setText(getContext().getResources().getString(R.string.lighting_homepage_ui_office));
            } else if (sceneType == LightDefaultSceneType.MEETING) {
                sceneNameTv.setText(getContext().getResources().getString(R.string.lighting_homepage_ui_meeting));
            } else if (sceneType == LightDefaultSceneType.SIESTA) {
                sceneNameTv.setText(getContext().getResources().getString(R.string.lighting_homepage_ui_lunch_break));
            } else if (sceneType == LightDefaultSceneType.OFF_DUTY) {
                sceneNameTv.setText(getContext().getResources().getString(R.string.lighting_homepage_ui_off_duty));
            }
        } else {
            ViewUtil.setViewGone(sceneNameTv);
        }
    }

    private AreaInfoListener listener;

    /**
     * Receives the actions of a card; onSeekBarStopTracking gets brightness already raised to at
     * least 1.
     */
    public interface AreaInfoListener {
        void onSeekBarStopTracking(AreaBeanWrapper areaBeanWrapper, int brightness);

        void onItemClick(AreaBeanWrapper areaBeanWrapper);

        void onItemLongClick(AreaBeanWrapper areaBeanWrapper);

        void onSwitchClick(AreaBeanWrapper areaBeanWrapper);
    }

    public void setListener(AreaInfoListener listener) {
        this.listener = listener;
    }
}
