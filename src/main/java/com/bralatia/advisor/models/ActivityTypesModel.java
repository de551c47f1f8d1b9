/*
 * Top-level Gson target for a list of activity types with their counts, plus the Filter and
 * Message keys of the same response.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityTypesModel {

    /**
     * Object: holds the raw parsed Filter value, e.g. a map for a JSON object.
     */
    @SerializedName("Filter")
    @Expose
    private Object filter;
    @SerializedName("Message")
    @Expose
    private Message message;
    /**
     * Left null, not empty, when Data is missing.
     */
    @SerializedName("Data")
    @Expose
    private List<ActivityTypesData> data = null;

    public List<ActivityTypesData> getData() {
        return data;
    }

    public void setData(List<ActivityTypesData> data) {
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
