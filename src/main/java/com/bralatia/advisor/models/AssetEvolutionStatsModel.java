/*
 * Models a time series of portfolio asset values: the "Data" array becomes a list of Datum rows,
 * each with a portfolio id, a currency code, a position date string, an asset value and an index
 * value. Each row also has a Date field carrying neither @SerializedName nor @Expose, which code
 * using the rows fills after parsing through setxAxisDate.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class AssetEvolutionStatsModel extends GlobalModel {

    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }



    public class Datum {

        @SerializedName("portfolio_id")
        @Expose
        private Integer portfolioId;
        /**
         * Named currencyId but bound to the JSON key "account_id", so getCurrencyId returns that
         * key's value.
         */
        @SerializedName("account_id")
        @Expose
        private Integer currencyId;
        @SerializedName("currency_short")
        @Expose
        private String currencyShort;
        @SerializedName("position_date")
        @Expose
        private String positionDate;
        @SerializedName("asset_value")
        @Expose
        private Double assetValue;
        @SerializedName("asset_value_index")
        @Expose
        private Double assetValueIndex;

        //extra
        private Date xAxisDate;

        public Date getxAxisDate() {
            return xAxisDate;
        }

        public void setxAxisDate(Date xAxisDate) {
            this.xAxisDate = xAxisDate;
        }


        public Integer getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Integer portfolioId) {
            this.portfolioId = portfolioId;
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

        public String getPositionDate() {
            return positionDate;
        }

        public void setPositionDate(String positionDate) {
            this.positionDate = positionDate;
        }

        public Double getAssetValue() {
            return assetValue;
        }

        public void setAssetValue(Double assetValue) {
            this.assetValue = assetValue;
        }

        public Double getAssetValueIndex() {
            return assetValueIndex;
        }

        public void setAssetValueIndex(Double assetValueIndex) {
            this.assetValueIndex = assetValueIndex;
        }

    }
}
