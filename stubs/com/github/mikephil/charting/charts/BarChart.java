// Stand-in for MPAndroidChart (not served by the registry): a view that draws the bars of its
// data, stacked parts on top of each other, from zero up to the highest bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {
    private BarData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RectF> drawnBars = new ArrayList<>();

    public BarChart(Context context) {
        super(context);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public BarData getBarData() {
        return data;
    }

    /** The bars (and stack parts) of the last draw, in view coordinates. */
    public List<RectF> getDrawnBars() {
        return drawnBars;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawnBars.clear();
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float xMin = data.getXMin();
        float xRange = Math.max(data.getXMax() - xMin, 1e-3f);
        float yMax = Math.max(data.getYMax(), 1e-3f);
        float half = data.getBarWidth() / 2f;
        for (IBarDataSet set : data.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float from = (entry.getX() - half - xMin) / xRange;
                float to = (entry.getX() + half - xMin) / xRange;
                float base = 0;
                float[] parts = entry.getYVals();
                for (int j = 0; j < parts.length; j++) {
                    RectF bar = place(from, to, base, base + parts[j] / yMax);
                    // A stack part takes the colour of its place in the stack, a plain bar its own.
                    paint.setColor(set.getColor(entry.isStacked() ? j : i));
                    canvas.drawRect(bar, paint);
                    drawnBars.add(bar);
                    base += parts[j] / yMax;
                }
                if (set.isDrawValuesEnabled()) {
                    RectF end = place(from, to, base, base);
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize());
                    canvas.drawText(String.valueOf(entry.getY()), end.left, end.top, paint);
                }
            }
        }
    }

    /**
     * The rect of a bar from {@code from} to {@code to} along the x axis and from value {@code base}
     * to {@code top}, each a share of its axis: here x runs left to right and values bottom to top.
     */
    protected RectF place(float from, float to, float base, float top) {
        return new RectF(from * getWidth(), (1 - top) * getHeight(), to * getWidth(), (1 - base) * getHeight());
    }
}
