/*
 * Maps a performance-chart JSON response onto a three-level tree that Gson fills through the
 * @SerializedName keys: one Data object with account and portfolio ids, a list of YearlyDatum
 * entries, and inside each year a list of QuarterlyDatum entries. Each level carries period-level
 * and cumulative return figures in net and gross forms, with quarters also naming their period.
 * Callers walk getData().getYearlyData() and then each year's getQuarterlyData(), checking for
 * null at each step, because any list or object missing from the JSON is left null. No value is
 * computed here; the classes only hold what the response sent.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PerformanceAnalysisChartModel extends GlobalModel{

    /**
     * Root of the tree; null when the response has no "Data" key, so getData() must be checked
     * before descending.
     */
    @SerializedName("Data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One period within a year; periodYear repeats the parent year's value while periodName tells
     * periods of the same year apart.
     */
    public class QuarterlyDatum {

        @SerializedName("PeriodYear")
        @Expose
        private Integer periodYear;
        @SerializedName("PeriodName")
        @Expose
        private String periodName;
        /**
         * Boxed Double, so a figure missing from the JSON stays null rather than 0.0; unboxing it
         * into a double throws NullPointerException.
         */
        @SerializedName("PerformanceTwrNet")
        @Expose
        private Double performanceTwrNet;
        @SerializedName("PerformanceTwrGross")
        @Expose
        private Double performanceTwrGross;
        @SerializedName("PerformanceMwrNet")
        @Expose
        private Double performanceMwrNet;
        @SerializedName("PerformanceMwrGross")
        @Expose
        private Double performanceMwrGross;
        /**
         * Cumulative figures are taken as sent; nothing here derives them from the per-period
         * values or checks them against those values.
         */
        @SerializedName("CumulativePerformanceTwrNet")
        @Expose
        private Double cumulativePerformanceTwrNet;
        @SerializedName("CumulativePerformanceTwrGross")
        @Expose
        private Double cumulativePerformanceTwrGross;
        @SerializedName("CumulativePerformanceMwrNet")
        @Expose
        private Double cumulativePerformanceMwrNet;
        @SerializedName("CumulativePerformanceMwrGross")
        @Expose
        private Double cumulativePerformanceMwrGross;

        public Integer getPeriodYear() {
            return periodYear;
        }

        public void setPeriodYear(Integer periodYear) {
            this.periodYear = periodYear;
        }

        public String getPeriodName() {
            return periodName;
        }

        public void setPeriodName(String periodName) {
            this.periodName = periodName;
        }

        public Double getPerformanceTwrNet() {
            return performanceTwrNet;
        }

        public void setPerformanceTwrNet(Double performanceTwrNet) {
            this.performanceTwrNet = performanceTwrNet;
        }

        public Double getPerformanceTwrGross() {
            return performanceTwrGross;
        }

        public void setPerformanceTwrGross(Double performanceTwrGross) {
            this.performanceTwrGross = performanceTwrGross;
        }

        public Double getPerformanceMwrNet() {
            return performanceMwrNet;
        }

        public void setPerformanceMwrNet(Double performanceMwrNet) {
            this.performanceMwrNet = performanceMwrNet;
        }

        public Double getPerformanceMwrGross() {
            return performanceMwrGross;
        }

        public void setPerformanceMwrGross(Double performanceMwrGross) {
            this.performanceMwrGross = performanceMwrGross;
        }

        public Double getCumulativePerformanceTwrNet() {
            return cumulativePerformanceTwrNet;
        }

        public void setCumulativePerformanceTwrNet(Double cumulativePerformanceTwrNet) {
            this.cumulativePerformanceTwrNet = cumulativePerformanceTwrNet;
        }

        public Double getCumulativePerformanceTwrGross() {
            return cumulativePerformanceTwrGross;
        }

        public void setCumulativePerformanceTwrGross(Double cumulativePerformanceTwrGross) {
            this.cumulativePerformanceTwrGross = cumulativePerformanceTwrGross;
        }

        public Double getCumulativePerformanceMwrNet() {
            return cumulativePerformanceMwrNet;
        }

        public void setCumulativePerformanceMwrNet(Double cumulativePerformanceMwrNet) {
            this.cumulativePerformanceMwrNet = cumulativePerformanceMwrNet;
        }

        public Double getCumulativePerformanceMwrGross() {
            return cumulativePerformanceMwrGross;
        }

        public void setCumulativePerformanceMwrGross(Double cumulativePerformanceMwrGross) {
            this.cumulativePerformanceMwrGross = cumulativePerformanceMwrGross;
        }

    }

    /**
     * Top-level payload pairing the account and portfolio ids with the yearly breakdown.
     */
    public class Data {

        /**
         * Typed Object, so under Gson's default mapping a numeric id arrives as Double (42 becomes
         * 42.0) and a string id as String.
         */
        @SerializedName("AccountId")
        @Expose
        private Object accountId;
        @SerializedName("PortfolioId")
        @Expose
        private Integer portfolioId;
        /**
         * Null when "YearlyData" is absent or JSON null; an empty JSON array gives an empty list.
         */
        @SerializedName("YearlyData")
        @Expose
        private List<YearlyDatum> yearlyData = null;

        public Object getAccountId() {
            return accountId;
        }

        public void setAccountId(Object accountId) {
            this.accountId = accountId;
        }

        public Integer getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Integer portfolioId) {
            this.portfolioId = portfolioId;
        }

        public List<YearlyDatum> getYearlyData() {
            return yearlyData;
        }

        public void setYearlyData(List<YearlyDatum> yearlyData) {
            this.yearlyData = yearlyData;
        }

    }

    /**
     * One year of figures plus that year's nested period breakdown.
     */
    public class YearlyDatum {

        @SerializedName("PeriodYear")
        @Expose
        private Integer periodYear;
        /**
         * Typed Object here but Double in QuarterlyDatum, so under Gson's default mapping JSON 4.5
         * arrives as Double 4.5 and must be cast, JSON null stays null, and a quoted value stays a
         * String.
         */
        @SerializedName("PerformanceTwrNet")
        @Expose
        private Object performanceTwrNet;
        @SerializedName("PerformanceTwrGross")
        @Expose
        private Object performanceTwrGross;
        /**
         * From here on the yearly figures are Double like the quarterly ones, so only the two TWR
         * period fields above need a type check.
         */
        @SerializedName("PerformanceMwrNet")
        @Expose
        private Double performanceMwrNet;
        @SerializedName("PerformanceMwrGross")
        @Expose
        private Double performanceMwrGross;
        @SerializedName("CumulativePerformanceTwrNet")
        @Expose
        private Double cumulativePerformanceTwrNet;
        @SerializedName("CumulativePerformanceTwrGross")
        @Expose
        private Double cumulativePerformanceTwrGross;
        @SerializedName("CumulativePerformanceMwrNet")
        @Expose
        private Double cumulativePerformanceMwrNet;
        @SerializedName("CumulativePerformanceMwrGross")
        @Expose
        private Double cumulativePerformanceMwrGross;
        /**
         * Nested list of period entries for this year; null when the key is absent, so check it
         * before looping.
         */
        @SerializedName("QuarterlyData")
        @Expose
        private List<QuarterlyDatum> quarterlyData = null;

        public Integer getPeriodYear() {
            return periodYear;
        }

        public void setPeriodYear(Integer periodYear) {
            this.periodYear = periodYear;
        }

        /**
         * Returns the raw Object; check with instanceof Number before calling doubleValue().
         */
        public Object getPerformanceTwrNet() {
            return performanceTwrNet;
        }

        public void setPerformanceTwrNet(Object performanceTwrNet) {
            this.performanceTwrNet = performanceTwrNet;
        }

        /**
         * Same rule as getPerformanceTwrNet: the value may be a Double, a String or null depending
         * on the JSON sent.
         */
        public Object getPerformanceTwrGross() {
            return performanceTwrGross;
        }

        public void setPerformanceTwrGross(Object performanceTwrGross) {
            this.performanceTwrGross = performanceTwrGross;
        }

        public Double getPerformanceMwrNet() {
            return performanceMwrNet;
        }

        public void setPerformanceMwrNet(Double performanceMwrNet) {
            this.performanceMwrNet = performanceMwrNet;
        }

        public Double getPerformanceMwrGross() {
            return performanceMwrGross;
        }

        public void setPerformanceMwrGross(Double performanceMwrGross) {
            this.performanceMwrGross = performanceMwrGross;
        }

        public Double getCumulativePerformanceTwrNet() {
            return cumulativePerformanceTwrNet;
        }

        public void setCumulativePerformanceTwrNet(Double cumulativePerformanceTwrNet) {
            this.cumulativePerformanceTwrNet = cumulativePerformanceTwrNet;
        }

        public Double getCumulativePerformanceTwrGross() {
            return cumulativePerformanceTwrGross;
        }

        public void setCumulativePerformanceTwrGross(Double cumulativePerformanceTwrGross) {
            this.cumulativePerformanceTwrGross = cumulativePerformanceTwrGross;
        }

        public Double getCumulativePerformanceMwrNet() {
            return cumulativePerformanceMwrNet;
        }

        public void setCumulativePerformanceMwrNet(Double cumulativePerformanceMwrNet) {
            this.cumulativePerformanceMwrNet = cumulativePerformanceMwrNet;
        }

        public Double getCumulativePerformanceMwrGross() {
            return cumulativePerformanceMwrGross;
        }

        public void setCumulativePerformanceMwrGross(Double cumulativePerformanceMwrGross) {
            this.cumulativePerformanceMwrGross = cumulativePerformanceMwrGross;
        }

        /**
         * Returns the list held by this instance; changes made to it are visible through later
         * calls.
         */
        public List<QuarterlyDatum> getQuarterlyData() {
            return quarterlyData;
        }

        public void setQuarterlyData(List<QuarterlyDatum> quarterlyData) {
            this.quarterlyData = quarterlyData;
        }

    }

}
