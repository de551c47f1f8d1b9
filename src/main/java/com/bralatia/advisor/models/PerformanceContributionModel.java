/*
 * Wraps a Gson-parsed response: Data holds the PerformanceContributionData rows, Filter stays
 * untyped, and Message is bound to its own type.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PerformanceContributionModel {

    @SerializedName("Data")
    @Expose
    private List<PerformanceContributionData> data = null;
    @SerializedName("Filter")
    @Expose
    private Object filter;
    @SerializedName("Message")
    @Expose
    private Message message;

    public List<PerformanceContributionData> getData() {
        return data;
    }

    public void setData(List<PerformanceContributionData> data) {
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
