package com.tuya.chart.mark;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.chart.R;

/**
 * The marker shown over a picked value of a chart: its layout holds the value's text.
 */
public class MarkView extends RelativeLayout {

    private final TextView content;

    public MarkView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        content = findViewById(R.id.chart_marker_content);
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
