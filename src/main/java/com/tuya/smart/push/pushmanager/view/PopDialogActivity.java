package com.tuya.smart.push.pushmanager.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.component.media.MediaUtils;
import com.syteno.stencil.component.media.PlayMediaEnum;
import com.tuya.push.pushmanager.R;

/**
 * The push shown as a dialog, for a push that arrives over an activity that is itself a dialog:
 * the "bundle" extra holds its "title", "content" and sound "type".
 */
public class PopDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_pop_dialog);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.push_title)).setText(bundle.getString("title"));
        ((TextView) findViewById(R.id.push_content)).setText(bundle.getString("content"));
        PlayMediaEnum media = PlayMediaEnum.to(bundle.getInt("type"));
        if (media != null) {
            MediaUtils.playMedia(this, false, media);
        }
        findViewById(R.id.push_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
