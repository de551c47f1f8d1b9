/*
 * Pairs an ActivityType with an Integer count; Gson fills both from the ActivityType and Count
 * keys of one JSON object.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityTypesData {

    @SerializedName("ActivityType")
    @Expose
    private ActivityType activityType;
    /**
     * Boxed, so it is null when Count is absent.
     */
    @SerializedName("Count")
    @Expose
    private Integer count;

    public ActivityType getActivityType() {
        return activityType;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
