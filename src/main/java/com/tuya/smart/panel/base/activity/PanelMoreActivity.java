package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.panel.R;

/**
 * The "more" page of a device panel: the device's name and the entries its menu type allows
 * (grouping for devices that can be grouped; none beyond the name for shared devices).
 */
public class PanelMoreActivity extends Activity {

    public static final String EXTRA_MENU_TYPE = "menuType";
    public static final String EXTRA_DEV_ID = "devId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_GROUP_ID = "groupId";

    public static void gotPanelMoreActivity(Activity activity, int menuType, String devId, String title, long groupId) {
        Intent intent = new Intent(activity, PanelMoreActivity.class);
        intent.putExtra(EXTRA_MENU_TYPE, menuType);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_more);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.panel_more_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        findViewById(R.id.panel_more_group).setVisibility(
                intent.getIntExtra(EXTRA_MENU_TYPE, 1) == 2 ? View.VISIBLE : View.GONE);
    }
}
