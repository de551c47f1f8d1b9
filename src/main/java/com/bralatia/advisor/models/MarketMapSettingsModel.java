/*
 * Holds the market-map settings read from a "Data" object: a base URI, sign-in credentials, a
 * group and a live-price refresh interval, all bound by Gson through the SerializedName keys and
 * read back through getters.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketMapSettingsModel extends GlobalModel {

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
     * Non-static inner class; a missing "Data" key leaves data null, and each setting is null when
     * its own key is absent.
     */
    public class Data {

        @SerializedName("MarketMapBaseUri")
        @Expose
        private String marketMapBaseUri;
        @SerializedName("MarketMapUserName")
        @Expose
        private String marketMapUserName;
        @SerializedName("MarketMapPassword")
        @Expose
        private String marketMapPassword;
        @SerializedName("MarketMapGroup")
        @Expose
        private String marketMapGroup;
        /**
         * Integer rather than int, so an absent value is null and unboxing it throws a
         * NullPointerException; this class fixes no unit or range for it.
         */
        @SerializedName("LivePriceRefreshInterval")
        @Expose
        private Integer livePriceRefreshInterval;

        public String getMarketMapBaseUri() {
            return marketMapBaseUri;
        }

        public void setMarketMapBaseUri(String marketMapBaseUri) {
            this.marketMapBaseUri = marketMapBaseUri;
        }

        public String getMarketMapUserName() {
            return marketMapUserName;
        }

        public void setMarketMapUserName(String marketMapUserName) {
            this.marketMapUserName = marketMapUserName;
        }

        public String getMarketMapPassword() {
            return marketMapPassword;
        }

        public void setMarketMapPassword(String marketMapPassword) {
            this.marketMapPassword = marketMapPassword;
        }

        public String getMarketMapGroup() {
            return marketMapGroup;
        }

        public void setMarketMapGroup(String marketMapGroup) {
            this.marketMapGroup = marketMapGroup;
        }

        public Integer getLivePriceRefreshInterval() {
            return livePriceRefreshInterval;
        }

        public void setLivePriceRefreshInterval(Integer livePriceRefreshInterval) {
            this.livePriceRefreshInterval = livePriceRefreshInterval;
        }
    }
}
