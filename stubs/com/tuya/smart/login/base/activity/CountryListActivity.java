// Stands in for the maker's login module country picker: one row per country; the one tapped is
// returned as COUNTRY_NAME and PHONE_CODE.
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;

public class CountryListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (CountryData country : CountryUtils.getCountries()) {
            TextView row = new TextView(this);
            row.setText(country.getCountryName() + " +" + country.getCountryCode());
            row.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("COUNTRY_NAME", country.getCountryName())
                        .putExtra("PHONE_CODE", country.getCountryCode()));
                finish();
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
