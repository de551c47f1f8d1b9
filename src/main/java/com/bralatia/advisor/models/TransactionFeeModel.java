/*
 * Reads a response for Gson in which the Data key becomes a list of inner Data rows, alongside
 * anything inherited from GlobalModel. Each row holds a year, a line number and a fee type, then a
 * value and a percentage for each quarter Q1 to Q4 and for Ytd. The quarter and Ytd values are
 * typed Object, so their runtime type follows the JSON token: under Gson's default handling a
 * number arrives as Double, a string as String, and null or a missing key leaves null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionFeeModel extends GlobalModel {

    /**
     * Stays null when the response has no Data key; when present, list order follows the JSON
     * array order.
     */
    @SerializedName("Data")
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Inside this class the name Data means this inner class, so List<Data> holds these rows.
     * Being non-static, creating one with new needs an enclosing TransactionFeeModel.
     */
    public class Data {
        @SerializedName("PeriodYear")
        @Expose
        private Integer periodYear;
        /**
         * Nothing here sorts rows by lineNr or checks that values are unique; rows keep the order
         * they had in the JSON.
         */
        @SerializedName("LineNr")
        @Expose
        private Integer lineNr;
        @SerializedName("FeesType")
        @Expose
        private String feesType;
        @SerializedName("Q1")
        @Expose
        private Object q1;
        @SerializedName("Q1Percentage")
        @Expose
        private Object q1percentage;
        @SerializedName("Q2")
        @Expose
        private Object q2;
        @SerializedName("Q2Percentage")
        @Expose
        private Object q2percentage;
        @SerializedName("Q3")
        @Expose
        private Object q3;
        @SerializedName("Q3Percentage")
        @Expose
        private Object q3percentage;
        @SerializedName("Q4")
        @Expose
        private Object q4;
        @SerializedName("Q4Percentage")
        @Expose
        private Object q4percentage;
        @SerializedName("Ytd")
        @Expose
        private Object ytd;
        @SerializedName("YtdPercentage")
        @Expose
        private Object ytdpercentage;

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

        /**
         * Returns whatever Gson stored: "Q1": 12.5 gives Double 12.5, while "Q1": "12.5" gives a
         * String, so test the type before casting.
         */
        public Object getQ1() {
            return q1;
        }

        public void setQ1(Object q1) {
            this.q1 = q1;
        }

        public Object getQ1percentage() {
            return q1percentage;
        }

        public void setQ1percentage(Object q1percentage) {
            this.q1percentage = q1percentage;
        }

        public Object getQ2() {
            return q2;
        }

        public void setQ2(Object q2) {
            this.q2 = q2;
        }

        public Object getQ2percentage() {
            return q2percentage;
        }

        public void setQ2percentage(Object q2percentage) {
            this.q2percentage = q2percentage;
        }

        public Object getQ3() {
            return q3;
        }

        public void setQ3(Object q3) {
            this.q3 = q3;
        }

        public Object getQ3percentage() {
            return q3percentage;
        }

        public void setQ3percentage(Object q3percentage) {
            this.q3percentage = q3percentage;
        }

        public Object getQ4() {
            return q4;
        }

        public void setQ4(Object q4) {
            this.q4 = q4;
        }

        public Object getQ4percentage() {
            return q4percentage;
        }

        public void setQ4percentage(Object q4percentage) {
            this.q4percentage = q4percentage;
        }

        /**
         * Same Object typing as the quarterly values, so the same type test applies to the Ytd
         * figures.
         */
        public Object getYtd() {
            return ytd;
        }

        public void setYtd(Object ytd) {
            this.ytd = ytd;
        }

        public Object getYtdpercentage() {
            return ytdpercentage;
        }

        public void setYtdpercentage(Object ytdpercentage) {
            this.ytdpercentage = ytdpercentage;
        }

    }

}
