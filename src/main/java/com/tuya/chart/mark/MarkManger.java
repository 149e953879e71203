/*
 * Builds a chart marker view from an integer type code; type 1 inflates the marker_view layout,
 * and any other code returns null.
 */
package com.tuya.chart.mark;

import android.content.Context;

import com.tuya.chart.R;

public class MarkManger {
    public static final int MARK_TYPE_ONE = 1;

    public static final MarkView getType(Context context, int type) {
        MarkView mark = null;
        switch (type) {
            case MARK_TYPE_ONE:
                mark = new MarkView(context, R.layout.marker_view);

                break;
        }
        return mark;
    }
}
