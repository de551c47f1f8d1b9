/*
 * Holds a performance overview response that Gson fills from JSON and that Android can pass
 * between components as a Parcelable. writeToParcel writes the list and then the message, and the
 * Parcel constructor reads them back in that same order. Filter is not written, so a copy rebuilt
 * from a Parcel has a null filter.
 */
package com.bralatia.advisor.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PerformanceOverviewModel implements Parcelable {

    @SerializedName("Data")
    @Expose
    List<PerformanceOverviewData> data = null;
    @SerializedName("Message")
    @Expose
    private Message message;
    @SerializedName("Filter")
    @Expose
    private Object filter;

    /**
     * The reads must follow the order writeToParcel uses: the list first, then the message.
     */
    protected PerformanceOverviewModel(Parcel in) {
        data = in.createTypedArrayList(PerformanceOverviewData.CREATOR);
        message = in.readParcelable(Message.class.getClassLoader());
    }


    public List<PerformanceOverviewData> getData() {
        return data;
    }

    public void setData(List<PerformanceOverviewData> data) {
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


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(data);
        parcel.writeParcelable(message,i);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays when unparceling.
     */
    public static final Creator<PerformanceOverviewModel> CREATOR = new Creator<PerformanceOverviewModel>() {
        @Override
        public PerformanceOverviewModel createFromParcel(Parcel in) {
            return new PerformanceOverviewModel(in);
        }

        @Override
        public PerformanceOverviewModel[] newArray(int size) {
            return new PerformanceOverviewModel[size];
        }
    };
}
