/*
 * Binds one area entry in a RecyclerView list to its views and reports user actions to a
 * DeviceListListener supplied through setListener. setData fills the name, the level-dependent
 * icon, the scene label, the device counts, the quick switch and the brightness slider from an
 * AreaBeanWrapper. On every bind it registers fresh click, long-click, touch and slider listeners
 * that capture that wrapper and position. When the slider is released, the new brightness is
 * written back into the wrapper and passed to the listener. The slider is then disabled until a
 * 500 ms timer created once per holder re-enables it.
 */
package com.tuya.smart.lighting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.sdk.area.StandardDpsHelper;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.uispecs.component.progress.ColorSeekBar;
import com.tuya.smart.uispecs.component.util.ViewUtil;

public class NormalAreaViewHolder extends RecyclerView.ViewHolder {
    private final View deviceItemView;
    /**
     * Created once in the constructor and reused by every bind of this holder; its onFinish is the
     * only place that re-enables the slider after a drag.
     */
    private final CountDownTimer countDownTimer;
    protected final ImageView areaIconIv;
    protected final ImageView deviceSwitchIv;
    protected final TextView areaNameTv;
    protected final TextView sceneNameTv;
    protected final ColorSeekBar brightnessSeekBar;
    protected final TextView currentBrightnessTv;
    private final TextView abnormalDeviceCountTv;
    private final TextView totalDeviceTv;
    private final View brightnessLayout;
    private final TextView clientCountTv;
    /**
     * Stays null until setListener is called; every callback checks for null, so user actions are
     * ignored until a listener is set.
     */
    private AreaBeanListAdapter.DeviceListListener listener;
    private Context context;
    /**
     * Pixel sizes of dimension resources, truncated to int: 48dp at density 2.625 gives 126.0,
     * stored as 126.
     */
    private final int dp48;
    private final int dp40;

    public NormalAreaViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        deviceItemView = itemView.findViewById(R.id.cl_parent);
        areaIconIv = itemView.findViewById(R.id.iv_area_icon);
        deviceSwitchIv = itemView.findViewById(R.id.iv_dev_switch);
        areaNameTv = itemView.findViewById(R.id.tv_area_name);
        sceneNameTv = itemView.findViewById(R.id.tv_scene_name);
        brightnessSeekBar = itemView.findViewById(R.id.brightness_seek_bar);
        currentBrightnessTv = itemView.findViewById(R.id.current_brightness);
        abnormalDeviceCountTv = itemView.findViewById(R.id.abnormal_device_count);
        totalDeviceTv = itemView.findViewById(R.id.tv_total_device);
        brightnessLayout = itemView.findViewById(R.id.rl_bright);
        clientCountTv = itemView.findViewById(R.id.tv_client_count);


