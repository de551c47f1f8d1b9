/*
 * Maps a JSON response whose "Data" key holds an object with an "Indexes" array, so parsing runs
 * from IndexModel through the inner Datum to a list of Indexdatum rows. Each Indexdatum carries
 * one instrument's identifiers, realtime price and change figures, previous close, a market-open
 * flag and four label strings, all filled by Gson. For example,
 * {"Data":{"Indexes":[{"InstrumentId":9,"IsMarketOpen":true}]}} yields one row with instrumentId
 * 9, isMarketOpen true, and every other field null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexModel extends GlobalModel {

    /**
     * This is a single object rather than a list, unlike the "Data" of ForexOverviewModel, so if
     * "Data" arrives as a JSON array, Gson fails the parse. It stays null when the key is missing,
     * so reaching the rows takes two null checks: first getData() and then getIndexeList().
     */
    @SerializedName("Data")
    @Expose
    private Datum data = null;

    public Datum getData() {
        return data;
    }

    public void setData(Datum data) {
        this.data = data;
    }

    /**
     * One entry of the "Indexes" array; every field is boxed or a reference, so any key the
     * response omits leaves that field null.
     */
    public class Indexdatum {

        /**
         * The four keys starting with "IndexMost" are kept as raw strings exactly as sent. Nothing
         * here links them to instrumentId or to other rows.
         */
        @SerializedName("IndexMostMovingUp")
        @Expose
        private String indexMostMovingUp;
        @SerializedName("IndexMostMovingDown")
        @Expose
        private String indexMostMovingDown;
        @SerializedName("IndexMostPositiveInstrument")
        @Expose
        private String indexMostPositiveInstrument;
        @SerializedName("IndexMostNegativeInstrument")
        @Expose
        private String indexMostNegativeInstrument;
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
        @SerializedName("LastTrade")
        @Expose
        private String lastTrade;
        @SerializedName("IsinNr")
        @Expose
        private String isinNr;
        /**
         * ValorenNr is typed Object, so a JSON number arrives as a Double and a string as a
         * String; callers must check the type before casting.
         */
        @SerializedName("ValorenNr")
        @Expose
        private Object valorenNr;
        @SerializedName("QuoteShort")
        @Expose
        private String quoteShort;
        @SerializedName("InstrumentTypeId")
        @Expose
        private Integer instrumentTypeId;
        /**
         * PreviousClose is stored alongside ChangeRealtime and ChangePercentRealtime, but no
         * getter derives one from the others; each is taken as sent.
         */
        @SerializedName("PreviousClose")
        @Expose
        private Double previousClose;
        @SerializedName("ChangePercentRealtime")
        @Expose
        private Double changePercentRealtime;
        @SerializedName("IsMarketOpen")
        @Expose
        private Boolean isMarketOpen;
        @SerializedName("InstrumentSubTypeDesc")
        @Expose
        private String instrumentSubTypeDesc;

        public String getIndexMostPositiveInstrument() {
            return indexMostPositiveInstrument;
        }

        public void setIndexMostPositiveInstrument(String indexMostPositiveInstrument) {
            this.indexMostPositiveInstrument = indexMostPositiveInstrument;
        }

        public String getIndexMostNegativeInstrument() {
            return indexMostNegativeInstrument;
        }

        public void setIndexMostNegativeInstrument(String indexMostNegativeInstrument) {
            this.indexMostNegativeInstrument = indexMostNegativeInstrument;
        }

        public String getIndexMostMovingUp() {
            return indexMostMovingUp;
        }

        public void setIndexMostMovingUp(String indexMostMovingUp) {
            this.indexMostMovingUp = indexMostMovingUp;
        }

        public String getIndexMostMovingDown() {
            return indexMostMovingDown;
        }

        public void setIndexMostMovingDown(String indexMostMovingDown) {
            this.indexMostMovingDown = indexMostMovingDown;
        }

        public String getInstrumentSubTypeDesc() {
            return instrumentSubTypeDesc;
        }

        public void setInstrumentSubTypeDesc(String instrumentSubTypeDesc) {
            this.instrumentSubTypeDesc = instrumentSubTypeDesc;
        }

        /**
         * Returns a boxed Boolean that is null when the key was absent, so unboxing it in a
         * condition can throw NullPointerException.
         */
        public Boolean getMarketOpen() {
            return isMarketOpen;
        }

        public void setMarketOpen(Boolean marketOpen) {
            isMarketOpen = marketOpen;
        }

        public Double getChangePercentRealtime() {
            return changePercentRealtime;
        }

        public void setChangePercentRealtime(Double changePercentRealtime) {
            this.changePercentRealtime = changePercentRealtime;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public Double getPriceRealtime() {
            return priceRealtime;
        }

        public void setPriceRealtime(Double priceRealtime) {
            this.priceRealtime = priceRealtime;
        }

        public Double getChangeRealtime() {
            return changeRealtime;
        }

        public void setChangeRealtime(Double changeRealtime) {
            this.changeRealtime = changeRealtime;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public Integer getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(Integer instrumentId) {
            this.instrumentId = instrumentId;
        }

        public String getIsinNr() {
            return isinNr;
        }

        public void setIsinNr(String isinNr) {
            this.isinNr = isinNr;
        }

        public Object getValorenNr() {
            return valorenNr;
        }

        public void setValorenNr(Object valorenNr) {
            this.valorenNr = valorenNr;
        }

        public String getQuoteShort() {
            return quoteShort;
        }

        public void setQuoteShort(String quoteShort) {
            this.quoteShort = quoteShort;
        }

        public Integer getInstrumentTypeId() {
            return instrumentTypeId;
        }

        public void setInstrumentTypeId(Integer instrumentTypeId) {
            this.instrumentTypeId = instrumentTypeId;
        }

        public Double getPreviousClose() {
            return previousClose;
        }

        public void setPreviousClose(Double previousClose) {
            this.previousClose = previousClose;
        }

        public String getLastTrade() {
            return lastTrade;
        }

        public void setLastTrade(String lastTrade) {
            this.lastTrade = lastTrade;
        }

    }

    /**
     * An intermediate wrapper whose only field matches the nesting of the "Indexes" key inside
     * "Data".
     */
    public class Datum {

        /**
         * The Java field is spelled indexeList while the JSON key is "Indexes", and the annotation
         * alone decides the mapping. An empty JSON array gives an empty list, while a missing key
         * leaves null.
         */
        @SerializedName("Indexes")
        @Expose
        private List<Indexdatum> indexeList = null;

        public List<Indexdatum> getIndexeList() {
            return indexeList;
        }

        public void setIndexeList(List<Indexdatum> indexeList) {
            this.indexeList = indexeList;
        }

    }

}
