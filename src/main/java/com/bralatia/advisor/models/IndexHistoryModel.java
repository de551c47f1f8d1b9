/*
 * Gson reads either feed's spelling into the same fields through alternate names, and the caller
 * adds a parsed Date to each point afterwards.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/** Time series of an index from the market-data feed (TIMESERIES), or from /api/Instruments/{id}/HistoricalData (Data, Date, Close). */
public class IndexHistoryModel {
    /**
     * If both DATA and Data appear in one object, Gson keeps whichever it reads last.
     */
    @SerializedName(value = "DATA", alternate = "Data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName(value = "date", alternate = "Date")
        private String date;
        /**
         * This field has no alternate name, so it stays null in the Date/Close form.
         */
        @SerializedName("time")
        private String time;
        @SerializedName(value = "close", alternate = "Close")
        private Double close;

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public Double getClose() {
            return close;
        }

        /**
         * transient, so Gson neither reads nor writes it; it stays null until setxAxisDate is
         * called.
         */
        private transient Date xAxisDate;

        public Date getxAxisDate() {
            return xAxisDate;
        }

        public void setxAxisDate(Date xAxisDate) {
            this.xAxisDate = xAxisDate;
        }
    }
}