        // setSplitTrack was added in API 21, so older devices skip the call; false draws the track
        // through the thumb without a gap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            brightnessSeekBar.setSplitTrack(false);
        }
        // onTick is empty, so only onFinish matters and it runs about 500 ms after start().
        countDownTimer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                brightnessSeekBar.setEnabled(true);
            }
        };
        dp48 = (int) context.getResources().getDimension(R.dimen.dp_48);
        dp40 = (int) context.getResources().getDimension(R.dimen.dp_40);
    }

    public void setListener(AreaBeanListAdapter.DeviceListListener listener) {
        this.listener = listener;
    }

    /**
     * Called on each bind; it replaces every listener, so callbacks always report the wrapper and
     * position from the latest bind.
     */
    public void setData(final AreaBeanWrapper areaBeanWrapper, final int position) {
        final AreaBean area = areaBeanWrapper.getAreaBean();
        //area name
        if (TextUtils.isEmpty(area.getName())) {
            ViewUtil.setViewGone(areaNameTv);
        } else {
            ViewUtil.setViewVisible(areaNameTv);
            areaNameTv.setText(area.getName());
        }

        setAreaIcon(areaBeanWrapper);

        LightDefaultSceneType sceneType = StandardDpsHelper.getSceneType(area);
        // The scene label appears only when the wrapper is in scene mode and a scene type is set;
        // the WORK, MEETING, SIESTA and OFF_DUTY types each map to their own string.
        if (areaBeanWrapper.getAreaDpMode() == AreaDpMode.MODE_SCENE && sceneType != LightDefaultSceneType.NONE) {
            ViewUtil.setViewVisible(sceneNameTv);
            if (sceneType == LightDefaultSceneType.WORK) {
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_office));
            } else if (sceneType == LightDefaultSceneType.MEETING) {
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_meeting));
            } else if (sceneType == LightDefaultSceneType.SIESTA) {
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_lunch_break));
            } else if (sceneType == LightDefaultSceneType.OFF_DUTY) {
                sceneNameTv.setText(context.getResources().getString(R.string.lighting_homepage_ui_off_duty));
            }
        } else {
            ViewUtil.setViewGone(sceneNameTv);
        }
        //total device count
        totalDeviceTv.setVisibility(area.getClientCount() > 0 ? View.VISIBLE : View.GONE);
        // The count text is filled even while the view is hidden, for example with a client count
        // of 0.
        totalDeviceTv.setText(context.getResources().getString(R.string.lighting_homepage_normal_total_count, area.getClientCount()));
        //abnormal device count
        if (area.getErrorClientCount() > 0) {
            ViewUtil.setViewVisible(abnormalDeviceCountTv);
            abnormalDeviceCountTv.setText(context.getResources().getString(R.string.lighting_homepage_abnormal_total_count, area.getErrorClientCount()));
        } else {
            ViewUtil.setViewGone(abnormalDeviceCountTv);
        }
        // Type 3 shows only the client count and hides the total, abnormal and scene views set
        // just above, so this block must stay after them.
        if (area.getType() == 3) {
            //只有client count
            clientCountTv.setVisibility(View.VISIBLE);
            clientCountTv.setText(String.valueOf(area.getClientCount()));
            totalDeviceTv.setVisibility(View.GONE);
            abnormalDeviceCountTv.setVisibility(View.GONE);
            sceneNameTv.setVisibility(View.GONE);
        } else {
            clientCountTv.setVisibility(View.GONE);
        }
        if (area.getType() != 1) {
            areaNameTv.setCompoundDrawables(null, null, null, null);
        } else {
            // setCompoundDrawables draws with the drawable's own bounds, so setBounds is needed or
            // the icon has zero size; the touch handler below uses these bounds to find the tap
            // area.
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.lighting_homepage_edit_icon);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            areaNameTv.setCompoundDrawables(null, null, drawableRight, null);
        }
        //switch icon
        deviceSwitchIv.setVisibility(areaBeanWrapper.getAreaBean().getQuickSwitchStatus() == 1 ? View.VISIBLE : View.GONE);
        // The on or off icon follows isSwitchOpen, while visibility depends only on the quick
        // switch status.
        deviceSwitchIv.setImageDrawable(AppCompatResources.getDrawable(context,
                areaBeanWrapper.isSwitchOpen() ? R.drawable.lighting_icon_device_on_36 : R.drawable.lighting_icon_device_off_36));
        //开启快捷开关且type不为3时显示亮度
        brightnessLayout.setVisibility(isBrightnessVisible(areaBeanWrapper) ? View.VISIBLE : View.GONE);
        // A stored brightness of 0 is shown as 1 so the slider never sits at the bottom; a
        // brightness of 0 becomes progress 1 and "1%", while 57 becomes progress 57 and "57%".
        if (areaBeanWrapper.getBrightness() == 0) {
            brightnessSeekBar.setProgress(1);
            currentBrightnessTv.setText("1%");
        } else {
            brightnessSeekBar.setProgress(areaBeanWrapper.getBrightness());
            currentBrightnessTv.setText(areaBeanWrapper.getBrightness() + "%");
        }
        // The label follows the thumb while dragging, but the wrapper and listener are updated
        // only when the drag ends.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    currentBrightnessTv.setText("1%");
                } else {
                    currentBrightnessTv.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 亮度为0时按1处理
                areaBeanWrapper.setBrightness(seekBar.getProgress() == 0 ? 1 : seekBar.getProgress());
                if (listener != null) {
                    // 亮度为0时按1处理
                    listener.onSeekBarStopTracking(areaBeanWrapper, seekBar.getProgress() == 0 ? 1 : seekBar.getProgress(), position);
                }
                // 滑动结束后短暂禁用亮度条
                NormalAreaViewHolder.this.brightnessSeekBar.setEnabled(false);
                // The slider stays disabled until the timer's onFinish, about half a second later.
                NormalAreaViewHolder.this.countDownTimer.start();
            }
        });

        deviceItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(areaBeanWrapper, position);
                }
            }
        });
        // Returning true consumes the long press, so no ordinary click follows it.
        deviceItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(areaBeanWrapper, position);
                }
                return true;
            }
        });
        deviceSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSwitchClick(areaBeanWrapper, position);
                }
            }
        });

        // Only type 1 areas get a right drawable, so for other types the tap falls through and is
        // not consumed.
        areaNameTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener == null) {
                        return false;
                    }
                    // Index 2 of getCompoundDrawables is the right-hand drawable.
                    Drawable drawableRight = ((TextView) v).getCompoundDrawables()[2];
                    // A press counts as an edit tap when it lands within the drawable's width from
                    // the right edge: with a 300 px wide view and a 48 px icon, x must be at least
                    // 252.
                    if (drawableRight != null && event.getX() >= v.getWidth() - drawableRight.getBounds().width()) {
                        listener.onEditClick(areaBeanWrapper, position);
                        return true;
                    }
                }
                // Returning false for other events and positions lets the TextView and its parent
                // handle them as usual.
                return false;
            }
        });
    }

    /**
     * The slider row shows only when the quick switch status is 1 and the type is not 3; a null
     * wrapper or area bean hides it.
     */
    private boolean isBrightnessVisible(AreaBeanWrapper areaBeanWrapper) {
        if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
            return false;
        }
        AreaBean areaBean = areaBeanWrapper.getAreaBean();
        return areaBean.getQuickSwitchStatus() == 1 && areaBean.getType() != 3;
    }

    /**
     * The level picks the icon family, and isSwitchOpen picks its on or off image; any level other
     * than 1 or 2 uses the generic area icon.
     */
    private void setAreaIcon(AreaBeanWrapper areaBeanWrapper) {
        if (areaBeanWrapper == null || areaBeanWrapper.getAreaBean() == null) {
            return;
        }
        AreaBean areaBean = areaBeanWrapper.getAreaBean();
        if (areaBean.getLevel() == 1) { // 楼宇
            areaIconIv.setImageResource(areaBeanWrapper.isSwitchOpen() ? R.drawable.lighting_homepage_building_on : R.drawable.lighting_homepage_building_off);
        } else if (areaBean.getLevel() == 2) { // 楼层
            areaIconIv.setImageResource(areaBeanWrapper.isSwitchOpen() ? R.drawable.lighting_homepage_floor_on : R.drawable.lighting_homepage_floor_off);
        } else {
            areaIconIv.setImageResource(areaBeanWrapper.isSwitchOpen() ? R.drawable.lighting_homepage_area_on : R.drawable.lighting_homepage_area_off);
        }
    }

}
