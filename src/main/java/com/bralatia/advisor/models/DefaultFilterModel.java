/*
 * Holds a settings response whose "Data" object carries default filter choices: status filters as
 * integers, price-feed and performance choices as strings, a consolidation flag and a back-year
 * count. Gson fills the fields by their @SerializedName keys, and callers reach the values through
 * getData() and the getters on the inner Data class. The class adds Data to whatever GlobalModel
 * supplies. Any key missing from the JSON leaves its field null, so each getter here can return
 * null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultFilterModel extends GlobalModel {

    /**
     * Null until set or deserialized, and stays null when the response has no "Data" key or sends
     * it as JSON null, so check it before calling the Data getters.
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
    * A non-static inner class, so code outside Gson creates it with an enclosing instance, as in
    * model.new Data(), and not with new Data() alone.
    */
   public class Data {

        /**
         * The four status filters are boxed Integers. An absent key leaves one null, and unboxing
         * it to int, for example in a switch or comparison, throws NullPointerException.
         */
        @SerializedName("TaskDefaultStatusFilter")
        @Expose
        private Integer taskDefaultStatusFilter;
        @SerializedName("DocumentDefaultStatusFilter")
        @Expose
        private Integer documentDefaultStatusFilter;
        @SerializedName("AccountDefaultStatusFilter")
        @Expose
        private Integer accountDefaultStatusFilter;
        @SerializedName("PortfolioDefaultStatusFilter")
        @Expose
        private Integer portfolioDefaultStatusFilter;
        @SerializedName("PriceFeedFilter")
        @Expose
        private String priceFeedFilter;
        /**
         * Typed as Object, so Gson stores whatever JSON type arrives: a Boolean, a String, a
         * Double for any number, a List, a Map or null.
         */
        @SerializedName("FundSplittingFilter")
        @Expose
        private Object fundSplittingFilter;
        @SerializedName("PerformanceMethodFilter")
        @Expose
        private String performanceMethodFilter;
        @SerializedName("PerformanceCalculationFilter")
        @Expose
        private String performanceCalculationFilter;
        /**
         * A boxed Boolean that is null when the key is absent, so if (getConsolidationFilter())
         * throws rather than treating the value as false.
         */
        @SerializedName("ConsolidationFilter")
        @Expose
        private Boolean consolidationFilter;
        /**
         * A number with a fractional part, such as 2.5, makes Gson fail to read the response
         * because this field is an Integer.
         */
        @SerializedName("PerformanceBackYear")
        @Expose
        private Integer performanceBackYear;

        public Integer getTaskDefaultStatusFilter() {
            return taskDefaultStatusFilter;
        }

        public void setTaskDefaultStatusFilter(Integer taskDefaultStatusFilter) {
            this.taskDefaultStatusFilter = taskDefaultStatusFilter;
        }

        public Integer getDocumentDefaultStatusFilter() {
            return documentDefaultStatusFilter;
        }

        public void setDocumentDefaultStatusFilter(Integer documentDefaultStatusFilter) {
            this.documentDefaultStatusFilter = documentDefaultStatusFilter;
        }

        public Integer getAccountDefaultStatusFilter() {
            return accountDefaultStatusFilter;
        }

        public void setAccountDefaultStatusFilter(Integer accountDefaultStatusFilter) {
            this.accountDefaultStatusFilter = accountDefaultStatusFilter;
        }

        public Integer getPortfolioDefaultStatusFilter() {
            return portfolioDefaultStatusFilter;
        }

        public void setPortfolioDefaultStatusFilter(Integer portfolioDefaultStatusFilter) {
            this.portfolioDefaultStatusFilter = portfolioDefaultStatusFilter;
        }

        public String getPriceFeedFilter() {
            return priceFeedFilter;
        }

        public void setPriceFeedFilter(String priceFeedFilter) {
            this.priceFeedFilter = priceFeedFilter;
        }

        /**
         * Returns the raw Object. Callers must test its type with instanceof before casting,
         * because the value read from JSON need not be a Boolean.
         */
        public Object getFundSplittingFilter() {
            return fundSplittingFilter;
        }

        /**
         * Accepts only a Boolean but stores it in the Object field, so after this call
         * getFundSplittingFilter() returns a Boolean.
         */
        public void setFundSplittingFilter(Boolean fundSplittingFilter) {
            this.fundSplittingFilter = fundSplittingFilter;
        }

        public String getPerformanceMethodFilter() {
            return performanceMethodFilter;
        }

        public void setPerformanceMethodFilter(String performanceMethodFilter) {
            this.performanceMethodFilter = performanceMethodFilter;
        }

        public String getPerformanceCalculationFilter() {
            return performanceCalculationFilter;
        }

        public void setPerformanceCalculationFilter(String performanceCalculationFilter) {
            this.performanceCalculationFilter = performanceCalculationFilter;
        }

        public Boolean getConsolidationFilter() {
            return consolidationFilter;
        }

        public void setConsolidationFilter(Boolean consolidationFilter) {
            this.consolidationFilter = consolidationFilter;
        }

        public Integer getPerformanceBackYear() {
            return performanceBackYear;
        }

        public void setPerformanceBackYear(Integer performanceBackYear) {
            this.performanceBackYear = performanceBackYear;
        }

    }


}
