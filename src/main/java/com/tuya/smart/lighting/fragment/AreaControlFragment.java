/*
 * Shows the controls for the children of one parent area, leaving layout and logic to an
 * AreaControlListUiController and implementing the view interface through which that controller
 * sets the title and toolbar. newInstance stores the parent area id and a toggleable flag in the
 * arguments. onAttach reads them and builds the controller, but only when the host is an
 * AppCompatActivity. onCreateView returns the controller's root view, and onDetach destroys the
 * controller.
 */
package com.tuya.smart.lighting.fragment;

import android.content.Context;
import android.graphics.Color;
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

import com.tuya.smart.lighting.homepage.ui.base.LightingBaseFragment;
import com.tuya.smart.lighting.manager.AreaControlListUiController;
import com.tuya.smart.lighting.view.IAreaControlFragmentView;

public class AreaControlFragment extends LightingBaseFragment implements IAreaControlFragmentView {

    private static final String TAG = "LightingHomePageFragment";
    private AreaControlListUiController homeUiController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Relies on onAttach having built the controller; the view comes from it rather than from
        // the inflater.
        return homeUiController.getRootView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments the page uses parent id 0 and allows toggling; with an arguments
        // bundle that lacks a key, getBoolean returns false instead.
        long parentAreaId = 0;
        boolean toggleable = true;
        if (getArguments() != null) {
            parentAreaId = getArguments().getLong("areaId");
            toggleable = getArguments().getBoolean("toggleable");
        }
        if (context instanceof AppCompatActivity) {
            // onDetach destroys and clears the controller, so each attach builds a new one.
            homeUiController = new AreaControlListUiController((AppCompatActivity) getActivity(), this, parentAreaId, toggleable);
            homeUiController.addContentView();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * The keys "areaId" and "toggleable" must match those read in onAttach.
     */
    public static Fragment newInstance(long parentAreaId, boolean toggleable) {
        AreaControlFragment fragment = new AreaControlFragment();
        Bundle args = new Bundle();
        args.putLong("areaId", parentAreaId);
        args.putBoolean("toggleable", toggleable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setDropDownTitle(boolean toggleable, String name) {
        // A toggleable page shows a centered title with an arrow whose click opens the
        // controller's drop-down menu; otherwise the name is shown as a plain title.
        if (toggleable) {
            setDisplayCenterArrowTitle(name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeUiController.onDropDownMenuClick();
                }
            });
        } else {
            setTitle(name);
        }
    }

    @Override
    public void setTitleText(String title) {
        setTitle(title);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The controller is destroyed and cleared here, so the next onAttach builds a new one.
        homeUiController.onDestroy();
        homeUiController = null;
    }

    @Override
    public void initToolBar(View view) {
        super.initToolbar(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        return super.setDisplayLeftFirstIcon(listener);
    }

    @Override
    public void changeToolBarColor(Boolean isWhite) {
        // The color is applied to the toolbar's parent view, and clearing it removes any
        // background there.
        if (isWhite) {
            ((ViewGroup) mToolBar.getParent()).setBackgroundColor(Color.WHITE);
        } else {
            ((ViewGroup) mToolBar.getParent()).setBackground(null);
        }
    }

    @Override
    public void displayRightIconView(View.OnClickListener listener) {

    }

    @Override
    public TextView getLeftTextView(View.OnClickListener listener) {
        return setDisplayLeftTitle(listener);
    }

    @Override
    public Toolbar getToolBar() {
        return super.getToolBar();
    }
}
