package com.tuya.smart.family.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Adding a family: the name of the new family (template "_template_id_" of the intent).
 */
public class AddFamilyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint(com.tuya.smart.family.R.string.family_add_family);
        root.addView(name);
        setContentView(root);
    }
}
