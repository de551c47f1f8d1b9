/*
 * Wraps a JSON response for Gson: Filter, a list of InstrumentWatchlistData under Data, and
 * Message, each reached through plain accessors. data starts null and stays null when the response
 * has no Data key, so getData() then returns null rather than an empty list.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscribedInstrumentWatchlist {

    @SerializedName("Filter")
    @Expose
    private Object filter;
    @SerializedName("Data")
    @Expose
    private List<InstrumentWatchlistData> data = null;
    @SerializedName("Message")
    @Expose
    private Message message;

    public List<InstrumentWatchlistData> getData() {
        return data;
    }

    public void setData(List<InstrumentWatchlistData> data) {
        this.data = data;
    }

    public Object getFilter() {
        return filter;
    }

    public void setFilter(Object filter) {
        this.filter = filter;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
