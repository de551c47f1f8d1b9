/*
 * Wraps a JSON response whose "Data" key holds an array of quote rows, which Gson reads into a
 * list of the inner Datum type. Each Datum carries one instrument's identifiers, realtime price
 * and change figures, and return figures, all set by Gson through the annotated keys. For example,
 * {"Data":[{"InstrumentId":3,"PriceRealtime":1.08}]} yields a one-element list whose row has
 * instrumentId 3, priceRealtime 1.08 and every other field null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForexOverviewModel extends GlobalModel {

    /**
     * Stays null when the response has no "Data" key or sends null, so callers must check before
     * iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One row of the "Data" array; its numeric fields are boxed and stay null when their key is
     * absent.
     */
    public class Datum {

        /**
         * InstrumentId is an Integer here, unlike the Double identifiers in FixedIncomeModel. Gson
         * reads a whole JSON number such as 3 directly but fails with a parse error on a
         * fractional one such as 3.5.
         */
        @SerializedName("InstrumentId")
        @Expose
        private Integer instrumentId;
        @SerializedName("InstrumentName")
        @Expose
        private String instrumentName;
        @SerializedName("PriceRealtime")
        @Expose
        private Double priceRealtime;
        @SerializedName("ChangeRealtime")
        @Expose
        private Double changeRealtime;
        /**
         * LastTrade is kept as the raw JSON string; no date parsing happens in this model, so any
         * formatting is left to the caller.
         */
        @SerializedName("LastTrade")
        @Expose
        private String lastTrade;
        @SerializedName("QuoteShort")
        @Expose
        private String quoteShort;
        @SerializedName("ReturnOneYear")
        @Expose
        private Double returnOneYear;
        @SerializedName("ReturnLastMonth")
        @Expose
        private Double returnLastMonth;
        /**
         * ChangeRealtime and ChangePercentRealtime come from separate keys, and neither is derived
         * from the other here. Each is null unless the response supplies it.
         */
        @SerializedName("ChangePercentRealtime")
        @Expose
        private Double changePercentRealtime;

        public String getLastTrade() {
            return lastTrade;
        }

        public void setLastTrade(String lastTrade) {
            this.lastTrade = lastTrade;
        }

        public Double getChangeRealtime() {
            return changeRealtime;
        }

        public void setChangeRealtime(Double changeRealtime) {
            this.changeRealtime = changeRealtime;
        }

        public Integer getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(Integer instrumentId) {
            this.instrumentId = instrumentId;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public Double getPriceRealtime() {
            return priceRealtime;
        }

        public void setPriceRealtime(Double priceRealtime) {
            this.priceRealtime = priceRealtime;
        }

        public String getQuoteShort() {
            return quoteShort;
        }

        public void setQuoteShort(String quoteShort) {
            this.quoteShort = quoteShort;
        }

        public Double getReturnOneYear() {
            return returnOneYear;
        }

        public void setReturnOneYear(Double returnOneYear) {
            this.returnOneYear = returnOneYear;
        }

        public Double getReturnLastMonth() {
            return returnLastMonth;
        }

        public void setReturnLastMonth(Double returnLastMonth) {
            this.returnLastMonth = returnLastMonth;
        }

        public Double getChangePercentRealtime() {
            return changePercentRealtime;
        }

        public void setChangePercentRealtime(Double changePercentRealtime) {
            this.changePercentRealtime = changePercentRealtime;
        }

    }
}
