/*
 * Gson walks the nesting with one type per level: the root holds one Data, Data holds one
 * QuoteListArray, and that holds the QUOTE list. Each quote keeps its name, bid and both changes
 * as raw strings, so callers parse the numbers themselves.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Winners/losers/volume list of the market-data feed: INFOTECXML > QUOTELIST > QUOTE. */
public class ConstituentsWinnerModel {
    @SerializedName("INFOTECXML")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static, so an instance needs an enclosing ConstituentsWinnerModel; it adds nothing to
     * MarketLiveDataModel's deserializer.
     */
    public class DataStateDeserializer extends MarketLiveDataModel.DataStateDeserializer {
        public DataStateDeserializer() {
            // The superclass is an inner class of MarketLiveDataModel, so Java requires this
            // qualified super call with a fresh MarketLiveDataModel as its enclosing instance.
            new MarketLiveDataModel().super();
        }
    }

    public static class Data {
        @SerializedName("QUOTELIST")
        private QuoteListArray quoteListArray;

        public QuoteListArray getQuoteListArray() {
            return quoteListArray;
        }
    }

    public static class QuoteListArray {
        @SerializedName("QUOTE")
        private List<QuoteData> quoteList;

        public List<QuoteData> getQuoteList() {
            return quoteList;
        }
    }

    public static class QuoteData {
        @SerializedName("name")
        private String name;
        @SerializedName("bid")
        private String bid;
        @SerializedName("netchg")
        private String netchg;
        @SerializedName("pctchng")
        private String pctchng;

        public String getName() {
            return name;
        }

        public String getBid() {
            return bid;
        }

        public String getNetchg() {
            return netchg;
        }

        public String getPctchng() {
            return pctchng;
        }
    }
}
