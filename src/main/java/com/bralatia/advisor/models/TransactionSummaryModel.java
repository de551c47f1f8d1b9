/*
 * Models a transaction summary response as three nested levels. Data names a portfolio and account
 * and holds a list of QuarterlyData periods, and each period holds a list of QuarterData rows, one
 * per transaction. Gson builds the whole tree in one pass from the keys in @SerializedName, so a
 * caller reaches a transaction through getData(), then getQuarterlyData(), then getQuarterData()
 * on a period. Any level can be null where the JSON omits it, so each step needs a null check.
 * Dates stay raw Strings and several values are untyped Object, so this class does no parsing or
 * formatting.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionSummaryModel extends GlobalModel {

    /**
     * A single object rather than a list as in the fee model. It is null if the response lacks
     * Data.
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
     * One transaction inside a period. Several fields use capitalized Java names (TradeDate,
     * InstrumentName) or the form iSIN. Gson ignores these names and binds by the serialized key,
     * so renaming a field does not affect parsing, while changing a key does.
     */
    public class QuarterData {

        @SerializedName("WidgetMorningPositionId")
        @Expose
        private Integer widgetMorningPositionId;
        /**
         * Kept as the raw text from the JSON; any conversion to a date type happens in the caller.
         */
        @SerializedName("TradeDate")
        @Expose
        private String TradeDate;
        @SerializedName("InstrumentName")
        @Expose
        private String InstrumentName;
        /**
         * The key ISIN maps to the field iSIN, whose accessors are getiSIN and setiSIN.
         */
        @SerializedName("ISIN")
        @Expose
        private String iSIN;
        @SerializedName("Qty")
        @Expose
        private Double qty;
        @SerializedName("CostPrice")
        @Expose
        private Double costPrice;
        /**
         * CostTotal, InterestSecurity and Dividend are Object, so Gson yields a String, Double,
         * map, list or null depending on the JSON. For example, a JSON 12.5 arrives as Double 12.5
         * and must be cast before arithmetic.
         */
        @SerializedName("CostTotal")
        @Expose
        private Object costTotal;
        @SerializedName("TransactionText")
        @Expose
        private String transactionText;
        @SerializedName("TransactionSubText")
        @Expose
        private String transactionSubText;
        /**
         * Amount is stored as sent; this class derives nothing from Qty and CostPrice.
         */
        @SerializedName("Amount")
        @Expose
        private Double amount;
        /**
         * The instrument, transaction and reference currency codes are kept as independent
         * Strings, with no check that they agree.
         */
        @SerializedName("InstrumentCcyShort")
        @Expose
        private String instrumentCcyShort;
        @SerializedName("TransactionCcyShort")
        @Expose
        private String transactionCcyShort;
        @SerializedName("RefCcyShort")
        @Expose
        private String refCcyShort;
        @SerializedName("InterestSecurity")
        @Expose
        private Object interestSecurity;
        @SerializedName("Dividend")
        @Expose
        private Object dividend;

        public Integer getWidgetMorningPositionId() {
            return widgetMorningPositionId;
        }

        public void setWidgetMorningPositionId(Integer widgetMorningPositionId) {
            this.widgetMorningPositionId = widgetMorningPositionId;
        }

        public String getTradeDate() {
            return TradeDate;
        }

        public void setTradeDate(String TradeDate) {
            this.TradeDate = TradeDate;
        }

        public String getInstrumentName() {
            return InstrumentName;
        }

        public void setInstrumentName(String InstrumentName) {
            this.InstrumentName = InstrumentName;
        }

        public String getiSIN() {
            return iSIN;
        }

        public void setiSIN(String iSIN) {
            this.iSIN = iSIN;
        }

        public Double getQty() {
            return qty;
        }

        public void setQty(Double qty) {
            this.qty = qty;
        }

        public Double getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(Double costPrice) {
            this.costPrice = costPrice;
        }

        public Object getCostTotal() {
            return costTotal;
        }

        public void setCostTotal(Object costTotal) {
            this.costTotal = costTotal;
        }

        public String getTransactionText() {
            return transactionText;
        }

        public void setTransactionText(String transactionText) {
            this.transactionText = transactionText;
        }

        public String getTransactionSubText() {
            return transactionSubText;
        }

        public void setTransactionSubText(String transactionSubText) {
            this.transactionSubText = transactionSubText;
        }

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public String getInstrumentCcyShort() {
            return instrumentCcyShort;
        }

        public void setInstrumentCcyShort(String instrumentCcyShort) {
            this.instrumentCcyShort = instrumentCcyShort;
        }

        public String getTransactionCcyShort() {
            return transactionCcyShort;
        }

        public void setTransactionCcyShort(String transactionCcyShort) {
            this.transactionCcyShort = transactionCcyShort;
        }

        public String getRefCcyShort() {
            return refCcyShort;
        }

        public void setRefCcyShort(String refCcyShort) {
            this.refCcyShort = refCcyShort;
        }

        public Object getInterestSecurity() {
            return interestSecurity;
        }

        public void setInterestSecurity(Object interestSecurity) {
            this.interestSecurity = interestSecurity;
        }

        public Object getDividend() {
            return dividend;
        }

        public void setDividend(Object dividend) {
            this.dividend = dividend;
        }

    }

    /**
     * One reporting period: its year and name, its start and end dates as raw Strings, its inflow
     * and outflow totals, and the transactions inside it.
     */
    public class QuarterlyData {

        @SerializedName("PeriodYear")
        @Expose
        private Integer periodYear;
        @SerializedName("PeriodName")
        @Expose
        private String periodName;
        @SerializedName("StartDate")
        @Expose
        private String startDate;
        @SerializedName("EndDate")
        @Expose
        private String endDate;
        /**
         * Both totals are taken as given in the JSON and are not summed from quarterData here, so
         * they reflect the source even if the rows add up to something else.
         */
        @SerializedName("TotalInflows")
        @Expose
        private Double totalInflows;
        @SerializedName("TotalOutflows")
        @Expose
        private Double totalOutflows;
        @SerializedName("RefCcyShort")
        @Expose
        private String refCcyShort;
        /**
         * Null when the period has no QuarterData key, and an empty list for an empty array, so
         * callers must handle both.
         */
        @SerializedName("QuarterData")
        @Expose
        private List<QuarterData> quarterData = null;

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

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public Double getTotalInflows() {
            return totalInflows;
        }

        public void setTotalInflows(Double totalInflows) {
            this.totalInflows = totalInflows;
        }

        public Double getTotalOutflows() {
            return totalOutflows;
        }

        public void setTotalOutflows(Double totalOutflows) {
            this.totalOutflows = totalOutflows;
        }

        public String getRefCcyShort() {
            return refCcyShort;
        }

        public void setRefCcyShort(String refCcyShort) {
            this.refCcyShort = refCcyShort;
        }

        public List<QuarterData> getQuarterData() {
            return quarterData;
        }

        public void setQuarterData(List<QuarterData> quarterData) {
            this.quarterData = quarterData;
        }

    }

    /**
     * Root of the tree. The QuarterlyData list keeps the order of the JSON array, because Gson
     * preserves array order and nothing here re-sorts it.
     */
    public class Data {

        /**
         * The field PortfolioId is capitalized while accountId is not. Both bind by key, so
         * callers rely on the accessor names getPortfolioId and getAccountId, not the field
         * spelling.
         */
        @SerializedName("PortfolioId")
        @Expose
        private Integer PortfolioId;
        @SerializedName("AccountId")
        @Expose
        private Integer accountId;
        @SerializedName("QuarterlyData")
        @Expose
        private List<QuarterlyData> quarterlyData = null;

        public Integer getAccountId() {
            return accountId;
        }

        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public Integer getPortfolioId() {
            return PortfolioId;
        }

        public void setPortfolioId(Integer PortfolioId) {
            this.PortfolioId = PortfolioId;
        }

        public List<QuarterlyData> getQuarterlyData() {
            return quarterlyData;
        }

        public void setQuarterlyData(List<QuarterlyData> quarterlyData) {
            this.quarterlyData = quarterlyData;
        }

    }
}
