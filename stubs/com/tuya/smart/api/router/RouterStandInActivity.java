// Stand-in for the framework's router page (action "com.tuya.smart.action.router", the intent a
// tapped notification sends): it opens the route its "url" names, with the "params" bundle and the
// url's query as extras, and closes.
package com.tuya.smart.api.router;

import android.app.Activity;
import android.os.Bundle;

public class RouterStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        Bundle params = getIntent().getBundleExtra("params");
        if (url != null) {
            UrlRouter.execute(this, url, params == null ? new Bundle() : params);
        }
        finish();
    }
}
