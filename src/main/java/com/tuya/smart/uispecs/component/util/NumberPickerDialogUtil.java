/*
 * Shows a full-screen popup at the bottom of a root view with two pickers, hour (0–23) and minute
 * (0–59), both seeded from colon-separated time strings. The earliest allowed time sets the lower
 * bounds. The hour floor is its hour. The minute floor is its minute only while the hour picker
 * sits on that same hour, and drops to zero once the hour is later. The host window is dimmed on
 * open and restored on dismiss, which requires the context to be an Activity. Any dismissal
 * reports the selection to the listener as a zero-padded "HH:mm" string.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Locale;

public class NumberPickerDialogUtil {

    public int hour;
    public int minute;
    private static final int MAX_HOUR_24 = 23;
    private static final int MIN_HOUR_24 = 0;
    private static final int MAX_MINUTE = 59;
    private static final int MIN_MINUTE = 0;


    /**
     * time and min_time must each split on ':' into at least two integer parts. Otherwise parseInt
     * or the array index throws before the popup is shown.
     */
    public static void showNumberPickerDialog(final Context context, String time, String min_time, View rootView, final PopWindowListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.uispecs_popup_number_picker, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Together with setOutsideTouchable, a non-null background lets touches outside the popup
        // content dismiss it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPopWindow.setOutsideTouchable(true);
        // Dims the Activity window while the popup is open; onDismiss sets alpha back to 1.
        setBackgroundAlpha(context, 0.74f);
        mPopWindow.setAnimationStyle(R.style.WindowBottomTranslateAnim);

        View shade = contentView.findViewById(R.id.shade);
        final NumberPicker numberPicker_hour = (NumberPicker) contentView.findViewById(R.id.number_picker_hour);
        final NumberPicker numberPicker_minute = (NumberPicker) contentView.findViewById(R.id.number_picker_minute);
        final String[] timeParts = time.split(":");
        final String[] minTimeParts = min_time.split(":");


        numberPicker_hour.setMaxValue(MAX_HOUR_24);
        numberPicker_hour.setMinValue(Integer.parseInt(minTimeParts[0]));
        // Clamps the start hour up to the minimum. For example, time "06:30" with min_time "08:15"
        // opens on hour 8.
        numberPicker_hour.setValue(Integer.parseInt(Integer.parseInt(timeParts[0]) < Integer.parseInt(minTimeParts[0]) ? minTimeParts[0] : timeParts[0]));
        numberPicker_hour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        numberPicker_hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keeps the minute floor in step with the hour. Moving from hour 8 to 9 (minimum
                // "08:15") lowers the floor to 0, and returning to 8 raises it back to 15.
                if (newVal > Integer.parseInt(minTimeParts[0])) {
                    numberPicker_minute.setMinValue(0);
                } else {
                    numberPicker_minute.setMinValue(Integer.parseInt(minTimeParts[1]));
                }
            }
        });

        numberPicker_minute.setMaxValue(MAX_MINUTE);
        // Applies the same floor rule to the initial state. For time "08:05" with minimum "08:15",
        // the hour equals the minimum, so the floor is 15 and the minute starts at max(5, 15) =
        // 15.
        int minuteFloor = numberPicker_hour.getValue() > Integer.parseInt(minTimeParts[0]) ? MIN_MINUTE : Integer.parseInt(minTimeParts[1]);
        numberPicker_minute.setMinValue(minuteFloor);
        numberPicker_minute.setValue(Math.max(Integer.parseInt(timeParts[1]), minuteFloor));
        numberPicker_minute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window alpha before building the result, so the dim is cleared even
                // if the listener throws.
                setBackgroundAlpha(context, 1f);
                String hour;
                String minute;
                // Pads single-digit values by hand. For example, hour 7 becomes "07" and minute 30
                // stays "30".
                if (String.valueOf(numberPicker_hour.getValue()).length() > 1) {
                    hour = String.valueOf(numberPicker_hour.getValue());
                } else {
                    hour = "0" + String.valueOf(numberPicker_hour.getValue());
                }
                if (String.valueOf(numberPicker_minute.getValue()).length() > 1) {
                    minute = String.valueOf(numberPicker_minute.getValue());
                } else {
                    minute = "0" + String.valueOf(numberPicker_minute.getValue());
                }
                // Runs on every dismissal, including outside touches, so the listener always
                // receives the current picker values.
                listener.retrunTime(hour + ":" + minute);
            }
        });

        // Tapping the shade area dismisses the popup, which in turn delivers the result through
        // the dismiss listener above.
        ViewUtil.preventRepeatedClick(shade, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Casts the context to Activity, so any other Context type throws ClassCastException here.
     */
    private static void setBackgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }


    /**
     * Callback that receives the chosen time as "HH:mm" each time the popup closes.
     */
    public interface PopWindowListener {
        void retrunTime(String result);
    }
}
