/*
 * Supplies a pager with exactly two SceneListFragment pages. Page 0 is titled with the scene
 * string and page 1 with the automatic string, and every page shares the selection listener given
 * to the constructor.
 */
package com.tuya.smart.family.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tuya.smart.family.R;
import com.tuya.smart.family.fragment.SceneListFragment;

public class ScenePagerAdapter extends FragmentPagerAdapter {
    private Context context;

    private SceneAdapter.OnSelectionChangeListener onSelectionChangeListener;

    public ScenePagerAdapter(Context context, FragmentManager fm, SceneAdapter.OnSelectionChangeListener listener) {
        super(fm);
        this.context = context;
        this.onSelectionChangeListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a new fragment built from its position and wired to the shared listener.
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
        SceneListFragment sceneListFragment = SceneListFragment.newInstance(position);
        sceneListFragment.setOnSelectionChangeListener(onSelectionChangeListener);
        return sceneListFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // Any position other than 0 gets the automatic title; getCount limits positions to 0 and
        // 1.
        if (pos == 0) {
            return context.getString(R.string.ty_scene);
        } else {
            return context.getString(R.string.ty_automatic);
        }
    }
}
