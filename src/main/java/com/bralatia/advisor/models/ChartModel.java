/*
 * Models a chart breakdown read from JSON: the "Data" array becomes a list of Datum rows for a
 * portfolio. Each row names up to four category levels by node order and display name, carries
 * reference and row currency ids and codes, an amount, a percent share, two ranks, and a valuation
 * block with date, currency, exchange rate and valued amount. Only level one is typed; levels two
 * to four are raw Object values, so their runtime types depend on the JSON.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Adds only "Data" to GlobalModel; a GlobalModel field bound to the same JSON name would make Gson
 * throw when building the adapter.
 */
public class ChartModel extends GlobalModel{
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
     * Non-static inner class, so building one by hand needs chartModel.new Datum(); every field is
     * a wrapper or Object type, so any absent key leaves null.
     */
    public class Datum {

        @SerializedName("RecordId")
        @Expose
        private Integer recordId;
        @SerializedName("PortfolioId")
        @Expose
        private Integer portfolioId;
        @SerializedName("RefCurrencyId")
        @Expose
        private Integer refCurrencyId;
        @SerializedName("RefCurrencyShort")
        @Expose
        private String refCurrencyShort;
        /**
         * Level one is typed as Integer and String, unlike the deeper levels, so a JSON order of 3
         * arrives here as Integer 3.
         */
        @SerializedName("Level1NodeOrder")
        @Expose
        private Integer level1NodeOrder;
        @SerializedName("Level1DisplayName")
        @Expose
        private String level1DisplayName;
        /**
         * Object-typed: Gson turns a JSON number into a Double, so a node order of 2 comes back as
         * 2.0 and casting it to Integer throws ClassCastException; a JSON null leaves the field
         * null.
         */
        @SerializedName("Level2NodeOrder")
        @Expose
        private Object level2NodeOrder;
        /**
         * Display names of levels two to four are Object too; a JSON string arrives as String, but
         * test with instanceof before casting, since a non-string value yields another type.
         */
        @SerializedName("Level2DisplayName")
        @Expose
        private Object level2DisplayName;
        @SerializedName("Level3NodeOrder")
        @Expose
        private Object level3NodeOrder;
        @SerializedName("Level3DisplayName")
        @Expose
        private Object level3DisplayName;
        @SerializedName("Level4NodeOrder")
        @Expose
        private Object level4NodeOrder;
        @SerializedName("Level4DisplayName")
        @Expose
        private Object level4DisplayName;
        @SerializedName("CurrencyId")
        @Expose
        private Integer currencyId;
        @SerializedName("CurrencyShort")
        @Expose
        private String currencyShort;
        /**
         * Amount exactly as sent; no code here converts, rounds or sums it.
         */
        @SerializedName("Value")
        @Expose
        private Double value;
        /**
         * Percent share as a Double that may be null; whether 25 or 0.25 means a quarter is not
         * fixed by this code.
         */
        @SerializedName("ValuePercent")
        @Expose
        private Double valuePercent;
        /**
         * Two separate rank values; nothing here checks that they are unique or contiguous.
         */
        @SerializedName("CurRank")
        @Expose
        private Integer curRank;
        @SerializedName("CatRank")
        @Expose
        private Integer catRank;
        /**
         * Valuation date stays a raw string; it is not parsed anywhere in this class.
         */
        @SerializedName("ValuationDate")
        @Expose
        private String valuationDate;
        @SerializedName("ValuationCurrencyId")
        @Expose
        private Integer valuationCurrencyId;
        @SerializedName("ValuationCurrencyShort")
        @Expose
        private String valuationCurrencyShort;
        /**
         * Rate and valued amount are separate fields; no code here derives valuationValue from
         * value and valuationFxRate, so all three hold whatever the JSON carries.
         */
        @SerializedName("ValuationFxRate")
        @Expose
        private Double valuationFxRate;
        @SerializedName("ValuationValue")
        @Expose
        private Double valuationValue;
        /**
         * Boolean wrapper, so it can be null; because the field is named isLiability the accessors
         * are getIsLiability and setIsLiability, and using the value in a condition while null
         * throws NullPointerException.
         */
        @SerializedName("IsLiability")
        @Expose
        private Boolean isLiability;

        public Integer getRecordId() {
            return recordId;
        }

