/*
 * Builds ShinobiChart configurations for performance, instrument, asset, liquidity, market index
 * and portfolio charts, and returns each as a ChartRenderingModel for a caller to attach to a
 * chart. Each draw method follows the same path: it sets up an x axis (number, category or
 * date/time), fills one or more SimpleDataAdapters from a model list while turning null values
 * into 0, derives a y range from a running minimum and maximum or from addPadding, and then styles
 * the series through the private create helpers. Several methods read GlobalClass statics
 * (numberofdays, bgColorPrimary), so those must be set before the call. showLegends and the two
 * nested pie/donut listeners act on a live chart rather than on a returned model. The only state
 * shared between calls is the static RectF in DrawLabelWithLinesListener.
 */
package com.bralatia.advisor.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import com.bralatia.advisor.models.AssetEvolutionStatsModel;
import com.bralatia.advisor.models.ChartRenderingModel;
import com.bralatia.advisor.models.IndexHistoryModel;
import com.bralatia.advisor.models.InstrumentHistoricalModelData;
import com.bralatia.advisor.models.LiquidityModel;
import com.bralatia.advisor.models.PEItemData;
import com.bralatia.advisor.models.PerformanceAnalysisChartModel;
import com.bralatia.advisor.models.SettingModel;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartUtils;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.DateFrequency;
import com.shinobicontrols.charts.DateRange;
import com.shinobicontrols.charts.DateTimeAxis;
import com.shinobicontrols.charts.Legend;
import com.shinobicontrols.charts.LegendStyle;
import com.shinobicontrols.charts.LineSeries;
import com.shinobicontrols.charts.LineSeriesStyle;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.NumberRange;
import com.shinobicontrols.charts.PieDonutSeries;
import com.shinobicontrols.charts.PieDonutSlice;
import com.shinobicontrols.charts.SeriesStyle;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.StackingToken;
import com.shinobicontrols.charts.TickMark;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Has no instance fields, so one instance can serve any number of chart builds; every draw method
 * returns a fresh ChartRenderingModel with its own axes, adapters and series.
 */
public class ShinobiChartUtility {

    //region return chart

    public ChartRenderingModel drawPerformanceYearlyChart(double minX, double maxX, double minY, double maxY, List<PerformanceAnalysisChartModel.YearlyDatum> yearlyList, String primaryColor, String cumaltiveColor, String negativeColor) {
        // Builds per-year performance as columns and cumulative performance as a line on a numeric
        // x axis keyed by period year. The x range is taken from minX and maxX; the y range is
        // worked out from the data in the loop below.
        NumberAxis xAxis = new NumberAxis();
        xAxis.setDefaultRange(new NumberRange(minX, maxX));
        xAxis.getStyle().getTickStyle().setLabelTextSize(10);
        xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.DIAGONAL);
        xAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        xAxis.setRangePaddingLow(10);
        xAxis.getStyle().getGridlineStyle().setGridlinesShown(true);

        DataAdapter seriesOneData = new SimpleDataAdapter();
        DataAdapter seriesTwoData = new SimpleDataAdapter();
        // Seeds for the y range: the minimum starts at 0 and the maximum at 10, so the range
        // always covers at least 0..10. The minimum is only lowered by yearly figures and the
        // maximum only raised by cumulative figures; for example, yearly -4.2 and 3.1 with
        // cumulative 5 and 12 give -4.2..12.
        Double minimunYValue = 0.0;
        Double maximunYValue = 10.0;
        // Height used for a year whose selected figure is null, so that year still gets a point at
        // 0 instead of being skipped.
        Double null_val = 0.0;
        DataPoint cumulativeDatapoint = null;
        DataPoint datapoint = null;
        // The figure pair is chosen from this SettingModel: (method 1, calculation 2) reads the
        // TwrNet getters, (1,1) TwrGross, (2,2) MwrNet and (2,1) MwrGross. The same pair selects
        // both the yearly and the cumulative figure.
        SettingModel model = new SettingModel();

        // A zero point at x = 0 goes only into the column adapter, ahead of every year, so the
        // column series holds one more point than the line series.
        seriesOneData.add(new DataPoint(0, null_val));
        for (PerformanceAnalysisChartModel.YearlyDatum singleYear : yearlyList) {
            // Yearly figure for the column series; a non-null value can lower the minimum, while a
            // null one is plotted at 0 and leaves the range alone.
            if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 2) {
                if (singleYear.getPerformanceTwrNet() != null) {
                    if (minimunYValue > (Double) singleYear.getPerformanceTwrNet()) {
                        minimunYValue = (Double) singleYear.getPerformanceTwrNet();
                    }

                    datapoint = new DataPoint(singleYear.getPeriodYear(), (Double) singleYear.getPerformanceTwrNet());
                } else {
                    datapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 1) {
                if (singleYear.getPerformanceTwrGross() != null) {
                    if (minimunYValue > (Double) singleYear.getPerformanceTwrGross()) {
                        minimunYValue = (Double) singleYear.getPerformanceTwrGross();
                    }

                    datapoint = new DataPoint(singleYear.getPeriodYear(), (Double) singleYear.getPerformanceTwrGross());
                } else {
                    datapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 2) {
                if (singleYear.getPerformanceMwrNet() != null) {
                    if (minimunYValue > singleYear.getPerformanceMwrNet()) {
                        minimunYValue = singleYear.getPerformanceMwrNet();
                    }

                    datapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getPerformanceMwrNet());
                } else {
                    datapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 1) {
                if (singleYear.getPerformanceMwrGross() != null) {
                    if (minimunYValue > singleYear.getPerformanceMwrGross()) {
                        minimunYValue = singleYear.getPerformanceMwrGross();
                    }

                    datapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getPerformanceMwrGross());
                } else {
                    datapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else {
                datapoint = null;
            }

            // Points are appended in yearlyList order; the adapter does not sort them by year.
            seriesOneData.add(datapoint);

            // Cumulative figure for the line series, chosen by the same method/calculation pair;
            // only these values can raise the maximum above its seed of 10.
            if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 2) {
                if (singleYear.getCumulativePerformanceTwrNet() != null) {
                    if (maximunYValue < singleYear.getCumulativePerformanceTwrNet()) {
                        maximunYValue = singleYear.getCumulativePerformanceTwrNet();
                    }

                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getCumulativePerformanceTwrNet());
                } else {
                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 1) {
                if (singleYear.getCumulativePerformanceTwrGross() != null) {
                    if (maximunYValue < singleYear.getCumulativePerformanceTwrGross()) {
                        maximunYValue = singleYear.getCumulativePerformanceTwrGross();
                    }

                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getCumulativePerformanceTwrGross());
                } else {
                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 2) {
                if (singleYear.getCumulativePerformanceMwrNet() != null) {
                    if (maximunYValue < singleYear.getCumulativePerformanceMwrNet()) {
                        maximunYValue = singleYear.getCumulativePerformanceMwrNet();
                    }

                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getCumulativePerformanceMwrNet());
                } else {
                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 1) {
                if (singleYear.getCumulativePerformanceMwrGross() != null) {
                    if (maximunYValue < singleYear.getCumulativePerformanceMwrGross()) {
                        maximunYValue = singleYear.getCumulativePerformanceMwrGross();
                    }

                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getCumulativePerformanceMwrGross());
                } else {
                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else {
                cumulativeDatapoint = null;
            }


            seriesTwoData.add(cumulativeDatapoint);
        }

        NumberAxis yAxis = new NumberAxis();
        yAxis.getStyle().getTickStyle().setLabelTextSize(10);
        // The data-derived range becomes the y axis default; minY and maxY play no part in it.
        yAxis.setDefaultRange(new NumberRange(minimunYValue, maximunYValue));
        // With NEITHER_PERSIST, neither the tick mark nor its label is kept at the high end of
        // either axis when it would be clipped.
        xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);

        // One overlapping stacking token, shared by both series, groups the columns and the line
        // so they are drawn over one another at the same x positions.
        StackingToken overlappingToken = StackingToken.newOverlappingStackingToken();

        // cumaltiveColor colours the line and primaryColor the columns; negativeColor is used for
        // both series below the baseline.
        LineSeries lineSeries = createLineSeries("Cumulative Performance", seriesTwoData, cumaltiveColor, negativeColor);
        ColumnSeries columnSeries = createColumnSeries("Performance", seriesOneData, primaryColor, negativeColor);

        ChartRenderingModel model1 = new ChartRenderingModel();
        model1.setxAxis(xAxis);
        model1.setyAxis(yAxis);
        model1.getSeriesList().add(lineSeries);
        model1.getSeriesList().add(columnSeries);

        // Setting the tokens after the series are in the model still takes effect, because the
        // model's list holds these same series objects.
        lineSeries.setStackingToken(overlappingToken);
        columnSeries.setStackingToken(overlappingToken);
        return model1;
    }

