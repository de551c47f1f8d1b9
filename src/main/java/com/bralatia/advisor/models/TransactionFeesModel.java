/*
 * Holds a parsed fee report: a list of Datum rows, one per fee line, each with values for four
 * quarters, a paired percentage for each quarter, and year-to-date figures, plus a Filter carrying
 * paging and search settings. Gson fills every field from the JSON key named in its
 * @SerializedName, so renaming a Java field does not change parsing, while changing a key does.
 * The accessors only read or replace references without copying or checking, so a caller that
 * edits the returned list edits the model's own list.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionFeesModel extends GlobalModel {

    /**
     * Stays null when the response has no Data key or sends it as null, so callers must check
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;
    /**
     * Typed as the non-static inner Filter class, so each Filter instance belongs to an enclosing
     * TransactionFeesModel.
     */
    @SerializedName("Filter")
    @Expose
    private Filter filter;

    public List<Datum> getData() {
        return data;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One fee line. Every number is a boxed Integer or Double, so a key missing from the JSON
     * reads back as null, and unboxing it into an int or double throws a NullPointerException.
     */
    public class Datum {

        /**
         * FeesOrder and LineNr are stored as received; nothing in this class sorts or numbers rows
         * by them.
         */
        @SerializedName("FeesOrder")
        @Expose
        private Integer feesOrder;
        @SerializedName("LineNr")
        @Expose
        private Integer lineNr;
        @SerializedName("PeriodYear")
        @Expose
        private Integer periodYear;
        /**
         * Q1 to Q4 each hold a per-quarter value, and each QnPercentage holds its paired
         * percentage. The fields are capitalized, but Gson binds by the serialized key, so the
         * JSON key "Q1" lands here whatever the field is called.
         */
        @SerializedName("Q1")
        @Expose
        private Double Q1;
        @SerializedName("Q1Percentage")
        @Expose
        private Double q1Percentage;
        @SerializedName("Q2")
        @Expose
        private Double Q2;
        @SerializedName("Q2Percentage")
        @Expose
        private Double q2Percentage;
        @SerializedName("Q3")
        @Expose
        private Double Q3;
        @SerializedName("Q3Percentage")
        @Expose
        private Double q3Percentage;
        @SerializedName("Q4")
        @Expose
        private Double Q4;
        @SerializedName("Q4Percentage")
        @Expose
        private Double q4Percentage;
        @SerializedName("FeesType")
        @Expose
        private String feesType;
        @SerializedName("Ytd")
        @Expose
        private Double ytd;
        @SerializedName("YtdPercentage")
        @Expose
        private Double ytdPercentage;
        /**
         * Unlike the per-quarter Double fields, quarterly and quarterlyPercentage are Strings with
         * lower-camel keys. Gson's String handling reads a JSON number here as its text, so 12.5
         * arrives as "12.5".
         */
        @SerializedName("quarterly")
        @Expose
        private String quarterly;
        @SerializedName("quarterlyPercentage")
        @Expose
        private String quarterlyPercentage;

        public Integer getPeriodYear() {
            return periodYear;
        }

        public void setPeriodYear(Integer periodYear) {
            this.periodYear = periodYear;
        }

        public Integer getLineNr() {
            return lineNr;
        }

        public void setLineNr(Integer lineNr) {
            this.lineNr = lineNr;
        }

        public String getFeesType() {
            return feesType;
        }

        public void setFeesType(String feesType) {
            this.feesType = feesType;
        }

        public Integer getFeesOrder() {
            return feesOrder;
        }

        public void setFeesOrder(Integer feesOrder) {
            this.feesOrder = feesOrder;
        }

        public Double getQ1() {
            return Q1;
        }

        public void setQ1(Double Q1) {
            this.Q1 = Q1;
        }

        public Double getQ1Percentage() {
            return q1Percentage;
        }

        public void setQ1Percentage(Double q1Percentage) {
            this.q1Percentage = q1Percentage;
        }

        public Double getQ2() {
            return Q2;
        }

        public void setQ2(Double Q2) {
            this.Q2 = Q2;
        }

        public Double getQ2Percentage() {
            return q2Percentage;
        }

        public void setQ2Percentage(Double q2Percentage) {
            this.q2Percentage = q2Percentage;
        }

        public Double getQ3() {
            return Q3;
        }

        public void setQ3(Double Q3) {
            this.Q3 = Q3;
        }

        public Double getQ3Percentage() {
            return q3Percentage;
        }

        public void setQ3Percentage(Double q3Percentage) {
            this.q3Percentage = q3Percentage;
        }

        public Double getQ4() {
            return Q4;
        }

        public void setQ4(Double Q4) {
            this.Q4 = Q4;
        }

        public Double getQ4Percentage() {
            return q4Percentage;
        }

        public void setQ4Percentage(Double q4Percentage) {
            this.q4Percentage = q4Percentage;
        }

        public Double getYtd() {
            return ytd;
        }

        public void setYtd(Double ytd) {
            this.ytd = ytd;
        }

        public Double getYtdPercentage() {
            return ytdPercentage;
        }

        public void setYtdPercentage(Double ytdPercentage) {
            this.ytdPercentage = ytdPercentage;
        }

        public String getQuarterly() {
            return quarterly;
        }

        public void setQuarterly(String quarterly) {
            this.quarterly = quarterly;
        }

        public String getQuarterlyPercentage() {
            return quarterlyPercentage;
        }

        public void setQuarterlyPercentage(String quarterlyPercentage) {
            this.quarterlyPercentage = quarterlyPercentage;
        }

    }

    /**
     * Paging and search criteria sent back alongside the fee rows.
     */
    public class Filter {

        @SerializedName("Page")
        @Expose
        private Page page;
        /**
         * Declared as Object, so Gson keeps whatever JSON shape arrives: a String, a Double for
         * any number, a map or list for nested values, or null. Callers must check the type before
         * casting.
         */
        @SerializedName("SearchText")
        @Expose
        private Object searchText;

        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        public Object getSearchText() {
            return searchText;
        }

        public void setSearchText(Object searchText) {
            this.searchText = searchText;
        }

    }
}
