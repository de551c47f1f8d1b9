/*
 * Holds a market-list response as Gson reads it from JSON. The top-level "Data" array becomes a
 * list of Datum entries, one per exchange, each with its flags and sort position plus three nested
 * objects for country, live price and instrument returns. Every field is bound to its JSON key by
 * @SerializedName and marked @Expose, so it is still read when Gson is set to skip fields without
 * that annotation. The nested types are plain holders; only getInstrumentName and getPriceRealtime
 * change state, by storing a default the first time they meet a missing value.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketModel extends GlobalModel {
    /**
     * Stays null when the JSON has no "Data" key, so callers of getData must handle null as well
     * as an empty list.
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






    public class InstrumentReturnData {

        @SerializedName("Return3y")
        @Expose
        private Double Return3y;
        @SerializedName("ReturnYTD")
        @Expose
        private Double ReturnYTD;
        @SerializedName("InstrumentId")
        @Expose
        private Integer instrumentId;
        @SerializedName("InstrumentName")
        @Expose
        private String instrumentName;

        public Double getReturn3y() {
            return Return3y;
        }

        public void setReturn3y(Double return3y) {
            Return3y = return3y;
        }

        public Double getReturnYTD() {
            return ReturnYTD;
        }

        public void setReturnYTD(Double returnYTD) {
            ReturnYTD = returnYTD;
        }

        public Integer getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(Integer instrumentId) {
            this.instrumentId = instrumentId;
        }

        /**
         * A missing name is replaced by an empty string and stored back into the field, so later
         * reads and any later serialization of this object see "" rather than null. For example,
         * JSON without "InstrumentName" yields "" on the first call and on every call after it,
         * until setInstrumentName stores null again.
         */
        public String getInstrumentName() {

            if (instrumentName == null)
                this.instrumentName = "";

            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

    }







    /**
     * Real-time quote for the instrument of one Datum, read from its "LiveData" object; LastTrade
     * is kept as the raw JSON string and is not parsed into a time.
     */
    public class LiveData {

        @SerializedName("InstrumentId")
        @Expose
        private Integer instrumentId;
        @SerializedName("PriceRealtime")
        @Expose
        private Double priceRealtime;
        @SerializedName("ChangePercentRealtime")
        @Expose
        private Double changePercentRealtime;
        @SerializedName("ChangeRealtime")
        @Expose
        private Double changeRealtime;
        @SerializedName("LastTrade")
        @Expose
        private String lastTrade;


        public Integer getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(Integer inriumentId) {
            this.instrumentId = inriumentId;
        }

        /**
         * Like getInstrumentName, this writes a default into the field: a null price becomes 0.0
         * and stays stored, so a missing quote reads as 0.0 from then on and cannot be told apart
         * from a real zero price.
         */
        public Double getPriceRealtime() {

            if (priceRealtime == null)
                this.priceRealtime = 0.0;

            return priceRealtime;
        }

        public void setPriceRealtime(Double priceRealtime) {
            this.priceRealtime = priceRealtime;
        }

        public String getLastTrade() {
            return lastTrade;
        }

        public void setLastTrade(String lastTrade) {
            this.lastTrade = lastTrade;
        }

        /**
         * Unlike the price getter, the two change values have no default and come back null when
         * the JSON omitted them.
         */
        public Double getChangeRealtime() {
            return changeRealtime;
        }

        public void setChangeRealtime(Double changeRealtime) {
            this.changeRealtime = changeRealtime;
        }

        public Double getChangePercentRealtime() {
            return changePercentRealtime;
        }

        public void setChangePercentRealtime(Double changePercentRealtime) {
            this.changePercentRealtime = changePercentRealtime;
        }

    }
 /**
  * Country of an exchange, from the "Country" object of a Datum; NewsFeedModel declares its own
  * class with the same keys, and the two are distinct types that cannot be passed for each other.
  */
 public class CountryData {

        @SerializedName("CountryId")
        @Expose
        private Integer countryId;
        @SerializedName("CurrencyId")
        @Expose
        private Integer currencyId;
        @SerializedName("CountryIsoText2")
        @Expose
        private String countryIsoText2;
        @SerializedName("CountryDesc")
        @Expose
        private String countryDesc;

        public Integer getCountryId() {
            return countryId;
        }

        public void setCountryId(Integer countryId) {
            this.countryId = countryId;
        }

        public Integer getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(Integer currencyId) {
            this.currencyId = currencyId;
        }

        public String getCountryIsoText2() {
            return countryIsoText2;
        }

        public void setCountryIsoText2(String countryIsoText2) {
            this.countryIsoText2 = countryIsoText2;
        }

        public String getCountryDesc() {
            return countryDesc;
        }

        public void setCountryDesc(String countryDesc) {
            this.countryDesc = countryDesc;
        }

    }

    /**
     * One exchange entry of the "Data" array; its country, live and return objects are null
     * whenever the matching JSON key is missing, so a chain such as
     * getLiveData().getPriceRealtime() needs a null check on the first step.
     */
    public class Datum {

        @SerializedName("ExchangeId")
        @Expose
        private Integer exchangeId;
        @SerializedName("ExchangeShort")
        @Expose
        private String exchangeShort;
        @SerializedName("ExchangeLong")
        @Expose
        private String exchangeLong;
        @SerializedName("SungardPrefix")
        @Expose
        private String sungardPrefix;
        /**
         * Read and written through getIsSubscribed and setIsSubscribed; the Boolean is null when
         * the key is absent, so unboxing it in a condition needs a check first.
         */
        @SerializedName("IsSubscribed")
        @Expose
        private Boolean IsSubscribed;
        /**
         * Exposed as getMarketOpen and setMarketOpen; null when the JSON omits "IsMarketOpen".
         */
        @SerializedName("IsMarketOpen")
        @Expose
        private Boolean isMarketOpen;
        @SerializedName("QuoteShort")
        @Expose
        private String quoteShort;
        /**
         * Only stored here; the Data list keeps the order of the JSON array and is not sorted by
         * this value.
         */
        @SerializedName("SortOrder")
        @Expose
        private Integer sortOrder;

        @SerializedName("Country")
        @Expose
        private CountryData countryData;
        @SerializedName("LiveData")
        @Expose
        private LiveData liveData;
        @SerializedName("InstrumentReturn")
        @Expose
        private InstrumentReturnData instrumentReturnData;


        public void setQuoteShort(String quoteShort) {
            this.quoteShort = quoteShort;
        }




        public Integer getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
        }

        public Boolean getMarketOpen() {
            return isMarketOpen;
        }

        public void setMarketOpen(Boolean marketOpen) {
            isMarketOpen = marketOpen;
        }

        public String getQuoteShort() {
            return quoteShort;
        }




        public Integer getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(Integer exchangeId) {
            this.exchangeId = exchangeId;
        }

        public String getExchangeShort() {
            return exchangeShort;
        }

        public void setExchangeShort(String exchangeShort) {
            this.exchangeShort = exchangeShort;
        }

        public String getExchangeLong() {
            return exchangeLong;
        }

        public void setExchangeLong(String exchangeLong) {
            this.exchangeLong = exchangeLong;
        }

        public String getSungardPrefix() {
            return sungardPrefix;
        }

        public void setSungardPrefix(String sungardPrefix) {
            this.sungardPrefix = sungardPrefix;
        }

        public Boolean getIsSubscribed() {
            return IsSubscribed;
        }

        public void setIsSubscribed(Boolean subscribed) {
            IsSubscribed = subscribed;
        }

        public CountryData getCountryData() {
            return countryData;
        }

        public void setCountryData(CountryData countryData) {
            this.countryData = countryData;
        }

        public LiveData getLiveData() {
            return liveData;
        }

        public void setLiveData(LiveData liveData) {
            this.liveData = liveData;
        }

        public InstrumentReturnData getInstrumentReturnData() {
            return instrumentReturnData;
        }

        public void setInstrumentReturnData(InstrumentReturnData instrumentReturnData) {
            this.instrumentReturnData = instrumentReturnData;
        }
    }


}