    /**
     * Yields the same axes, data and series as drawPerformanceYearlyChart for the same arguments:
     * both bodies match step for step, including the zero seed point, the 0..10 range seeds and
     * the shared overlapping token. A change meant for both charts has to be made in both methods.
     */
    public ChartRenderingModel drawPerformanceOverViewYearlyChart(double minX, double maxX, double minY, double maxY, List<PerformanceAnalysisChartModel.YearlyDatum> yearlyList, String primaryColor, String cumaltiveColor, String negativeColor) {
        NumberAxis xAxis = new NumberAxis();
        xAxis.setDefaultRange(new NumberRange(minX, maxX));
        xAxis.getStyle().getTickStyle().setLabelTextSize(10);
        xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.DIAGONAL);
        xAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        xAxis.setRangePaddingLow(10);
        xAxis.getStyle().getGridlineStyle().setGridlinesShown(true);

        DataAdapter seriesOneData = new SimpleDataAdapter();
        DataAdapter seriesTwoData = new SimpleDataAdapter();
        Double minimunYValue = 0.0;
        Double maximunYValue = 10.0;
        Double null_val = 0.0;
        DataPoint cumulativeDatapoint = null;
        DataPoint datapoint = null;
        SettingModel model = new SettingModel();

        // As in the yearly chart, the x = 0 zero point goes into the column adapter only, so that
        // adapter holds one point more than the line adapter.
        seriesOneData.add(new DataPoint(0, null_val));
        for (PerformanceAnalysisChartModel.YearlyDatum singleYear : yearlyList) {
            // Same selection table: (1,2) TwrNet, (1,1) TwrGross, (2,2) MwrNet, (2,1) MwrGross,
            // read from a newly built SettingModel.
            if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 2) {
                if (singleYear.getPerformanceTwrNet() != null) {
                    if (minimunYValue > (Double) singleYear.getPerformanceTwrNet()) {
                        minimunYValue = (Double) singleYear.getPerformanceTwrNet();
                    }

                    datapoint = new DataPoint(singleYear.getPeriodYear(), (Double) singleYear.getPerformanceTwrNet());
                } else {
                    datapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 1) {
                if (singleYear.getPerformanceTwrGross() != null) {
                    if (minimunYValue > (Double) singleYear.getPerformanceTwrGross()) {
                        minimunYValue = (Double) singleYear.getPerformanceTwrGross();
                    }

                    datapoint = new DataPoint(singleYear.getPeriodYear(), (Double) singleYear.getPerformanceTwrGross());
                } else {
                    datapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 2) {
                if (singleYear.getPerformanceMwrNet() != null) {
                    if (minimunYValue > singleYear.getPerformanceMwrNet()) {
                        minimunYValue = singleYear.getPerformanceMwrNet();
                    }

                    datapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getPerformanceMwrNet());
                } else {
                    datapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 1) {
                if (singleYear.getPerformanceMwrGross() != null) {
                    if (minimunYValue > singleYear.getPerformanceMwrGross()) {
                        minimunYValue = singleYear.getPerformanceMwrGross();
                    }

                    datapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getPerformanceMwrGross());
                } else {
                    datapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else {
                datapoint = null;
            }

            seriesOneData.add(datapoint);

            // The cumulative figures raise the maximum; null ones are plotted at 0 and leave it as
            // it is.
            if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 2) {
                if (singleYear.getCumulativePerformanceTwrNet() != null) {
                    if (maximunYValue < singleYear.getCumulativePerformanceTwrNet()) {
                        maximunYValue = singleYear.getCumulativePerformanceTwrNet();
                    }

                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getCumulativePerformanceTwrNet());
                } else {
                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 1) {
                if (singleYear.getCumulativePerformanceTwrGross() != null) {
                    if (maximunYValue < singleYear.getCumulativePerformanceTwrGross()) {
                        maximunYValue = singleYear.getCumulativePerformanceTwrGross();
                    }

                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getCumulativePerformanceTwrGross());
                } else {
                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 2) {
                if (singleYear.getCumulativePerformanceMwrNet() != null) {
                    if (maximunYValue < singleYear.getCumulativePerformanceMwrNet()) {
                        maximunYValue = singleYear.getCumulativePerformanceMwrNet();
                    }

                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getCumulativePerformanceMwrNet());
                } else {
                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 1) {
                if (singleYear.getCumulativePerformanceMwrGross() != null) {
                    if (maximunYValue < singleYear.getCumulativePerformanceMwrGross()) {
                        maximunYValue = singleYear.getCumulativePerformanceMwrGross();
                    }

                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), singleYear.getCumulativePerformanceMwrGross());
                } else {
                    cumulativeDatapoint = new DataPoint(singleYear.getPeriodYear(), null_val);
                }

            } else {
                cumulativeDatapoint = null;
            }


