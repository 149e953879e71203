// Stand-in for the map module's location page (route map_location_setting): no map renderer runs
// here, so the place is typed, an address with its latitude and longitude. It answers with result
// code 10001 and the extras "address", "lat" and "lng", as the pages that open it read them.
package com.tuya.smart.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tuya.smart.api.module.ModuleApp;

public class MapLocationStandIn extends Activity {
    public static final String ROUTE = "map_location_setting";
    public static final int RESULT_LOCATION = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText address = field(root, "Address", InputType.TYPE_CLASS_TEXT);
        EditText lat = field(root, "Latitude", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        EditText lng = field(root, "Longitude", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        root.addView(done);
        setContentView(root);
        done.setOnClickListener(v -> {
            try {
                setResult(RESULT_LOCATION, new Intent().putExtra("address", address.getText().toString().trim())
                        .putExtra("lat", Double.parseDouble(lat.getText().toString()))
                        .putExtra("lng", Double.parseDouble(lng.getText().toString())));
                finish();
            } catch (NumberFormatException e) {
                (lat.getText().length() == 0 ? lat : lng).setError("?");
            }
        });
    }

    private EditText field(LinearLayout root, String hint, int type) {
        EditText text = new EditText(this);
        text.setHint(hint);
        text.setInputType(type);
        root.addView(text);
        return text;
    }

    /** Opens the page for the route, for a result when the caller gave a request code. */
    public static final class Route extends ModuleApp {
        @Override
        public void route(Context context, String target, Bundle bundle, int requestCode) {
            Intent intent = new Intent(context, MapLocationStandIn.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
