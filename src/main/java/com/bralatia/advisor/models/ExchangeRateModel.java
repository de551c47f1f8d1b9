/*
 * Holds an exchange-rate response: a "Data" array of Datum rows, each linking an account and
 * portfolio to a from-currency and a to-currency with a rate and a position date. Gson builds each
 * Datum from the array and fills its fields by @SerializedName keys. The class adds the list to
 * whatever GlobalModel supplies. Any absent key leaves its field null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExchangeRateModel extends GlobalModel {

    /**
     * Null, not empty, when "Data" is missing or JSON null. An empty JSON array gives an empty
     * list.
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
     * A non-static inner class, so code outside Gson needs an enclosing instance to create one, as
     * in model.new Datum().
     */
    public class Datum {

        @SerializedName("AccountId")
        @Expose
        private Integer accountId;
        @SerializedName("PortfolioId")
        @Expose
        private Integer portfolioId;
        /**
         * Read as sent. Nothing here sorts or filters rows by this rank.
         */
        @SerializedName("CurrencyRank")
        @Expose
        private Integer currencyRank;
        /**
         * Each currency side has both an id and a short code. They are separate JSON fields, and
         * neither is derived from the other here.
         */
        @SerializedName("FromCurrencyId")
        @Expose
        private Integer fromCurrencyId;
        @SerializedName("FromCurrencyShort")
        @Expose
        private String fromCurrencyShort;
        @SerializedName("ToCurrencyShort")
        @Expose
        private String toCurrencyShort;
        @SerializedName("ToCurrencyId")
        @Expose
        private Integer toCurrencyId;
        /**
         * Object-typed: a JSON number arrives as a Double, for example 1.0825, while a quoted
         * value stays a String. Check the type before converting it to a number.
         */
        @SerializedName("ExchangeRate")
        @Expose
        private Object exchangeRate;
        /**
         * Kept as raw text and not parsed into a date.
         */
        @SerializedName("PositionDate")
        @Expose
        private String positionDate;

        public Integer getAccountId() {
            return accountId;
        }

        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public Integer getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Integer portfolioId) {
            this.portfolioId = portfolioId;
        }

        public Integer getCurrencyRank() {
            return currencyRank;
        }

        public void setCurrencyRank(Integer currencyRank) {
            this.currencyRank = currencyRank;
        }

        public Integer getFromCurrencyId() {
            return fromCurrencyId;
        }

        public void setFromCurrencyId(Integer fromCurrencyId) {
            this.fromCurrencyId = fromCurrencyId;
        }

        public String getFromCurrencyShort() {
            return fromCurrencyShort;
        }

        public void setFromCurrencyShort(String fromCurrencyShort) {
            this.fromCurrencyShort = fromCurrencyShort;
        }

        public String getToCurrencyShort() {
            return toCurrencyShort;
        }

        public void setToCurrencyShort(String toCurrencyShort) {
            this.toCurrencyShort = toCurrencyShort;
        }

        public Integer getToCurrencyId() {
            return toCurrencyId;
        }

        public void setToCurrencyId(Integer toCurrencyId) {
            this.toCurrencyId = toCurrencyId;
        }

        public Object getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(Object exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public String getPositionDate() {
            return positionDate;
        }

        public void setPositionDate(String positionDate) {
            this.positionDate = positionDate;
        }

    }




}