        public void setRecordId(Integer recordId) {
            this.recordId = recordId;
        }

        public Integer getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Integer portfolioId) {
            this.portfolioId = portfolioId;
        }

        public Integer getRefCurrencyId() {
            return refCurrencyId;
        }

        public void setRefCurrencyId(Integer refCurrencyId) {
            this.refCurrencyId = refCurrencyId;
        }

        public String getRefCurrencyShort() {
            return refCurrencyShort;
        }

        public void setRefCurrencyShort(String refCurrencyShort) {
            this.refCurrencyShort = refCurrencyShort;
        }

        public String getValuationDate() {
            return valuationDate;
        }

        public void setValuationDate(String valuationDate) {
            this.valuationDate = valuationDate;
        }

        public Integer getLevel1NodeOrder() {
            return level1NodeOrder;
        }

        public void setLevel1NodeOrder(Integer level1NodeOrder) {
            this.level1NodeOrder = level1NodeOrder;
        }

        public String getLevel1DisplayName() {
            return level1DisplayName;
        }

        public void setLevel1DisplayName(String level1DisplayName) {
            this.level1DisplayName = level1DisplayName;
        }

        public Object getLevel2NodeOrder() {
            return level2NodeOrder;
        }

        public void setLevel2NodeOrder(Object level2NodeOrder) {
            this.level2NodeOrder = level2NodeOrder;
        }

        public Object getLevel2DisplayName() {
            return level2DisplayName;
        }

        public void setLevel2DisplayName(Object level2DisplayName) {
            this.level2DisplayName = level2DisplayName;
        }

        public Object getLevel3NodeOrder() {
            return level3NodeOrder;
        }

        public void setLevel3NodeOrder(Object level3NodeOrder) {
            this.level3NodeOrder = level3NodeOrder;
        }

        public Object getLevel3DisplayName() {
            return level3DisplayName;
        }

        public void setLevel3DisplayName(Object level3DisplayName) {
            this.level3DisplayName = level3DisplayName;
        }

        public Object getLevel4NodeOrder() {
            return level4NodeOrder;
        }

        public void setLevel4NodeOrder(Object level4NodeOrder) {
            this.level4NodeOrder = level4NodeOrder;
        }

        public Object getLevel4DisplayName() {
            return level4DisplayName;
        }

        public void setLevel4DisplayName(Object level4DisplayName) {
            this.level4DisplayName = level4DisplayName;
        }

        public Integer getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(Integer currencyId) {
            this.currencyId = currencyId;
        }

        public String getCurrencyShort() {
            return currencyShort;
        }

        public void setCurrencyShort(String currencyShort) {
            this.currencyShort = currencyShort;
        }

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }

        public Double getValuePercent() {
            return valuePercent;
        }

        public void setValuePercent(Double valuePercent) {
            this.valuePercent = valuePercent;
        }

        public Integer getCurRank() {
            return curRank;
        }

        public void setCurRank(Integer curRank) {
            this.curRank = curRank;
        }

        public Integer getCatRank() {
            return catRank;
        }

        public void setCatRank(Integer catRank) {
            this.catRank = catRank;
        }

        public Integer getValuationCurrencyId() {
            return valuationCurrencyId;
        }

        public void setValuationCurrencyId(Integer valuationCurrencyId) {
            this.valuationCurrencyId = valuationCurrencyId;
        }

        public String getValuationCurrencyShort() {
            return valuationCurrencyShort;
        }

        public void setValuationCurrencyShort(String valuationCurrencyShort) {
            this.valuationCurrencyShort = valuationCurrencyShort;
        }

        public Double getValuationFxRate() {
            return valuationFxRate;
        }

        public void setValuationFxRate(Double valuationFxRate) {
            this.valuationFxRate = valuationFxRate;
        }

        public Double getValuationValue() {
            return valuationValue;
        }

        public void setValuationValue(Double valuationValue) {
            this.valuationValue = valuationValue;
        }

        /**
         * Returns the wrapper as stored; Boolean.TRUE.equals(getIsLiability()) treats null as
         * false instead of throwing.
         */
        public Boolean getIsLiability() {
            return isLiability;
        }

        public void setIsLiability(Boolean isLiability) {
            this.isLiability = isLiability;
        }

    }



}
