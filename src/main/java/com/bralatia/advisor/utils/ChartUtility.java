/*
 * Builds a combined bar-and-line chart of yearly performance with MPAndroidChart. Each year gets a
 * bar for net money-weighted return and a point on a cubic line for cumulative net return; a
 * missing value plots as 0. Both series use the left axis, and the x-axis is padded so the last
 * bar fits.
 */
package com.bralatia.advisor.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.bralatia.advisor.models.PerformanceAnalysisChartModel;
import com.shinobicontrols.charts.ShinobiChart;

import java.util.ArrayList;
import java.util.List;

public class ChartUtility {

    public void drawPerformanceQuarterChart(ShinobiChart shinobiChart, double datamin, double datamax, double actualmin, double actualmax, List<PerformanceAnalysisChartModel.YearlyDatum> list) {

    }

    /**
     * The x value is the period year itself, so years sit one unit apart. Example: year 2021 with
     * net 3.5 gives BarEntry(2021, 3.5f).
     */
    public void drawPerformanceYearlyChart(CombinedChart combinedChart, double datamin, double datamax, double actualmin, double actualmax, List<PerformanceAnalysisChartModel.YearlyDatum> list) {

        CombinedData data = new CombinedData();


        List<Entry> entries = new ArrayList<>();
        List<BarEntry> barentries = new ArrayList<>();


        // Each datum must have a non-null period year, since intValue is called on it in both
        // branches.
        for (PerformanceAnalysisChartModel.YearlyDatum datum : list) {
            if (datum.getPerformanceMwrNet() != null) {
                // The value is parsed back from its string form into a float; a Double 3.5 becomes
                // "3.5" and then 3.5f.
                barentries.add(new BarEntry(datum.getPeriodYear().intValue(), Float.parseFloat(String.valueOf(datum.getPerformanceMwrNet()))));
            } else {
                barentries.add(new BarEntry(datum.getPeriodYear().intValue(), 0f));
            }

            if (datum.getCumulativePerformanceMwrNet() != null) {
                entries.add(new Entry(datum.getPeriodYear().intValue(), Float.parseFloat(String.valueOf(datum.getCumulativePerformanceMwrNet()))));
            } else {
                entries.add(new Entry(datum.getPeriodYear().intValue(), 0f));
            }

        }

        BarDataSet set = new BarDataSet(barentries, "Bar");

        set.setColors(ColorTemplate.COLORFUL_COLORS);
        set.setValueTextColor(Color.rgb(60, 220, 78));
        set.setValueTextSize(10f);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData d = new BarData(set);
        // Bar width is in x units, so with years one unit apart each bar takes 45% of the gap
        // between years.
        d.setBarWidth(0.45f);


        LineData data1 = new LineData();

        LineDataSet set1;

        set1 = new LineDataSet(entries, "Line");
        set1.setColors(ColorTemplate.COLORFUL_COLORS);
        set1.setLineWidth(2.5f);
        set1.setCircleColor(Color.rgb(240, 238, 70));
        set1.setCircleRadius(5f);
        set1.setFillColor(Color.rgb(240, 238, 70));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(true);
        set1.setValueTextSize(10f);
        set1.setValueTextColor(Color.rgb(240, 238, 70));
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        data1.addDataSet(set1);

        // CombinedData keeps one slot per data type, so the bar data and the line data are both
        // kept.
        data.setData(d);
        data.setData(data1);


        combinedChart.getAxisLeft().setDrawGridLines(false);
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Pads the axis beyond the last year so its bar is not clipped. Example: last year 2023
        // gives a maximum of 2023.25, while the 0.45 bar spans 2022.775 to 2023.225.
        xAxis.setAxisMaximum(data.getXMax() + 0.25f);

        combinedChart.setData(data);
        combinedChart.invalidate(); // refresh

    }


}
