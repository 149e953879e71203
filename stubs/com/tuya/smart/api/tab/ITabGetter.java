// Stand-in for the maker's tab framework: gives a tab's indicator and fragment.
package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface ITabGetter {
    View getIndicatorView(Context context);

    Fragment getFragment();
}
