/*
 * Maps a paged list response for financial instruments: Gson reads the "Filter" key into Filter,
 * which carries the Page settings and the search text, and reads the "Data" array into a list of
 * Datum, one per instrument with its quote and return figures. Every field is bound to a JSON key
 * through @SerializedName and holds the value as received, with no computation. Any key missing
 * from the JSON leaves its field null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConstituentModel extends GlobalModel {

    @SerializedName("Filter")
    @Expose
    private Filter filter;

    /**
     * Null if the "Data" key is missing and an empty list for an empty array, so code that
     * iterates it must check for null first.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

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
     * Paging and sort settings as received; nothing here checks that PageIndex and PageSize are
     * consistent with TotalRecords, or fixes whether PageIndex counts from zero or one.
     */
    public class Page {

        @SerializedName("PageSize")
        @Expose
        private Integer pageSize;

        @SerializedName("PageIndex")
        @Expose
        private Integer pageIndex;

        @SerializedName("TotalRecords")
        @Expose
        private Integer totalRecords;

        /**
         * Integer code paired with the OrderBy key name; this class gives the code no meaning and
         * does not check its range.
         */
        @SerializedName("SortOrder")
        @Expose
        private Integer sortOrder;

        @SerializedName("OrderBy")
        @Expose
        private String orderBy;

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(Integer pageIndex) {
            this.pageIndex = pageIndex;
        }

        public Integer getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(Integer totalRecords) {
            this.totalRecords = totalRecords;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }
    }

    public class Filter {

        @SerializedName("Page")
        @Expose
        private Page page;

        /**
         * Declared as Object, so Gson picks the runtime type from the JSON token: a string stays a
         * String, a number becomes a Double, an object becomes a map and an array a list, while
         * JSON null or a missing key gives null. Callers need instanceof checks before casting.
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

    /**
     * One instrument row; price, change and return figures are boxed Doubles, so a missing value
     * stays null instead of 0.0, and unboxing one without a null check throws
     * NullPointerException.
     */
    public class Datum {

        @SerializedName("InstrumentId")
        @Expose
        private Integer instrumentId;

        @SerializedName("InstrumentName")
        @Expose
        private String instrumentName;

        @SerializedName("InstrumentTypeId")
        @Expose
        private Integer instrumentTypeId;

        @SerializedName("IsinNr")
        @Expose
        private String isinNr;

        @SerializedName("QuoteShort")
        @Expose
        private String quoteShort;

        @SerializedName("InstrumentTypeLogo")
        @Expose
        private String instrumentTypeLogo;

        @SerializedName("IsMarketOpen")
        @Expose
        private Boolean isMarketOpen;

        /**
         * Raw text from the server, not parsed as a date or time here.
         */
        @SerializedName("LastTrade")
        @Expose
        private String lastTrade;

        @SerializedName("PriceRealtime")
        @Expose
        private Double priceRealtime;

        @SerializedName("ChangeRealtime")
        @Expose
        private Double changeRealtime;

        /**
         * Taken as sent; no relation to PriceRealtime or ChangeRealtime is computed or checked in
         * this class.
         */
        @SerializedName("ChangePercentRealtime")
        @Expose
        private Double changePercentRealtime;

        @SerializedName("ReturnLastMonth")
        @Expose
        private Double returnLastMonth;

        @SerializedName("ReturnOneYear")
        @Expose
        private Double returnOneYear;

        @SerializedName("CurrencyShort")
        @Expose
        private String currencyShort;

        @SerializedName("FiftyTwoWeekHigh")
        @Expose
        private Double fiftyTwoWeekHigh;

        public Integer getInstrumentTypeId() {
            return instrumentTypeId;
        }

        public void setInstrumentTypeId(Integer instrumentTypeId) {
            this.instrumentTypeId = instrumentTypeId;
        }

        /**
         * The accessor names drop the is prefix, but Gson binds the field directly, so the JSON
         * key stays "IsMarketOpen" whatever these methods are called.
         */
        public Boolean getMarketOpen() {
            return isMarketOpen;
        }

        public void setMarketOpen(Boolean marketOpen) {
            isMarketOpen = marketOpen;
        }

        public String getLastTrade() {
            return lastTrade;
        }

        public void setLastTrade(String lastTrade) {
            this.lastTrade = lastTrade;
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

        public Double getChangePercentRealtime() {
            return changePercentRealtime;
        }

        public void setChangePercentRealtime(Double changePercentRealtime) {
            this.changePercentRealtime = changePercentRealtime;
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

        public String getIsinNr() {
            return isinNr;
        }

        public void setIsinNr(String isinNr) {
            this.isinNr = isinNr;
        }

        public String getQuoteShort() {
            return quoteShort;
        }

        public void setQuoteShort(String quoteShort) {
            this.quoteShort = quoteShort;
        }

        public String getInstrumentTypeLogo() {
            return instrumentTypeLogo;
        }

        public void setInstrumentTypeLogo(String instrumentTypeLogo) {
            this.instrumentTypeLogo = instrumentTypeLogo;
        }

        public Double getReturnLastMonth() {
            return returnLastMonth;
        }

        public void setReturnLastMonth(Double returnLastMonth) {
            this.returnLastMonth = returnLastMonth;
        }

        public Double getReturnOneYear() {
            return returnOneYear;
        }

        public void setReturnOneYear(Double returnOneYear) {
            this.returnOneYear = returnOneYear;
        }

        public String getCurrencyShort() {
            return currencyShort;
        }

        public void setCurrencyShort(String currencyShort) {
            this.currencyShort = currencyShort;
        }

        public Double getFiftyTwoWeekHigh() {
            return fiftyTwoWeekHigh;
        }

        public void setFiftyTwoWeekHigh(Double fiftyTwoWeekHigh) {
            this.fiftyTwoWeekHigh = fiftyTwoWeekHigh;
        }
    }
}
