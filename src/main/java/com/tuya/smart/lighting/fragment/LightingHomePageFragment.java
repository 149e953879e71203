/*
 * Hosts the lighting home page, leaving layout and behaviour to a HomePageUiController and
 * implementing the toolbar callbacks it uses through IFragmentView. The controller is built on the
 * first attach to an AppCompatActivity and kept across later detach and attach cycles, on which it
 * is only pointed at the new activity. onDestroy releases it, and onCreateView returns its root
 * view.
 */
package com.tuya.smart.lighting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.manager.HomePageUiController;
import com.tuya.smart.lighting.view.IFragmentView;
import com.syteno.stencil.base.fragment.BaseFragment;

public class LightingHomePageFragment extends BaseFragment implements IFragmentView {

    private static final String TAG = "LightingHomePageFragment";
    private HomePageUiController homeUiController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return homeUiController.getRootView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            // On a reattach the existing controller is kept with its content and given the new
            // activity instead of being rebuilt.
            if (homeUiController == null) {
                homeUiController = new HomePageUiController((AppCompatActivity) getActivity(), this);
                homeUiController.addContentView();
            } else {
                homeUiController.attachActivity((AppCompatActivity) context);
            }
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    public static Fragment newInstance() {
        LightingHomePageFragment fragment = new LightingHomePageFragment();
        Bundle args = new Bundle();
        // The arguments bundle is empty.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L.i(TAG, "onDetach");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // The controller lives until the fragment is destroyed, not just detached, so it is
        // released here.
        homeUiController.onDestroy();
        homeUiController = null;
    }

    @Override
    public void initToolBar(View view) {
        super.initToolbar(view);
    }
    @Override
    public ImageView displayRightIconView(View.OnClickListener listener) {
        // Adds the add icon as the first right-hand toolbar icon and returns its ImageView.
        return super.setDisplayRightIconFirst(R.drawable.uispecs_add, listener);
    }

    @Override
    public TextView getLeftTextView(View.OnClickListener listener) {
        TextView tv = setDisplayLeftTitle(listener);
        return tv;
    }

    @Override
    public Toolbar getToolBar() {
        return super.getToolBar();
    }
}
