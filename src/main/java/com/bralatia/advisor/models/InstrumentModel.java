/*
 * Gson wrapper for a list of InstrumentData under Data, plus Filter and Message objects from the
 * same response.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InstrumentModel {
    @SerializedName("Data")
    @Expose
    private List<InstrumentData> data = null;

    /**
     * A missing Data key yields a new empty list on each call, so loops need no null check. Items
     * added to that returned list are not kept in the model.
     */
    public List<InstrumentData> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<InstrumentData> data) {
        this.data = data;
    }
    @SerializedName("Filter")
    @Expose
    private Filter filter;
    @SerializedName("Message")
    @Expose
    private Message message;

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