            seriesTwoData.add(cumulativeDatapoint);
        }

        NumberAxis yAxis = new NumberAxis();
        yAxis.getStyle().getTickStyle().setLabelTextSize(10);
        // The y range is the running min/max from the loop, seeded at 0 and 10, so it always
        // includes 0..10.
        yAxis.setDefaultRange(new NumberRange(minimunYValue, maximunYValue));
        xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);

        StackingToken overlappingToken = StackingToken.newOverlappingStackingToken();

        LineSeries lineSeries = createLineSeries("Cumulative Performance", seriesTwoData, cumaltiveColor, negativeColor);
        ColumnSeries columnSeries = createColumnSeries("Performance", seriesOneData, primaryColor, negativeColor);

        ChartRenderingModel model1 = new ChartRenderingModel();
        model1.setxAxis(xAxis);
        model1.setyAxis(yAxis);
        model1.getSeriesList().add(lineSeries);
        model1.getSeriesList().add(columnSeries);

        lineSeries.setStackingToken(overlappingToken);
        columnSeries.setStackingToken(overlappingToken);
        return model1;
    }

    /**
     * Plots every quarter of recent years on a category axis, with columns for quarterly
     * performance and a line for cumulative performance. Unlike the yearly charts, neither series
     * gets a stacking token, and the columns are added to the model before the line.
     */
    public ChartRenderingModel drawPerformanceQuarterChart(double minX, double maxX, List<PerformanceAnalysisChartModel.YearlyDatum> quarterlyList, String primaryColor, String cumaltiveColor, String negativeColor) {
        // The current year comes from the device calendar at call time and sets the cutoff for
        // which years are plotted.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        CategoryAxis xAxis = new CategoryAxis();
        xAxis.setDefaultRange(new NumberRange(minX, maxX));
        xAxis.getStyle().getTickStyle().setLabelTextSize(10);
        xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.DIAGONAL);
        xAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        xAxis.getStyle().getGridlineStyle().setGridlinesShown(true);

        DataAdapter seriesOneData = new SimpleDataAdapter();
        DataAdapter seriesTwoData = new SimpleDataAdapter();
        // The range seeds work as in the yearly charts: the minimum starts at 0 and only quarterly
        // figures lower it, the maximum starts at 10 and only cumulative figures raise it.
        Double minimunYValue = 0.0;
        Double maximunYValue = 10.0;
        Double null_val = 0.0;
        DataPoint cumulativeDatapoint = null;
        DataPoint datapoint = null;

        // A zero point under an empty category label goes into the column adapter only, so the
        // columns get an extra first category that the line does not have.
        seriesOneData.add(new DataPoint("", null_val));
        SettingModel model = new SettingModel();

        for (PerformanceAnalysisChartModel.YearlyDatum singleYear : quarterlyList) {
            // Keeps a year only if periodYear + 1 is at least the current year. In 2024, years
            // 2023 and 2024 (and any later year) are plotted and 2022 is skipped.
            if ((singleYear.getPeriodYear() + 1) >= year) {
                // getQuarterlyData is iterated for every kept year, so it must not be null there;
                // quarters are appended in the order the list holds them.
                for (PerformanceAnalysisChartModel.QuarterlyDatum singleQuarter : singleYear.getQuarterlyData()) {
                    if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 2) {
                        if (singleQuarter.getPerformanceTwrNet() != null) {
                            if (minimunYValue > singleQuarter.getPerformanceTwrNet()) {
                                minimunYValue = singleQuarter.getPerformanceTwrNet();
                            }

                            // Category labels join the period name and year with " ' ", so name
                            // "Q1" and year 2024 give "Q1 ' 2024". Two quarters with the same name
                            // and year produce points under the same label text.
                            datapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), singleQuarter.getPerformanceTwrNet());
                        } else {
                            datapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), null_val);
                        }

                    } else if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 1) {
                        if (singleQuarter.getPerformanceTwrGross() != null) {
                            if (minimunYValue > singleQuarter.getPerformanceTwrGross()) {
                                minimunYValue = singleQuarter.getPerformanceTwrGross();
                            }

                            datapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), singleQuarter.getPerformanceTwrGross());
                        } else {
                            datapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), null_val);
                        }

                    } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 2) {
                        if (singleQuarter.getPerformanceMwrNet() != null) {
                            if (minimunYValue > singleQuarter.getPerformanceMwrNet()) {
                                minimunYValue = singleQuarter.getPerformanceMwrNet();
                            }

                            datapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), singleQuarter.getPerformanceMwrNet());
                        } else {
                            datapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), null_val);
                        }

                    } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 1) {
                        if (singleQuarter.getPerformanceMwrGross() != null) {
                            if (minimunYValue > singleQuarter.getPerformanceMwrGross()) {
                                minimunYValue = singleQuarter.getPerformanceMwrGross();
                            }

                            datapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), singleQuarter.getPerformanceMwrGross());
                        } else {
                            datapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), null_val);
                        }
                    } else {
                        datapoint = null;
                    }

                    // One column point is appended per quarter, whatever the branch, so the
                    // columns follow the quarter order of each kept year.
                    seriesOneData.add(datapoint);

                    // Cumulative quarterly figure, chosen by the same method/calculation pair;
                    // non-null values can raise the maximum.
                    if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 2) {
                        if (singleQuarter.getCumulativePerformanceTwrNet() != null) {
                            if (maximunYValue < singleQuarter.getCumulativePerformanceTwrNet()) {
                                maximunYValue = singleQuarter.getCumulativePerformanceTwrNet();
                            }

                            cumulativeDatapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), singleQuarter.getCumulativePerformanceTwrNet());
                        } else {
                            cumulativeDatapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), null_val);
                        }

                    } else if (model.getPerformanceMethod() == 1 && model.getPerformanceCalculation() == 1) {
                        if (singleQuarter.getCumulativePerformanceTwrGross() != null) {
                            if (maximunYValue < singleQuarter.getCumulativePerformanceTwrGross()) {
                                maximunYValue = singleQuarter.getCumulativePerformanceTwrGross();
                            }

                            cumulativeDatapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), singleQuarter.getCumulativePerformanceTwrGross());
                        } else {
                            cumulativeDatapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), null_val);
                        }

                    } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 2) {
                        if (singleQuarter.getCumulativePerformanceMwrNet() != null) {
                            if (maximunYValue < singleQuarter.getCumulativePerformanceMwrNet()) {
                                maximunYValue = singleQuarter.getCumulativePerformanceMwrNet();
                            }

                            cumulativeDatapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), singleQuarter.getCumulativePerformanceMwrNet());
                        } else {
                            cumulativeDatapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), null_val);
                        }

                    } else if (model.getPerformanceMethod() == 2 && model.getPerformanceCalculation() == 1) {
                        if (singleQuarter.getCumulativePerformanceMwrGross() != null) {
                            if (maximunYValue < singleQuarter.getCumulativePerformanceMwrGross()) {
                                maximunYValue = singleQuarter.getCumulativePerformanceMwrGross();
                            }

                            cumulativeDatapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), singleQuarter.getCumulativePerformanceMwrGross());
                        } else {
                            cumulativeDatapoint = new DataPoint(singleQuarter.getPeriodName() + " ' " + singleQuarter.getPeriodYear(), null_val);
                        }

                    } else {
                        cumulativeDatapoint = null;
                    }

                    // Every quarter adds one line point, so apart from the seed category the line
                    // adapter matches the column adapter point for point.
                    seriesTwoData.add(cumulativeDatapoint);
                }
            }
        }

        NumberAxis yAxis = new NumberAxis();
        yAxis.getStyle().getTickStyle().setLabelTextSize(10);
        // As in the yearly charts, the default y range comes only from the running min/max and its
        // 0 and 10 seeds.
        yAxis.setDefaultRange(new NumberRange(minimunYValue, maximunYValue));
        xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);

        ChartRenderingModel model1 = new ChartRenderingModel();
        model1.setxAxis(xAxis);
        model1.setyAxis(yAxis);
        // Columns are added first and the line second, the reverse of the yearly charts' list
        // order.
        model1.getSeriesList().add(createColumnSeries("Performance", seriesOneData, primaryColor, negativeColor));
        model1.getSeriesList().add(createLineSeries("Cumulative Performance", seriesTwoData, cumaltiveColor, negativeColor));
        return model1;
    }

    /**
     * Plots instrument closing prices as a single filled line on a date axis. If anything in setup
     * throws, the exception is printed and the method returns null, so callers must check the
     * result before using it.
     */
    public ChartRenderingModel drawInstrumentOverviewGraph(Date minX, Date maxX, double minY, double maxY, List<InstrumentHistoricalModelData> list, String primaryColor, String cumaltiveColor, String negativeColor) {
        Log.d("test", "drawInstrumentOverviewGraph");
        ChartRenderingModel model = null;
        try {
            DateTimeAxis xAxis = new DateTimeAxis();
            // This formatter is used only for items with a null close; items with a close get
            // their date from Utility.convertIndexTimefrmt instead.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");;
            // The x axis spans exactly minX..maxX, with no padding added here.
            xAxis.setDefaultRange(new DateRange(minX, maxX));
            // Two-line tick labels: the month abbreviation above a two-digit year, for example
            // "Mar" over "24".
            xAxis.setLabelFormat(new SimpleDateFormat("MMM\nyy"));
            xAxis.getStyle().getTickStyle().setLabelTextSize(10);
            xAxis.getStyle().getTickStyle().setTickGap(5);
            xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.HORIZONTAL);
            xAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            xAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#CDCDCD"));
            xAxis.getStyle().getGridlineStyle().setGridlinesShown(false);
            xAxis.getStyle().setLineColor(Color.parseColor("#CDCDCD"));
            xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);

            DataAdapter seriesData = new SimpleDataAdapter();
            for (InstrumentHistoricalModelData item : list) {
                DataPoint datapoint = null;
                // Each item has its own try, so a date that fails to parse drops only that item
                // and the remaining items are still plotted.
                try {
                    if (item.getClose() != null) {
                        String inputdate = item.getDate();
                        Date indexdate = Utility.getInstance().convertIndexTimefrmt(inputdate);
                        // Closes are rounded to the nearest whole number before plotting, so 101.5
                        // becomes 102 and 101.4 becomes 101, in line with the integer "#" axis
                        // labels below.
                        datapoint = new DataPoint(indexdate, (double) Math.round(item.getClose()));
                    } else {
                        // A null close is plotted as 0 at its yyyy-MM-dd date, so the line falls
                        // to zero at that point.
                        Date date = sdf.parse(item.getDate());
                        datapoint = new DataPoint(date, 0.0);
                    }
                    seriesData.add(datapoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Widens the given range by 10% on each side: minY 200 becomes 180 and maxY 400
            // becomes 440.
            Double minimunYValue = addPadding(minY, 10.0,true);
            Double maximunYValue = addPadding(maxY, 10.0,false);
            NumberAxis yAxis = new NumberAxis();
            // The "#" pattern prints whole numbers only, so fractional tick values are shown
            // rounded.
            yAxis.setLabelFormat(new DecimalFormat("#"));
            yAxis.setDefaultRange(new NumberRange(minimunYValue, maximunYValue));
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.TICKS_AND_LABELS_PERSIST);
            yAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            yAxis.getStyle().getTickStyle().setTickGap(5);
            yAxis.getStyle().getTickStyle().setLabelTextSize(10);
            // Splits the padded range into five equal tick intervals: for 180..440 the tick step
            // is (440 - 180) / 5 = 52.
            yAxis.setMajorTickFrequency((maximunYValue - minimunYValue) / 5);
            yAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#CDCDCD"));
            yAxis.getStyle().getTickStyle().setLabelColor(Color.parseColor("#505050"));
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis.getStyle().setLineColor(Color.parseColor("#CDCDCD"));

            model = new ChartRenderingModel();
            model.setxAxis(xAxis);
            model.setyAxis(yAxis);
            model.setShowLegends(false);
            // The title is empty and legends are turned off. The line's colours come from
            // createIndexLineSeries, which styles it from GlobalClass.bgColorPrimary.
            model.getSeriesList().add(createIndexLineSeries("", seriesData, cumaltiveColor, negativeColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }


    /**
     * Rounds numerator / denominator to one decimal place using only integer maths: adding half
     * the denominator before the integer division rounds the tenths to the nearest value. For
     * example, 7 / 3 gives (70 + 1) / 3 = 23, so 2.3, and 5 / 4 gives (50 + 2) / 4 = 13, so 1.3.
     * For negative numerators, halves round toward zero: -5 / 4 gives (-50 + 2) / 4 = -12, so
     * -1.2. A zero denominator throws ArithmeticException, and a numerator beyond Long.MAX_VALUE /
     * 10 in magnitude overflows when multiplied by 10.
     */
    public float calculateFraction(long numerator, long denominator) {
        long tenTimesResult = ((numerator * 10) + (denominator / 2)) / denominator;
        return 0.1f * tenTimesResult;
    }

    /**
     * Plots asset value over the past one or three years as a line without padding on the y axis.
     * The x range is worked out from the years argument and the current time, not from minX and
     * maxX.
     */
    public ChartRenderingModel drawAssetsStatsChart(int years,Date minX, Date maxX, double minY, double maxY, List<AssetEvolutionStatsModel.Datum> list, String primaryColor, String cumaltiveColor) {
        Log.d("test", "drawPerformanceYearlyChart");
        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // years 1 moves the start back one year and years 3 moves it back three; any other value
        // leaves the start equal to now, which gives a zero-width x range.
        if( years==1) {
            calendar.add(Calendar.YEAR, -1);

        }else if( years==3) {
            calendar.add(Calendar.YEAR, -3);
        }

        // d1 is the shifted start and d2 the current time; both come from separate Calendar
        // instances taken at the start of the call.
        Date d1 = (calendar.getTime());
        Date d2 = (cal.getTime());
        DateTimeAxis xAxis = new DateTimeAxis();

        xAxis.setDefaultRange(new DateRange(d1, d2));
        // Single-line labels such as "Mar 24", drawn diagonally.
        xAxis.setLabelFormat(new SimpleDateFormat("MMM yy"));
        xAxis.getStyle().getTickStyle().setLabelTextSize(10);
        xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.DIAGONAL);
        xAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        xAxis.getStyle().getGridlineStyle().setGridlinesShown(true);


        NumberAxis yAxis = new NumberAxis();
        yAxis.getStyle().getTickStyle().setLabelTextSize(10);
        // The y range uses minY and maxY exactly as given; unlike the other date charts, no
        // addPadding is applied.
        yAxis.setDefaultRange(new NumberRange(minY, maxY));
        xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);


        DataAdapter seriesData = new SimpleDataAdapter();


        for (AssetEvolutionStatsModel.Datum item : list) {
            DataPoint datapoint = null;
            try {
                // A new formatter is built for each item and parses timestamps such as
                // "2024-03-31T00:00:00" in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                // A null asset value is plotted as 0 at its date; if parsing fails, only that item
                // is dropped.
                if (item.getAssetValue() != null) {
                    Date date = sdf.parse(item.getPositionDate());
                    datapoint = new DataPoint(date, item.getAssetValue());
                } else {

                    Date date = sdf.parse(item.getPositionDate());
                    datapoint = new DataPoint(date, 0.00);
                }
                seriesData.add(datapoint);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ChartRenderingModel model = new ChartRenderingModel();
        model.setxAxis(xAxis);
        model.setyAxis(yAxis);
        model.setShowLegends(false);
        // primaryColor is the line and point colour, and cumaltiveColor is the line colour below
        // the baseline.
        model.getSeriesList().add(createLineWithoutPointerSeries("Cumulative Performance", seriesData, primaryColor, cumaltiveColor));

        return model;
    }

    /**
     * Builds stacked columns of coupons, maturing positions and dividends, labelled by month when
     * isShortTermProjection is true and by year otherwise. All three series share one cumulative
     * stacking token, and the y range is the running min/max of the individual totals plus 10%
     * padding.
     */
    public ChartRenderingModel drawLiquidityChart(List<LiquidityModel.Data> list, String primaryColor, String maturingPositionColor,String dividendColor, boolean isShortTermProjection) {
        Log.d("test", "drawLiquidityChart");
        // The category axis gets no default range here, so the chart fits it to the categories
        // that are added.
        CategoryAxis xAxis = new CategoryAxis();

        xAxis.getStyle().getTickStyle().setLabelTextSize(10);
        xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.VERTICAL);
        xAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        xAxis.getStyle().getGridlineStyle().setGridlinesShown(true);

        DataAdapter seriesOneData = new SimpleDataAdapter();
        DataAdapter seriesTwoData = new SimpleDataAdapter();
        DataAdapter seriesThreeData = new SimpleDataAdapter();

        // The range is tracked across all three series together; it starts at 0..10, so it always
        // covers at least that span before padding.
        Double minimunYValue = 0.0;
        Double maximunYValue = 10.0;

        // Height plotted for a null total, so each series still gets a point in every category.
        Double null_val = 0.0;

        if (isShortTermProjection) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Details from every list entry are appended one after another, so a month
                    // that appears in two entries yields two points under the same label text.
                    List<LiquidityModel.MonthlyDetail> details = list.get(i).getMontlyDetail();
                    DataPoint couponDatapoint = null;
                    DataPoint maturingDatapoint = null;
                    DataPoint dividendDatapoint = null;
                    // An empty detail list gives an upper bound of -1, so nothing is added for
                    // that entry.
                    for (int j = 0; j < details.size() - 1; j++) {

                        // Each non-null total can both lower the minimum and raise the maximum; a
                        // null total is plotted at 0 and leaves the range as it is.
                        if (details.get(j).getTotalCoupon() != null) {
                            if (minimunYValue > details.get(j).getTotalCoupon()) {
                                minimunYValue = details.get(j).getTotalCoupon();
                            }

                            if (maximunYValue < details.get(j).getTotalCoupon()) {
                                maximunYValue = details.get(j).getTotalCoupon();
                            }

                            couponDatapoint = new DataPoint(details.get(j).getMonth(), details.get(j).getTotalCoupon());
                        } else {
                            couponDatapoint = new DataPoint(details.get(j).getMonth(), null_val);
                        }

                        if (details.get(j).getTotalMaturing() != null) {
                            if (minimunYValue > details.get(j).getTotalMaturing()) {
                                minimunYValue = details.get(j).getTotalMaturing();
                            }

                            if (maximunYValue < details.get(j).getTotalMaturing()) {
                                maximunYValue = details.get(j).getTotalMaturing();
                            }

                            maturingDatapoint = new DataPoint(details.get(j).getMonth(), details.get(j).getTotalMaturing());
                        } else {
                            maturingDatapoint = new DataPoint(details.get(j).getMonth(), null_val);
                        }

                        if (details.get(j).getTotalDividend() != null) {
                            if (minimunYValue > details.get(j).getTotalDividend()) {
                                minimunYValue = details.get(j).getTotalDividend();
                            }

                            if (maximunYValue < details.get(j).getTotalDividend()) {
                                maximunYValue = details.get(j).getTotalDividend();
                            }

                            dividendDatapoint = new DataPoint(details.get(j).getMonth(), details.get(j).getTotalDividend());
                        } else {
                            dividendDatapoint = new DataPoint(details.get(j).getMonth(), null_val);
                        }

                        // Each detail adds exactly one point to each of the three adapters, so the
                        // coupon, maturing and dividend points stay aligned index for index under
                        // the same category.
                        seriesOneData.add(couponDatapoint);
                        seriesTwoData.add(maturingDatapoint);
                        seriesThreeData.add(dividendDatapoint);
                    }
                }
            }
        } else {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // The long-term branch follows the short-term one step for step, but it reads
                    // getPeriodicDetail and labels each category with the detail's year as text.
                    List<LiquidityModel.PeriodicDetail> details = list.get(i).getPeriodicDetail();
                    DataPoint couponDatapoint = null;
                    DataPoint maturingDatapoint = null;
                    DataPoint dividendDatapoint = null;
                    for (int j = 0; j < details.size() - 1; j++) {
                        if (details.get(j).getTotalCoupon() != null) {
                            if (minimunYValue > details.get(j).getTotalCoupon()) {
                                minimunYValue = details.get(j).getTotalCoupon();
                            }

                            if (maximunYValue < details.get(j).getTotalCoupon()) {
                                maximunYValue = details.get(j).getTotalCoupon();
                            }

                            // getYear() is turned into the category label with toString(), so it
                            // must not be null for any plotted detail.
                            couponDatapoint = new DataPoint(details.get(j).getYear().toString(), details.get(j).getTotalCoupon());
                        } else {
                            couponDatapoint = new DataPoint(details.get(j).getYear().toString(), null_val);
                        }

                        if (details.get(j).getTotalMaturing() != null) {
                            if (minimunYValue > details.get(j).getTotalMaturing()) {
                                minimunYValue = details.get(j).getTotalMaturing();
                            }

                            if (maximunYValue < details.get(j).getTotalMaturing()) {
                                maximunYValue = details.get(j).getTotalMaturing();
                            }

                            maturingDatapoint = new DataPoint(details.get(j).getYear().toString(), details.get(j).getTotalMaturing());
                        } else {
                            maturingDatapoint = new DataPoint(details.get(j).getYear().toString(), null_val);
                        }

                        if (details.get(j).getTotalDividend() != null) {
                            if (minimunYValue > details.get(j).getTotalDividend()) {
                                minimunYValue = details.get(j).getTotalDividend();
                            }

                            if (maximunYValue < details.get(j).getTotalDividend()) {
                                maximunYValue = details.get(j).getTotalDividend();
                            }

                            dividendDatapoint = new DataPoint(details.get(j).getYear().toString(), details.get(j).getTotalDividend());
                        } else {
                            dividendDatapoint = new DataPoint(details.get(j).getYear().toString(), null_val);
                        }

                        seriesOneData.add(couponDatapoint);
                        seriesTwoData.add(maturingDatapoint);
                        seriesThreeData.add(dividendDatapoint);
                    }
                }
            }
        }

        // Adds 10% padding on each side: a maximum of 500 becomes 550, a minimum of -20 becomes
        // -22, and a minimum of 0 stays 0.
        Double TempminimunYValue = addPadding(minimunYValue, 10.0,true);
        Double TempmaximunYValue = addPadding(maximunYValue, 10.0,false);

        NumberAxis yAxis = new NumberAxis();
        yAxis.getStyle().getTickStyle().setLabelTextSize(10);
        yAxis.setDefaultRange(new NumberRange(TempminimunYValue, TempmaximunYValue));
        xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
        yAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);

        // The cumulative token makes the three column series stack on top of each other inside
        // each category instead of standing side by side.
        StackingToken cumulativeToken = StackingToken.newCumulativeStackingToken();
        // Passing null as negativeColor sets no below-baseline colour, so negative totals keep the
        // series' own colour.
        ColumnSeries couponSeries = createColumnSeries("Coupon", seriesOneData, primaryColor, null);
        ColumnSeries maturingSeries = createColumnSeries("Maturing Position", seriesTwoData, maturingPositionColor, null);
        ColumnSeries dividendSeries = createColumnSeries("Dividends", seriesThreeData, dividendColor, null);

        couponSeries.setStackingToken(cumulativeToken);
        maturingSeries.setStackingToken(cumulativeToken);
        dividendSeries.setStackingToken(cumulativeToken);


        ChartRenderingModel model1 = new ChartRenderingModel();
        model1.setxAxis(xAxis);
        model1.setyAxis(yAxis);
        model1.getSeriesList().add(couponSeries);
        model1.getSeriesList().add(maturingSeries);
        model1.getSeriesList().add(dividendSeries);
        return model1;
    }

    /**
     * Plots daily index closes as a filled line on a date axis. The tick label format depends on
     * GlobalClass.numberofdays, and any exception in setup returns null.
     */
    public ChartRenderingModel drawMarketIndexChart(Date minX, Date maxX, double minY, double maxY, List<IndexHistoryModel.Datum> list, String primaryColor, String positiveColor, String negativeColor) {
        Log.d("test", "drawMarketIndexChart");
        ChartRenderingModel model = null;
        try {

            DateTimeAxis xAxis = new DateTimeAxis();
            if (GlobalClass.numberofdays == 1) {
                xAxis.setDefaultRange(new DateRange(minX, maxX));
            } else {
                xAxis.setDefaultRange(new DateRange(minX, maxX));
            }
            // Label format by period length: 0 shows the year, 30 shows "dd MMM", 90 and 365 show
            // "MMM yy", and 1095 shows the year with a leading space. Any other value keeps the
            // library's default date format.
            if (GlobalClass.numberofdays == 0) {
                xAxis.setLabelFormat(new SimpleDateFormat("yyyy"));
            } else if (GlobalClass.numberofdays == 90) {
                xAxis.setLabelFormat(new SimpleDateFormat("MMM yy"));
            } else if (GlobalClass.numberofdays == 365) {
                xAxis.setLabelFormat(new SimpleDateFormat("MMM yy"));
            } else if (GlobalClass.numberofdays == 30) {
                xAxis.setLabelFormat(new SimpleDateFormat("dd MMM"));
            } else if (GlobalClass.numberofdays == 1095) {
                xAxis.setLabelFormat(new SimpleDateFormat(" yyyy"));
            }
            xAxis.getStyle().getTickStyle().setLabelTextSize(10);
            xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.HORIZONTAL);
            xAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            xAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#CDCDCD"));
            xAxis.getStyle().getTickStyle().setLabelColor(Color.parseColor("#666666"));
            xAxis.getStyle().getGridlineStyle().setGridlinesShown(false);
            xAxis.getStyle().setLineColor(Color.parseColor("#CDCDCD"));

            DataAdapter seriesData = new SimpleDataAdapter();
            for (IndexHistoryModel.Datum item : list) {
                DataPoint datapoint = null;
                try {
                    // A formatter is created per item and reads plain yyyy-MM-dd dates; an
                    // unparseable date drops only that item.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    if (item.getClose() != null) {
                        Date date = sdf.parse(item.getDate());
                        datapoint = new DataPoint(date, item.getClose());
                    } else {

                        Date date = sdf.parse(item.getDate());
                        // A null close is plotted as 0 at its date.
                        datapoint = new DataPoint(date, 0.00);
                    }
                    seriesData.add(datapoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Uneven padding: the minimum is lowered by 20% and the maximum raised by only 2%, so
            // 1000..1200 becomes 800..1224 and a minimum of -100 becomes -120.
            Double minimunYValue = addPadding(minY, 20.0,true);
            Double maximunYValue = addPadding(maxY, 2.0,false);

            NumberAxis yAxis = new NumberAxis();
            yAxis.getStyle().getTickStyle().setLabelTextSize(10);
            yAxis.setDefaultRange(new NumberRange(minimunYValue, maximunYValue));
            xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
            yAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            yAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#CDCDCD"));
            yAxis.getStyle().getTickStyle().setLabelColor(Color.parseColor("#505050"));
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis.getStyle().setLineColor(Color.parseColor("#CDCDCD"));


            model = new ChartRenderingModel();
            model.setxAxis(xAxis);
            model.setyAxis(yAxis);
            model.setShowLegends(false);
            // positiveColor and negativeColor are passed on, but the area and line colours come
            // from GlobalClass.bgColorPrimary inside createIndexLineSeries.
            model.getSeriesList().add(createIndexLineSeries("", seriesData, positiveColor, negativeColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Plots one day's index closes by time of day, with a two-hour margin on each side of the data
     * instead of a fixed default range. Any exception in setup returns null.
     */
    public ChartRenderingModel drawMarketIndexChart1(Date minX, Date maxX, double minY, double maxY, List<IndexHistoryModel.Datum> list, String primaryColor, String positiveColor, String negativeColor) {
        Log.d("test", "drawMarketIndexChart");
        ChartRenderingModel model = null;
        try {

            DateTimeAxis xAxis = new DateTimeAxis();
            // Hour:minute tick labels, matching the time-only values that are parsed below.
            xAxis.setLabelFormat(new SimpleDateFormat("HH:mm"));
            // With no default range set, the axis fits the data, and this padding adds two hours
            // at each end: data from 09:00 to 17:00 is shown from about 07:00 to 19:00.
            DateFrequency df = new DateFrequency(2, DateFrequency.Denomination.HOURS);
            xAxis.setRangePaddingLow(df);
            xAxis.setRangePaddingHigh(df);
            xAxis.getStyle().getTickStyle().setLabelTextSize(10);
            xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.HORIZONTAL);
            xAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            xAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#CDCDCD"));
            xAxis.getStyle().getTickStyle().setLabelColor(Color.parseColor("#505050"));
            xAxis.getStyle().getGridlineStyle().setGridlinesShown(false);
            xAxis.getStyle().setLineColor(Color.parseColor("#CDCDCD"));

            DataAdapter seriesData = new SimpleDataAdapter();

            for (IndexHistoryModel.Datum item : list) {
                DataPoint datapoint = null;
                try {
                    // Only the time of day is parsed. SimpleDateFormat puts such values on 1
                    // January 1970 in the default time zone, so every point from one list shares
                    // that day and the points are ordered by clock time.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    if (item.getClose() != null) {
                        Date date = sdf.parse(item.getTime());
                        datapoint = new DataPoint(date, item.getClose());
                    } else {

                        Date date = sdf.parse(item.getTime());
                        datapoint = new DataPoint(date, 0.00);
                    }

                    seriesData.add(datapoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Double minimunYValue = addPadding(minY, 20.0,true);
            // Zero padding leaves the maximum unchanged, while the minimum is still lowered by
            // 20%: 1000..1200 becomes 800..1200.
            Double maximunYValue = addPadding(maxY, 0.0,false);
            NumberAxis yAxis = new NumberAxis();
            yAxis.getStyle().getTickStyle().setLabelTextSize(10);
            yAxis.setDefaultRange(new NumberRange(minimunYValue, maximunYValue));
            xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
            yAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            yAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#666666"));
            yAxis.getStyle().getTickStyle().setLabelColor(Color.parseColor("#666666"));
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis.getStyle().setLineColor(Color.parseColor("#666666"));

            model = new ChartRenderingModel();
            model.setxAxis(xAxis);
            model.setyAxis(yAxis);
            model.setShowLegends(false);
            model.getSeriesList().add(createIndexLineSeries("", seriesData, positiveColor, negativeColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Plots portfolio asset value in millions as a filled line on a date axis, with y labels such
     * as "2.5M". Any exception in setup returns null.
     */
    public ChartRenderingModel drawPortFolioEvoluationChart(Date minX, Date maxX, double minY, double maxY, List<PEItemData> list, String primaryColor, String positiveColor, String negativeColor) {
        Log.d("test", "drawPortFolioEvoluationChart");
        ChartRenderingModel model = null;
        try {
            DateTimeAxis xAxis = new DateTimeAxis();

            // Used only for items with a null asset value; items with a value get their date from
            // Utility.convertIndexTimefrmt.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            xAxis.setDefaultRange(new DateRange(minX, maxX));
            xAxis.setLabelFormat(new SimpleDateFormat("MMM\nyy"));
            xAxis.getStyle().getTickStyle().setLabelTextSize(10);
            xAxis.getStyle().getTickStyle().setTickGap(5);
            xAxis.getStyle().getTickStyle().setLabelOrientation(TickMark.Orientation.HORIZONTAL);
            xAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            xAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#CDCDCD"));
            xAxis.getStyle().getGridlineStyle().setGridlinesShown(false);
            xAxis.getStyle().setLineColor(Color.parseColor("#CDCDCD"));
            xAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
            DataAdapter seriesData = new SimpleDataAdapter();
            for (PEItemData item : list) {
                DataPoint datapoint = null;
                try {
                    if (item.getAssetValue() != null) {
                        String inputdate = item.getPositionDate();
                        Date indexdate = Utility.getInstance().convertIndexTimefrmt(inputdate);
                        // Values are divided by 1,000,000 before plotting, so 2,500,000 is plotted
                        // as 2.5.
                        datapoint = new DataPoint(indexdate, item.getAssetValue().doubleValue() / 1000000);
                    } else {
                        // A null asset value is plotted as 0 at its yyyy-MM-dd date.
                        Date date = sdf.parse(item.getPositionDate());
                        datapoint = new DataPoint(date, 0.0);
                    }
                    seriesData.add(datapoint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // minY and maxY are scaled the same way before padding: 2,000,000..5,000,000 becomes
            // 2.0..5.0 and then 1.8..5.5 after the 10% padding.
            Double minimunYValue = addPadding(minY / 1000000, 10.0,true);
            Double maximunYValue = addPadding(maxY / 1000000, 10.0,false);

            NumberAxis yAxis = new NumberAxis();
            // DecimalFormat treats M as a literal suffix, so the value 2.5 is labelled "2.5M".
            yAxis.setLabelFormat(new DecimalFormat("0.0M"));
            yAxis.setDefaultRange(new NumberRange(minimunYValue, maximunYValue));
            yAxis.setTickMarkClippingModeHigh(TickMark.ClippingMode.TICKS_AND_LABELS_PERSIST);
            yAxis.getStyle().getTickStyle().setMajorTicksShown(true);
            // Five equal tick intervals across the padded range: (5.5 - 1.8) / 5 = 0.74 for the
            // example above.
            yAxis.setMajorTickFrequency((maximunYValue - minimunYValue) / 5);
            yAxis.getStyle().getTickStyle().setTickGap(10);
            yAxis.getStyle().getTickStyle().setLabelTextSize(10);
            yAxis.getStyle().getTickStyle().setLineColor(Color.parseColor("#CDCDCD"));
            yAxis.getStyle().getTickStyle().setLabelColor(Color.parseColor("#505050"));
            yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
            yAxis.getStyle().setLineColor(Color.parseColor("#CDCDCD"));

            model = new ChartRenderingModel();
            model.setxAxis(xAxis);
            model.setyAxis(yAxis);
            model.setShowLegends(false);
            model.getSeriesList().add(createIndexLineSeries("", seriesData, primaryColor, positiveColor));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }


    /**
     * Styles the legend of an existing chart in place: it is made visible, placed inside the plot
     * area, and limited to maxSeriesPerRow entries per row.
     */
    public void showLegends(ShinobiChart chart, int maxSeriesPerRow) {
        Legend legend = chart.getLegend();
        legend.setVisibility(Legend.VISIBLE);
        legend.setPlacement(Legend.Placement.INSIDE_PLOT_AREA);
        legend.setMaxSeriesPerRow(maxSeriesPerRow);

        LegendStyle legendStyle = legend.getStyle();
        // White background and border at alpha 150 of 255, so the plot shows partly through the
        // legend.
        legendStyle.setBackgroundColor(Color.argb(150, 255, 255, 255));
        legendStyle.setBorderColor(Color.argb(150, 255, 255, 255));
        legendStyle.setTextSize(8);
        legendStyle.setSymbolAlignment(Legend.SymbolAlignment.LEFT);
        legendStyle.setPadding(2);
    }

    //endregion

    //region pie donut

    public static class ProtrudeAxisLabelListener implements ShinobiChart.OnPieDonutSliceUpdateListener  {

        /**
         * Distance by which each label centre is moved from its slice centre, in the same
         * coordinates as getCenterX and getCenterY.
         */
        private static final int EXTRUSION = 200;

        /**
         * Replaces each slice label with its y value followed by "Trillion (USD)" on a second
         * line, so a value of 4.5 shows as "4.5" above "Trillion (USD)", and then moves the label
         * outward.
         */
        @Override
        public void onUpdateSlice(PieDonutSlice slice, PieDonutSeries<?> series) {
            slice.setLabelText(slice.getY() + "\nTrillion (USD)");
            offsetLabelCenter(series, slice);
        }

        private void offsetLabelCenter(PieDonutSeries<?> series, PieDonutSlice slice) {
            // The slice's centre angle plus the series rotation is passed to Math.sin and
            // Math.cos, which read it as radians.
            float angle = slice.getCenterAngle() + series.getRotation();
            Point labelCenter = slice.getLabelCenter();
            // Sets the new centre on the Point returned by getLabelCenter: x moves by -200·sin and
            // y by -200·cos. An angle of 0 puts the label 200 straight above the slice centre,
            // because screen y grows downward. The int casts truncate toward zero.
            labelCenter.x = (int) (slice.getCenterX() - (EXTRUSION * Math.sin(angle)));
            labelCenter.y = (int) (slice.getCenterY() - (EXTRUSION * Math.cos(angle)));
        }

    }

    /**
     * Draws each pie/donut label as a white leader line from the slice centre to the label, a grey
     * rounded background, and white text on top.
     */
    public static class DrawLabelWithLinesListener implements ShinobiChart.OnPieDonutSliceLabelDrawListener {

        /**
         * A single rectangle shared by every instance and reused on each draw call, rather than
         * allocated once per label.
         */
        private static RectF bg = new RectF();

        @Override
        public void onDrawLabel(Canvas canvas, PieDonutSlice slice, Rect labelBackground, PieDonutSeries<?> series) {
            // The label paint is turned white before the line is drawn, so the same paint gives
            // both the leader line and the text their white colour.
            slice.getLabelPaint().setColor(Color.WHITE);
            // The line is drawn first, so the background and text painted after it cover its label
            // end.
            canvas.drawLine(slice.getCenterX(), slice.getCenterY(), slice.getLabelCenter().x, slice.getLabelCenter().y, slice.getLabelPaint());
            slice.getLabelBackgroundPaint().setColor(Color.GRAY);
            // Copies the int label bounds into the float rectangle that drawRoundRect needs.
            bg.set(labelBackground.left, labelBackground.top, labelBackground.right, labelBackground.bottom);
            // Rounded corners with radius 10 on both axes, filled with the background paint that
            // was set to grey just above.
            canvas.drawRoundRect(bg, 10, 10, slice.getLabelBackgroundPaint());
            // The text is drawn last at the label centre, so it sits above the background.
            ChartUtils.drawText(canvas, slice.getLabelText(), slice.getLabelCenter().x, slice.getLabelCenter().y, slice.getLabelPaint());

        }

    }

    //endregion

    //region helpers

    private LineSeries createLineSeries(String title, DataAdapter data, String primaryColor, String negativeColor) {
        // Color strings are hex without a leading "#", which is added here, so "FF0000" becomes
        // "#FF0000". Color.parseColor throws IllegalArgumentException for a string it cannot
        // parse, including a null primaryColor, which turns into "#null".
        LineSeries lineSeries = new LineSeries();
        lineSeries.setDataAdapter(data);
        LineSeriesStyle lineStyle = lineSeries.getStyle();
        lineSeries.setTitle(title);
        // Points are turned on and filled and outlined in the line colour, so each data point
        // shows as a solid dot.
        lineStyle.getPointStyle().setPointsShown(true);
        lineStyle.getPointStyle().setInnerColor(Color.parseColor("#" + primaryColor));
        lineStyle.getPointStyle().setColor(Color.parseColor("#" + primaryColor));
        lineStyle.setLineColor(Color.parseColor("#" + primaryColor));
        // A null negativeColor sets no colour below the baseline, so the line keeps primaryColor
        // there.
        if (negativeColor != null) {
            lineStyle.setLineColorBelowBaseline(Color.parseColor("#" + negativeColor));
        }
        return lineSeries;
    }

    /**
     * Builds the filled, point-free line used by the index, instrument and portfolio charts. Its
     * area and area-line colours come from GlobalClass.bgColorPrimary, with fixed fallbacks when
     * that is 0.
     */
    private LineSeries createIndexLineSeries(String title, DataAdapter data, String primaryColor, String negativeColor) {
        LineSeries lineSeries = new LineSeries();
        try {
            lineSeries.setDataAdapter(data);
            // The crosshair is disabled for this series.
            lineSeries.setCrosshairEnabled(false);
            LineSeriesStyle lineStyle = lineSeries.getStyle();
            lineSeries.setTitle(title);
            // A value of 0 in bgColorPrimary counts as unset and selects the fallback. This means
            // a colour whose int value is 0 (fully transparent black) can never be used here.
            if (GlobalClass.bgColorPrimary != 0) {
                lineStyle.setAreaLineColor(GlobalClass.bgColorPrimary);
            } else {
                lineStyle.setAreaLineColor(Color.parseColor("#EA1212"));
            }
            if (GlobalClass.bgColorPrimary != 0) {
                // The area fill is the primary colour at alpha 128 of 255, about half transparent,
                // so grid lines stay visible under it.
                lineStyle.setAreaColor(ColorUtils.setAlphaComponent(GlobalClass.bgColorPrimary, 128));
            } else {
                lineStyle.setAreaColor(Color.parseColor("#FFCCCB"));
            }
            lineStyle.setLineShown(true);
            // A flat fill paints the area under the line in one colour.
            lineStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);
            lineStyle.getPointStyle().setPointsShown(false);
            lineStyle.setLineWidth(1);
            lineStyle.getPointStyle().setPointsShown(false);

            // Below the baseline the line is drawn in light grey, whatever colours were passed in.
            lineStyle.setLineColorBelowBaseline(Color.parseColor("#CDCDCD"));
        } catch (Exception e) {
            // If styling throws, the series is still returned with whatever had been applied up to
            // that point.
            e.printStackTrace();
        }
        return lineSeries;
    }

    /**
     * Same as createLineSeries except that points are not switched on, so their visibility stays
     * at the library default; point colours are still set in case they are shown.
     */
    private LineSeries createLineWithoutPointerSeries(String title, DataAdapter data, String primaryColor, String negativeColor) {
        LineSeries lineSeries = new LineSeries();
        lineSeries.setDataAdapter(data);
        LineSeriesStyle lineStyle = lineSeries.getStyle();
        lineSeries.setTitle(title);
        // As in createLineSeries, "#" is added in front of the hex colour, and an unparseable
        // value throws IllegalArgumentException.
        lineStyle.getPointStyle().setInnerColor(Color.parseColor("#" + primaryColor));
        lineStyle.getPointStyle().setColor(Color.parseColor("#" + primaryColor));
        lineStyle.setLineColor(Color.parseColor("#" + primaryColor));
        if (negativeColor != null) {
            lineStyle.setLineColorBelowBaseline(Color.parseColor("#" + negativeColor));
        }
        return lineSeries;
    }

    /**
     * Column series with a solid fill colour and an optional colour for bars below the baseline;
     * the strings are hex without "#", as in createLineSeries.
     */
    private ColumnSeries createColumnSeries(String title, DataAdapter data, String primaryColor1, String negativeColor) {
        ColumnSeries columnSeries = new ColumnSeries();
        columnSeries.setTitle(title);
        columnSeries.setDataAdapter(data);
        ColumnSeriesStyle columnStyle = columnSeries.getStyle();
        columnStyle.setAreaColor(Color.parseColor("#" + primaryColor1));
        // With null, negative bars keep primaryColor1, as in the liquidity chart.
        if (negativeColor != null) {
            columnStyle.setAreaColorBelowBaseline(Color.parseColor("#" + negativeColor));
        }

        return columnSeries;
    }

    /**
     * Moves a range bound outward by withPadding percent of its own magnitude: with minimumToValue
     * true it always moves down, and with false it always moves up. Examples with 10: minimum 200
     * → 180, minimum -50 → -55, maximum 200 → 220, maximum -50 → -45. A zero bound stays 0, and a
     * null toValue throws NullPointerException when unboxed.
     */
    private Double addPadding(Double toValue, Double withPadding, boolean minimumToValue) {
        // Every branch below overwrites this value, so the 0.0 is never returned as is.
        Double returnValue = 0.0;
        if (minimumToValue) {
            if (toValue < 0) {
                // A negative minimum is scaled by (100 + pad)%, which makes it more negative and
                // so lowers it.
                returnValue = ((withPadding + 100) * toValue) / 100;
            } else {
                returnValue = ((100 - withPadding) * toValue) / 100;
            }
        } else {
            if (toValue < 0) {
                // A negative maximum is scaled by (100 - pad)%, which brings it toward zero and so
                // raises it.
                returnValue = ((100 - withPadding) * toValue) / 100;
            } else {
                returnValue = ((withPadding + 100) * toValue) / 100;
            }
        }

        return returnValue;
    }

    /**
     * Inserts a two-digit hex alpha right after "#": "#FF0000" with alpha 0.5 gives round(127.5) =
     * 128, or "80", so the result is "#80FF0000". The hex digits are lowercase. Alpha from 0 to 1
     * gives 0..255 and so one or two hex digits; a single digit gets a leading zero, so 0.02 gives
     * 5 and then "05". String.replace changes every "#" in the string, and a string without "#"
     * comes back unchanged.
     */
    public String addAlpha(String originalColor, double alpha) {
        long alphaFixed = Math.round(alpha * 255);
        String alphaHex = Long.toHexString(alphaFixed);
        if (alphaHex.length() == 1) {
            alphaHex = "0" + alphaHex;
        }

        originalColor = originalColor.replace("#", "#" + alphaHex);
        return originalColor;
    }

    //endregion

}
