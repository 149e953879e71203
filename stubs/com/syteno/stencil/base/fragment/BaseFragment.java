// Stand-in for the maker's UI framework: the base page fragment.
package com.syteno.stencil.base.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /** True when the page lets the back key leave it. */
    public boolean onBackDown() {
        return true;
    }
}
