/*
 * Describes the JSON shape of a performance response so Gson can fill it: the top-level "Data"
 * array becomes a list of Datum rows, each row holding one period's figures for one portfolio.
 * Each field is tied to its JSON key by @SerializedName, and @Expose keeps it included when the
 * Gson instance is built to skip unannotated fields. Nothing is computed here; every accessor only
 * reads or replaces one field, so dates stay strings and numbers stay boxed until callers convert
 * them. A key that is missing from the response leaves its field null, not zero or false.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson also reads inherited fields, so one pass over the same JSON object fills both the fields
 * GlobalModel declares and the "Data" list.
 */
public class PerformanceDataModel extends GlobalModel {

    /**
     * Stays null when the response has no "Data" key or sends "Data": null, so callers must check
     * before iterating; an empty JSON array instead gives an empty list.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    /**
     * Hands back the field itself, not a copy, so adding or removing rows through the returned
     * list changes this model.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is, so later edits the caller makes to that list show
     * up through getData.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One row of the "Data" array. Because this is an inner, non-static class, building a row by
     * hand outside PerformanceDataModel needs an enclosing instance, as in model.new Datum(). Rows
     * read from JSON are created by Gson itself.
     */
    public class Datum {

        /**
         * JSON numbers land in Double even when they are whole ids, so an id of 42 arrives as 42.0
         * and prints as "42.0"; use intValue() or longValue() before using it as a key or in text.
         */
        @SerializedName("RecordId")
        @Expose
        private Double recordId;
        @SerializedName("PortfolioId")
        @Expose
        private Double portfolioId;
        /**
         * A field typed Object keeps whatever JSON value arrives. Gson turns a string into String,
         * a number into Double, an object into a map, an array into a list, and null into null, so
         * check the runtime type before casting.
         */
        @SerializedName("AccountId")
        @Expose
        private Object accountId;
        @SerializedName("PortfolioName")
        @Expose
        private Object portfolioName;
        @SerializedName("PortfolioNr")
        @Expose
        private Object portfolioNr;
        @SerializedName("PortfolioNr2")
        @Expose
        private Object portfolioNr2;
        /**
         * The numeric currency id is a Double while currencyShort is Object, so the two need
         * different handling even though they describe the same currency.
         */
        @SerializedName("CurrencyId")
        @Expose
        private Double currencyId;
        @SerializedName("CurrencyShort")
        @Expose
        private Object currencyShort;
        /**
         * Stored as the raw string from the response; nothing here checks it against a fixed set
         * of values.
         */
        @SerializedName("PeriodType")
        @Expose
        private String periodType;
        /**
         * Compare these with doubleValue() or equals, not ==, because == on two Double boxes
         * compares identity, not value.
         */
        @SerializedName("PeriodNr")
        @Expose
        private Double periodNr;
        @SerializedName("PeriodYear")
        @Expose
        private Double periodYear;
        /**
         * Both period dates stay as unparsed strings in whatever format the server sends, so
         * sorting, comparing or displaying them needs the caller to parse them first.
         */
        @SerializedName("PeriodStartDate")
        @Expose
        private String periodStartDate;
        @SerializedName("PeriodEndDate")
        @Expose
        private String periodEndDate;
        /**
         * Opening and closing values are stored as sent. Nothing here derives changeInValueGross
         * or changeInValueNet from them, so the class never checks that these figures agree.
         */
        @SerializedName("ValuationStart")
        @Expose
        private Double valuationStart;
        @SerializedName("ValuationEnd")
        @Expose
        private Double valuationEnd;
        @SerializedName("AverageCapital")
        @Expose
        private Double averageCapital;
        @SerializedName("ChangeInValueGross")
        @Expose
        private Double changeInValueGross;
        @SerializedName("Inflows")
        @Expose
        private Double inflows;
        /**
         * The weighted inflows, outflows and expenses come in their own keys beside the unweighted
         * totals; both are kept, and neither is derived from the other.
         */
        @SerializedName("WeightedInflows")
        @Expose
        private Double weightedInflows;
        @SerializedName("Outflows")
        @Expose
        private Double outflows;
        @SerializedName("WeightedOutflows")
        @Expose
        private Double weightedOutflows;
        @SerializedName("Expenses")
        @Expose
        private Double expenses;
        @SerializedName("WeightedExpenses")
        @Expose
        private Double weightedExpenses;
        @SerializedName("Income")
        @Expose
        private Double income;
        @SerializedName("ChangeInValueNet")
        @Expose
        private Double changeInValueNet;
        /**
         * Per-period performance comes in net and gross pairs for the Twr and Mwr keys. All are
         * stored without scaling, so whether a value is a fraction or a percent depends only on
         * what the server sends.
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
         * The cumulative values are separate keys in each row and are not built from the
         * per-period fields above.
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
        /**
         * The four index values are typed Object, so a number reaches callers as Double and a JSON
         * null stays null; cast only after an instanceof check.
         */
        @SerializedName("IndexTwrNet")
        @Expose
        private Object indexTwrNet;
        @SerializedName("IndexTwrGross")
        @Expose
        private Object indexTwrGross;
        @SerializedName("IndexMwrNet")
        @Expose
        private Object indexMwrNet;
        @SerializedName("IndexMwrGross")
        @Expose
        private Object indexMwrGross;
        /**
         * Boxed Boolean: an absent or null key gives null, and unboxing that into a primitive
         * boolean or using it directly in an if throws NullPointerException.
         */
        @SerializedName("IsApproximation")
        @Expose
        private Boolean isApproximation;
        @SerializedName("BankInternalFees")
        @Expose
        private Double bankInternalFees;
        @SerializedName("ManagementFees")
        @Expose
        private Double managementFees;
        /**
         * The security and cash flows sit beside the total inflows and outflows above; the class
         * does not check that the split parts add up to those totals.
         */
        @SerializedName("SecInflows")
        @Expose
        private Double secInflows;
        @SerializedName("CashInflows")
        @Expose
        private Double cashInflows;
        @SerializedName("SecOutflows")
        @Expose
        private Double secOutflows;
        @SerializedName("CashOutflows")
        @Expose
        private Double cashOutflows;
        /**
         * Same null rule as isApproximation: null is a third state, so test it before unboxing.
         */
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        /**
         * The creator id is a Double while the updater id and both user names are Object, so the
         * creation pair and the update pair need different handling even though they look alike.
         */
        @SerializedName("CreateUser")
        @Expose
        private Double createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        /**
         * createTime is typed String but updateTime is Object; a string updateTime still arrives
         * as a String and a null stays null, so check it before casting.
         */
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        /**
         * Any JSON type is accepted here; the rule given for accountId decides which Java type it
         * becomes.
         */
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        /**
         * Each accessor from here on returns or overwrites one field with no conversion or
         * validation, so a null from the JSON passes straight through to callers.
         */
        public Double getRecordId() {
            return recordId;
        }

