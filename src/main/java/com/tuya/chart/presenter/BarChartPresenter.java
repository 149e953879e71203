/*
 * Turns nested lists of DataBar into MPAndroidChart bar data, with one data set per inner list. A
 * list with one DataBar gives a plain entry per value. A list with several gives stacked entries,
 * one per index, combining that index's value from each DataBar. setData stores the lists,
 * installs the data on the given view, reapplies the stored group spacing and redraws mChart.
 * setBarGroupSpace stores the spacing and applies the bar width, plus grouping when there are
 * several sets.
 */
package com.tuya.chart.presenter;

import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.tuya.chart.model.axis.GroupBarsSpace;
import com.tuya.chart.model.data.DataBar;
import com.tuya.chart.model.event.ValueEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarChartPresenter {

    private BarChart mChart;
    private List<List<DataBar>> mDatas;
    private GroupBarsSpace mSpace;

    public BarChartPresenter(BarChart mChart) {
        this.mChart = mChart;

    }

    public void setData(List<List<DataBar>> dataLines, BarChart view) {
        // Stored before building because getBarDataSet tags entries with mDatas.indexOf of their
        // list.
        mDatas = dataLines;
        if (dataLines != null) {
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            for (List<DataBar> dataBars : dataLines) {
                BarDataSet barDataSet = getBarDataSet(dataBars);
                dataSets.add(barDataSet);
            }
            BarData data = new BarData(dataSets);
            view.setData(data);
            // 判断是否堆叠
            setBarGroupSpace(mSpace);
        }
        // mChart is redrawn even when the lists are null.
        mChart.invalidate();
    }

    /**
     * 创建图表
     */
    private BarDataSet getBarDataSet(List<DataBar> data) {
        // The list must be non-empty, since data.get(0) is read below in both branches.
        List<BarEntry> entries = new ArrayList<>();
        // 未使用的下标用 -1 占位
        Integer noIndex = -1;
        // Bar 有几种情况 ： 并列  堆叠
        if (data.size() == 1) {
            for (int i = 0; i < data.get(0).datas.size(); i++) {
                BarEntry barEntry = new BarEntry(i, data.get(0).datas.get(i).floatValue());
                // The tag is [set index, -1, value index]; e.g. the third value of the second set
                // gives [1, -1, 2].
                barEntry.setData(new ValueEvent(Arrays.asList(mDatas.indexOf(data), noIndex, i)));
                entries.add(barEntry);
            }
        } else {
            // The stack count comes from the first DataBar, so every other DataBar needs at least
            // that many values. E.g. [1,2] and [3,4] give entries (0,[1,3]) and (1,[2,4]).
            int numberBar = data.get(0).datas.size();
            int verticalBar = data.size();
            List<String> color = new ArrayList<>();
            for (int i = 0; i < numberBar; i++) {
                float[] yValue = new float[verticalBar];
                for (int j = 0; j < verticalBar; j++) {
                    yValue[j] = data.get(j).datas.get(i).floatValue();
                }
                BarEntry barEntry = new BarEntry(i, yValue);
                // A stacked entry has no single value index, so both trailing slots are -1.
                barEntry.setData(new ValueEvent(Arrays.asList(mDatas.indexOf(data), noIndex, noIndex)));
                entries.add(barEntry);
            }
            for (int j = 0; j < verticalBar; j++) {
                color.addAll(data.get(j).color);
            }
        }
        BarDataSet barDataSet = new BarDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();

        // The colours of all DataBars are concatenated in list order.
        for (DataBar mData : data) {
            colors.addAll(mData.getGradientInt());
        }
        barDataSet.setColors(colors);
        // Highlight alpha and colour come only from the first DataBar.
        if (data.size() >= 1) {
            barDataSet.setHighLightAlpha(data.get(0).hightAlpha);
            barDataSet.setHighLightColor(Color.parseColor(data.get(0).hightLightColor));
        }

        // Value-label visibility, colour and size also come only from the first DataBar's label.
        barDataSet.setDrawValues(data.get(0).mLabel.enable);
        barDataSet.setValueTextColor(Color.parseColor(data.get(0).mLabel.color));
        barDataSet.setValueTextSize(data.get(0).mLabel.fontSize);

        return barDataSet;
    }

    /**
     * Converts colour strings with Color.parseColor, keeping their order.
     */
    public List<Integer> getColor(List<String> colors) {
        List<Integer> integers = new ArrayList<>();
        for (String color : colors) {
            integers.add(Color.parseColor(color));
        }
        return integers;
    }

    public void setBarGroupSpace(GroupBarsSpace barGroupSpace) {
        mSpace = barGroupSpace;
        // A null spacing clears the stored value and returns without a redraw.
        if (mSpace == null) {
            return;
        }
        // 判断是否开启堆叠 ，是否有数据
        if (mDatas != null && mDatas.size() >= 1 && barGroupSpace.enable) {
            Log.i("setBarGroupSpace", barGroupSpace.toString());
            mChart.getBarData().setBarWidth(barGroupSpace.barWidth);

            // Grouping places the data sets side by side at each x, so it is skipped for a single
            // set.
            if (mDatas.size() > 1) {

                mChart.getData().groupBars(barGroupSpace.fromX, barGroupSpace.groupSpace, barGroupSpace.barSpace);
            }
        }
        mChart.invalidate();

    }


}
