/*
 * Rows are built in code, not from a layout: each call clears the container and adds one TextView
 * per non-divider MenuBean, forwarding its clicks to the listener.
 */
package com.tuya.smart.personal.base.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;

import java.util.List;

/**
 * Fills a menu page (About, account) with one text row per menu row: title and subtitle.
 */
public final class MenuRows {
    public interface OnRowClick {
        void onClick(MenuBean row);
    }

    private MenuRows() {
    }

    /**
     * Earlier rows are removed first, so calling again with a new list replaces the page. The
     * listener must be non-null, since each click calls it unchecked.
     */
    public static void show(LinearLayout container, List<MenuBean> rows, final OnRowClick listener) {
        container.removeAllViews();
        for (final MenuBean item : rows) {
            // Dividers produce no view, so groups appear back to back.
            if (item.isDivider()) {
                continue;
            }
            TextView row = new TextView(container.getContext());
            row.setMinHeight(container.getResources().getDimensionPixelSize(R.dimen.personal_row_height));
            // The subtitle is joined with two spaces, so "Version" and "1.0" give "Version  1.0";
            // a null or empty subtitle shows the title alone.
            row.setText(item.getSubTitle() == null || item.getSubTitle().length() == 0 ? item.getTitle()
                    : item.getTitle() + "  " + item.getSubTitle());
            row.setTag(item.getTag());
            row.setContentDescription(item.getItemContentDesc());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(item);
                }
            });
            container.addView(row);
        }
    }
}