        public void setRecordId(Double recordId) {
            this.recordId = recordId;
        }

        public Double getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Double portfolioId) {
            this.portfolioId = portfolioId;
        }

        /**
         * A caller expecting text should test with instanceof String first, since a numeric JSON
         * value shows up here as a Double.
         */
        public Object getAccountId() {
            return accountId;
        }

        public void setAccountId(Object accountId) {
            this.accountId = accountId;
        }

        public Object getPortfolioName() {
            return portfolioName;
        }

        public void setPortfolioName(Object portfolioName) {
            this.portfolioName = portfolioName;
        }

        public Object getPortfolioNr() {
            return portfolioNr;
        }

        public void setPortfolioNr(Object portfolioNr) {
            this.portfolioNr = portfolioNr;
        }

        public Object getPortfolioNr2() {
            return portfolioNr2;
        }

        public void setPortfolioNr2(Object portfolioNr2) {
            this.portfolioNr2 = portfolioNr2;
        }

        public Double getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(Double currencyId) {
            this.currencyId = currencyId;
        }

        public Object getCurrencyShort() {
            return currencyShort;
        }

        public void setCurrencyShort(Object currencyShort) {
            this.currencyShort = currencyShort;
        }

        public String getPeriodType() {
            return periodType;
        }

        public void setPeriodType(String periodType) {
            this.periodType = periodType;
        }

        public Double getPeriodNr() {
            return periodNr;
        }

        public void setPeriodNr(Double periodNr) {
            this.periodNr = periodNr;
        }

        public Double getPeriodYear() {
            return periodYear;
        }

        public void setPeriodYear(Double periodYear) {
            this.periodYear = periodYear;
        }

        public String getPeriodStartDate() {
            return periodStartDate;
        }

        public void setPeriodStartDate(String periodStartDate) {
            this.periodStartDate = periodStartDate;
        }

        public String getPeriodEndDate() {
            return periodEndDate;
        }

        public void setPeriodEndDate(String periodEndDate) {
            this.periodEndDate = periodEndDate;
        }

        public Double getValuationStart() {
            return valuationStart;
        }

        public void setValuationStart(Double valuationStart) {
            this.valuationStart = valuationStart;
        }

        public Double getValuationEnd() {
            return valuationEnd;
        }

