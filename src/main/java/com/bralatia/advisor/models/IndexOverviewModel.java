/*
 * Gson model for one index's overview: a single Data object (Indexdatum) carrying identifiers,
 * descriptive strings, a nested currency, return figures and live quote values. The wrapper
 * extends GlobalModel, and Gson reads superclass fields from the same top-level JSON object
 * alongside Data. Numeric and flag fields are boxed Integer, Double and Boolean. A missing or null
 * key therefore reads back as null rather than zero or false, and callers need null checks before
 * unboxing.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Data is a single object, not a list, and getData() returns null when the key is missing.
 */
public class IndexOverviewModel extends GlobalModel {
    @SerializedName("Data")
    @Expose
    private Indexdatum data = null;

    public Indexdatum getData() {
        return data;
    }

    public void setData(Indexdatum data) {
        this.data = data;
    }

    /**
     * Sits under Indexdatum's Currency key. Only CurrencyShort is mapped, and Gson ignores any
     * other keys in that object.
     */
    public class CurrencyData {
        @SerializedName("CurrencyShort")
        @Expose
        private String currencyShort;

        public String getCurrencyShort() {
            return currencyShort;
        }

        public void setCurrencyShort(String currencyShort) {
            this.currencyShort = currencyShort;
        }
    }

    /**
     * Payload of Data. Every field is a boxed type or a reference, so absent keys stay null
     * instead of taking Java defaults.
     */
    public class Indexdatum {
        @SerializedName("InstrumentId")
        @Expose
        private Integer instrumentId;
        @SerializedName("InstrumentName")
        @Expose
        private String instrumentName;
        @SerializedName("IsinNr")
        @Expose
        private String isinNr;
        /**
         * Typed Object so that Gson accepts ValorenNr in any JSON form; under Gson's default
         * Object mapping a number comes back as a Double and a string as a String.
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
        @SerializedName("InstrumentReturn")
        @Expose
        private InstrumentReturnData instrumentReturn;
        /**
         * Nested objects such as Currency and LiveData are built only when the key holds a JSON
         * object; a missing or null key leaves the field null.
         */
        @SerializedName("Currency")
        @Expose
        private CurrencyData currency;
        @SerializedName("IsMarketOpen")
        @Expose
        private Boolean isMarketOpen;
        @SerializedName("InstrumentSubTypeDesc")
        @Expose
        private String instrumentSubTypeDesc;
        /**
         * The four IndexMost values are mapped as plain Strings; a JSON object or array under
         * these keys makes Gson parsing fail rather than being flattened.
         */
        @SerializedName("IndexMostMovingUp")
        @Expose
        private String indexMostMovingUp;
        @SerializedName("IndexMostMovingDown")
        @Expose
        private String indexMostMovingDown;
        @SerializedName("LiveData")
        @Expose
        private LiveData liveData;
        @SerializedName("IndexMostPositiveInstrument")
        @Expose
        private String indexMostPositiveInstrument;
        @SerializedName("IndexMostNegativeInstrument")
        @Expose
        private String indexMostNegativeInstrument;

        public LiveData getLiveData() {
            return liveData;
        }

        public void setLiveData(LiveData liveData) {
            this.liveData = liveData;
        }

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

        public InstrumentReturnData getInstrumentReturn() {
            return instrumentReturn;
        }

        public void setInstrumentReturn(InstrumentReturnData instrumentReturn) {
            this.instrumentReturn = instrumentReturn;
        }

        public CurrencyData getCurrency() {
            return currency;
        }

        public void setCurrency(CurrencyData currency) {
            this.currency = currency;
        }

        /**
         * These accessors drop the "is" prefix of the field. Gson maps fields, not methods, so
         * parsing still uses the IsMarketOpen key and renaming these methods does not change it.
         */
        public Boolean getMarketOpen() {
            return isMarketOpen;
        }

        public void setMarketOpen(Boolean marketOpen) {
            isMarketOpen = marketOpen;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public String getInstrumentName() {
            return instrumentName;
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

    }

    /**
     * Return and 52-week range figures as Double. Each stays null when its key is absent, so a
     * missing FiftyTwoWeekLow can be told apart from a real 0.0.
     */
    public class InstrumentReturnData {
        @SerializedName("Return3y")
        @Expose
        private Double return3y;
        @SerializedName("FiftyTwoWeekLow")
        @Expose
        private Double fiftyTwoWeekLow;
        @SerializedName("FiftyTwoWeekHigh")
        @Expose
        private Double fiftyTwoWeekHigh;

        public Double getReturn3y() {
            return return3y;
        }

        public void setReturn3y(Double return3y) {
            this.return3y = return3y;
        }

        public Double getFiftyTwoWeekLow() {
            return fiftyTwoWeekLow;
        }

        public void setFiftyTwoWeekLow(Double fiftyTwoWeekLow) {
            this.fiftyTwoWeekLow = fiftyTwoWeekLow;
        }

        public Double getFiftyTwoWeekHigh() {
            return fiftyTwoWeekHigh;
        }

        public void setFiftyTwoWeekHigh(Double fiftyTwoWeekHigh) {
            this.fiftyTwoWeekHigh = fiftyTwoWeekHigh;
        }

    }

    /**
     * Live quote values are stored exactly as delivered, and nothing here derives one from
     * another. For example, a PriceRealtime of 101.0 and a PreviousClose of 100.0 do not fill in a
     * missing ChangeRealtime; it stays null.
     */
    public class LiveData {
        @SerializedName("ChangePercentRealtime")
        @Expose
        private Double changePercentRealtime;
        @SerializedName("PriceRealtime")
        @Expose
        private Double priceRealtime;
        @SerializedName("ChangeRealtime")
        @Expose
        private Double changeRealtime;
        @SerializedName("PreviousClose")
        @Expose
        private Double previousClose;
        /**
         * LastTrade is kept as unparsed text rather than a date type, so formatting and time zone
         * handling are left to callers.
         */
        @SerializedName("LastTrade")
        @Expose
        private String lastTrade;

        public Double getChangePercentRealtime() {
            return changePercentRealtime;
        }

        public void setChangePercentRealtime(Double changePercentRealtime) {
            this.changePercentRealtime = changePercentRealtime;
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

}
