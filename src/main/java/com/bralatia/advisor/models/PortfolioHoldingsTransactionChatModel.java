/*
 * Gson reads dated points from "Data" and keeps only each point's date text and High value,
 * dropping any other keys. A point without High gives null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Price history of a held instrument, drawn as its chart. */
public class PortfolioHoldingsTransactionChatModel {
    @SerializedName("Data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("Date")
        private String date;
        @SerializedName("High")
        private Double high;

        public String getDate() {
            return date;
        }

        public Double getHigh() {
            return high;
        }
    }
}
