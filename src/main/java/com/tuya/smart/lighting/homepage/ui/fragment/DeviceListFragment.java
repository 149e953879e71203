/*
 * Embeds the device list in another page as a fragment. Like the activity, it is driven by
 * ProjectDeviceListPresenter, but it uses card style 1 and an optional title bar. onCreateView
 * builds the layout. onViewCreated creates the presenter from the fragment's arguments, and
 * putBundle later reloads it with other arguments. The presenter is destroyed along with the view,
 * so each new view gets a new presenter.
 */
package com.tuya.smart.lighting.homepage.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.lighting.homepage.ui.R;
import com.tuya.smart.lighting.homepage.ui.base.LightingBaseFragment;
import com.tuya.smart.lighting.homepage.ui.presenter.ProjectDeviceListPresenter;
import com.tuya.smart.lighting.homepage.ui.view.IProjectDeviceListView;

/**
 * The device list of one area, embedded in another page (the arguments are those of the project
 * device list route).
 */
public class DeviceListFragment extends LightingBaseFragment implements IProjectDeviceListView {
    private ProjectDeviceListPresenter presenter;
    private FrameLayout contentLayout;
    private View emptyView;
    /**
     * Read once, in onCreateView. To hide the bar, call setTitleBarVisibility before the view is
     * created; later calls only affect setTitleText.
     */
    private boolean titleBarVisible = true;

    public static DeviceListFragment newInstance() {
        return new DeviceListFragment();
    }

    public void setTitleBarVisibility(boolean visible) {
        titleBarVisible = visible;
    }

    /** Loads the list again for other arguments. */
    public void putBundle(Bundle bundle) {
        // Before onViewCreated there is no presenter, so the bundle is dropped and the first load
        // uses getArguments.
        if (presenter != null) {
            presenter.setBundle(bundle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lighting_homepage_ui_project_device_list, container, false);
        view.findViewById(R.id.tool_bar_layout).setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        contentLayout = view.findViewById(R.id.content_layout);
        emptyView = view.findViewById(R.id.empty_layout);
        view.findViewById(R.id.add_device).setOnClickListener(v -> presenter.addDevice());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        presenter = new ProjectDeviceListPresenter(getActivity(), this);
        presenter.setCardStyle(1);
        presenter.setBundle(getArguments());
    }

    @Override
    public void setDropDownTitle(String title) {
        // There is no area chooser here; the drop-down title is shown as plain text.
        setTitleText(title);
    }

    @Override
    public void setTitleText(String title) {
        if (titleBarVisible) {
            setTitle(title);
        }
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentLayout(View view) {
        // Setting the view that is already shown does nothing; any other view replaces the old
        // content.
        if (view.getParent() == contentLayout) {
            return;
        }
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }
}
