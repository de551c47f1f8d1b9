/*
 * Describes the JSON shape of a liquidity response for Gson: a list under "Data", each entry
 * carrying three lists of coupon, maturing and dividend totals. One list has no period key, one is
 * keyed by a month string and one by an integer year. The classes only hold values: Gson fills the
 * private fields by reflection through the SerializedName keys, and callers read them back through
 * the getters.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiquidityModel extends GlobalModel {

/**
 * Stays null when the response has no "Data" key, so callers must check before iterating; an empty
 * JSON array gives an empty list instead.
 */
@SerializedName("Data")
@Expose
private List<Data> data = null;

public List<Data> getData() {
return data;
}

public void setData(List<Data> data) {
this.data = data;
}

/**
 * Declared as a non-static inner class, so building one in code needs an enclosing LiquidityModel
 * instance, as in outer.new Data().
 */
public class Data {

    @SerializedName("OverAllDetail")
    @Expose
    private List<OverAllDetail> overAllDetail = null;
    /**
     * The wire key is spelled "MontlyDetail", and the getter and setter keep that spelling;
     * changing the string would leave this list null for every response.
     */
    @SerializedName("MontlyDetail")
    @Expose
    private List<MonthlyDetail> monthlyDetail = null;
    @SerializedName("PeriodicDetail")
    @Expose
    private List<PeriodicDetail> periodicDetail = null;

    public List<OverAllDetail> getOverAllDetail() {
        return overAllDetail;
    }

    public void setOverAllDetail(List<OverAllDetail> overAllDetail) {
        this.overAllDetail = overAllDetail;
    }

    public List<MonthlyDetail> getMontlyDetail() {
        return monthlyDetail;
    }

    public void setMontlyDetail(List<MonthlyDetail> montlyDetail) {
        this.monthlyDetail = montlyDetail;
    }

    public List<PeriodicDetail> getPeriodicDetail() {
        return periodicDetail;
    }

    public void setPeriodicDetail(List<PeriodicDetail> periodicDetail) {
        this.periodicDetail = periodicDetail;
    }

}

/**
 * Totals are boxed Double, so a missing key leaves null rather than 0.0, and unboxing such a
 * value, as in double d = getTotalCoupon(), throws a NullPointerException.
 */
public class MonthlyDetail {

    /**
     * The month is kept as the raw string from the response and is not parsed here, so its format
     * is whatever the server sends.
     */
    @SerializedName("Month")
    @Expose
    private String month;
    @SerializedName("TotalCoupon")
    @Expose
    private Double totalCoupon;
    @SerializedName("TotalMaturing")
    @Expose
    private Double totalMaturing;
    @SerializedName("TotalDividend")
    @Expose
    private Double totalDividend;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Double getTotalCoupon() {
        return totalCoupon;
    }

    public void setTotalCoupon(Double totalCoupon) {
        this.totalCoupon = totalCoupon;
    }

    public Double getTotalMaturing() {
        return totalMaturing;
    }

    public void setTotalMaturing(Double totalMaturing) {
        this.totalMaturing = totalMaturing;
    }

    public Double getTotalDividend() {
        return totalDividend;
    }

    public void setTotalDividend(Double totalDividend) {
        this.totalDividend = totalDividend;
    }
}

/**
 * Carries the same three totals as the monthly and periodic entries but has no month or year key.
 */
public class OverAllDetail {

    @SerializedName("TotalCoupon")
    @Expose
    private Double totalCoupon;
    @SerializedName("TotalMaturing")
    @Expose
    private Double totalMaturing;
    @SerializedName("TotalDividend")
    @Expose
    private Double totalDividend;

    public Double getTotalCoupon() {
        return totalCoupon;
    }

    public void setTotalCoupon(Double totalCoupon) {
        this.totalCoupon = totalCoupon;
    }

    public Double getTotalMaturing() {
        return totalMaturing;
    }

    public void setTotalMaturing(Double totalMaturing) {
        this.totalMaturing = totalMaturing;
    }

    public Double getTotalDividend() {
        return totalDividend;
    }

    public void setTotalDividend(Double totalDividend) {
        this.totalDividend = totalDividend;
    }

}

/**
 * Per-year entry whose period key is an Integer, so a JSON number binds directly while a
 * non-numeric year makes Gson fail the whole parse; field order differs from the other detail
 * classes, which has no effect because Gson binds by key name.
 */
public class PeriodicDetail {

    @SerializedName("TotalDividend")
    @Expose
    private Double totalDividend;
    @SerializedName("TotalCoupon")
    @Expose
    private Double totalCoupon;
    @SerializedName("TotalMaturing")
    @Expose
    private Double totalMaturing;
    @SerializedName("Year")
    @Expose
    private Integer year;

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Double getTotalCoupon() {
        return totalCoupon;
    }

    public void setTotalCoupon(Double totalCoupon) {
        this.totalCoupon = totalCoupon;
    }

    public Double getTotalMaturing() {
        return totalMaturing;
    }

    public void setTotalMaturing(Double totalMaturing) {
        this.totalMaturing = totalMaturing;
    }

    public Double getTotalDividend() {
        return totalDividend;
    }

    public void setTotalDividend(Double totalDividend) {
        this.totalDividend = totalDividend;
    }
}
}
