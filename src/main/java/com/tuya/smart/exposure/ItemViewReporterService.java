/*
 * Picks a reporter for a RecyclerView by checking its layout manager: grid and linear layouts each
 * get a new ItemViewReporter built around that view, and any other layout fails with an exception.
 */
package com.tuya.smart.exposure;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.widget.exposure.api.AbsItemViewReporterService;
import com.tuya.smart.widget.exposure.api.ItemViewReporterApi;

import unnamed.ItemViewReporter;

public class ItemViewReporterService extends AbsItemViewReporterService {

    @Override
    public ItemViewReporterApi getItemViewReporter(RecyclerView recyclerView) throws IllegalArgumentException {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return new ItemViewReporter(recyclerView);
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return new ItemViewReporter(recyclerView);
        }

        // Also reached when the layout manager is null, since instanceof is false for null.
        throw new IllegalArgumentException("LayoutManager must be LinearLayoutManager");
    }
}