        public void setValuationEnd(Double valuationEnd) {
            this.valuationEnd = valuationEnd;
        }

        public Double getAverageCapital() {
            return averageCapital;
        }

        public void setAverageCapital(Double averageCapital) {
            this.averageCapital = averageCapital;
        }

        public Double getChangeInValueGross() {
            return changeInValueGross;
        }

        public void setChangeInValueGross(Double changeInValueGross) {
            this.changeInValueGross = changeInValueGross;
        }

        public Double getInflows() {
            return inflows;
        }

        public void setInflows(Double inflows) {
            this.inflows = inflows;
        }

        public Double getWeightedInflows() {
            return weightedInflows;
        }

        public void setWeightedInflows(Double weightedInflows) {
            this.weightedInflows = weightedInflows;
        }

        public Double getOutflows() {
            return outflows;
        }

        public void setOutflows(Double outflows) {
            this.outflows = outflows;
        }

        public Double getWeightedOutflows() {
            return weightedOutflows;
        }

        public void setWeightedOutflows(Double weightedOutflows) {
            this.weightedOutflows = weightedOutflows;
        }

        public Double getExpenses() {
            return expenses;
        }

        public void setExpenses(Double expenses) {
            this.expenses = expenses;
        }

        public Double getWeightedExpenses() {
            return weightedExpenses;
        }

        public void setWeightedExpenses(Double weightedExpenses) {
            this.weightedExpenses = weightedExpenses;
        }

        public Double getIncome() {
            return income;
        }

        public void setIncome(Double income) {
            this.income = income;
        }

        public Double getChangeInValueNet() {
            return changeInValueNet;
        }

        public void setChangeInValueNet(Double changeInValueNet) {
            this.changeInValueNet = changeInValueNet;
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

        public Object getIndexTwrNet() {
            return indexTwrNet;
        }

        public void setIndexTwrNet(Object indexTwrNet) {
            this.indexTwrNet = indexTwrNet;
        }

        public Object getIndexTwrGross() {
            return indexTwrGross;
        }

        public void setIndexTwrGross(Object indexTwrGross) {
            this.indexTwrGross = indexTwrGross;
        }

        public Object getIndexMwrNet() {
            return indexMwrNet;
        }

        public void setIndexMwrNet(Object indexMwrNet) {
            this.indexMwrNet = indexMwrNet;
        }

        public Object getIndexMwrGross() {
            return indexMwrGross;
        }

        public void setIndexMwrGross(Object indexMwrGross) {
            this.indexMwrGross = indexMwrGross;
        }

        public Boolean getIsApproximation() {
            return isApproximation;
        }

        public void setIsApproximation(Boolean isApproximation) {
            this.isApproximation = isApproximation;
        }

        public Double getBankInternalFees() {
            return bankInternalFees;
        }

        public void setBankInternalFees(Double bankInternalFees) {
            this.bankInternalFees = bankInternalFees;
        }

        public Double getManagementFees() {
            return managementFees;
        }

        public void setManagementFees(Double managementFees) {
            this.managementFees = managementFees;
        }

        public Double getSecInflows() {
            return secInflows;
        }

        public void setSecInflows(Double secInflows) {
            this.secInflows = secInflows;
        }

        public Double getCashInflows() {
            return cashInflows;
        }

        public void setCashInflows(Double cashInflows) {
            this.cashInflows = cashInflows;
        }

        public Double getSecOutflows() {
            return secOutflows;
        }

        public void setSecOutflows(Double secOutflows) {
            this.secOutflows = secOutflows;
        }

        public Double getCashOutflows() {
            return cashOutflows;
        }

        public void setCashOutflows(Double cashOutflows) {
            this.cashOutflows = cashOutflows;
        }

        public Boolean getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(Boolean activeFlag) {
            this.activeFlag = activeFlag;
        }

        public Double getCreateUser() {
            return createUser;
        }

        public void setCreateUser(Double createUser) {
            this.createUser = createUser;
        }

        public Object getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(Object createUserName) {
            this.createUserName = createUserName;
        }

        public Object getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(Object updateUser) {
            this.updateUser = updateUser;
        }

        public Object getUpdateUserName() {
            return updateUserName;
        }

        public void setUpdateUserName(Object updateUserName) {
            this.updateUserName = updateUserName;
        }

        /**
         * The string comes back exactly as received, with no parsing or time zone handling.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getExtBusinessKey() {
            return extBusinessKey;
        }

        /**
         * Like every setter here, it replaces the value without copying or checking it, and null
         * is accepted.
         */
        public void setExtBusinessKey(Object extBusinessKey) {
            this.extBusinessKey = extBusinessKey;
        }

    }
}
