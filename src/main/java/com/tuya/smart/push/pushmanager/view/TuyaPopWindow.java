package com.tuya.smart.push.pushmanager.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tuya.push.pushmanager.R;
import com.tuya.smart.push.pushmanager.notify.parser.INotify;

/**
 * The in-app banner for a push that arrives while the app is in front: shows the title and
 * content at the top of the activity; a tap opens the message's target and closes the banner.
 */
public class TuyaPopWindow extends PopupWindow {
    private final Activity activity;

    public TuyaPopWindow(View contentView, Activity activity, final INotify notify) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        ((TextView) contentView.findViewById(R.id.push_title)).setText(notify.getCommonMeta().getTitle());
        ((TextView) contentView.findViewById(R.id.push_content)).setText(notify.getCommonMeta().getContent());
        setOutsideTouchable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (notify.getCommonMeta().getIntent() != null) {
                    TuyaPopWindow.this.activity.startActivity(notify.getCommonMeta().getIntent());
                }
            }
        });
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
