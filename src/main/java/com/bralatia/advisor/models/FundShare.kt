/*
 * Holds one share-class record parsed from JSON by Gson. It carries fees, tracking and correlation
 * figures and a FundId key, the same key name that FundData uses. Every property is nullable and
 * starts null, so keys missing from the payload stay null rather than failing. Frequency is
 * deserialized as a nested FundFrequency object.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FundShare {

    @SerializedName("ActiveFlag")
    @Expose
    var activeFlag: Boolean? = null

    @SerializedName("BenchmarkId")
    @Expose
    var benchmarkId: Int? = null

    @SerializedName("Correlation1y")
    @Expose
    var correlation1y: Double? = null

    @SerializedName("Correlation3y")
    @Expose
    var correlation3y: Double? = null

    @SerializedName("Correlation5y")
    @Expose
    var correlation5y: Double? = null

    @SerializedName("CreateTime")
    @Expose
    var createTime: String? = null

    @SerializedName("CreateUser")
    @Expose
    var createUser: Int? = null

    @SerializedName("CreateUserName")
    @Expose
    var createUserName: Any? = null

    @SerializedName("Distribution")
    @Expose
    var distribution: Boolean? = null

    @SerializedName("ExtBusinessKey")
    @Expose
    var extBusinessKey: Any? = null

    /**
     * The fee properties differ in type: Double? fields reject non-numeric JSON with a parse
     * exception. FeePerformance, FeeRedemption and FeeSwitch are Any? and accept any JSON value,
     * with numbers arriving as Double.
     */
    @SerializedName("FeeManagement")
    @Expose
    var feeManagement: Double? = null

    @SerializedName("FeePerformance")
    @Expose
    var feePerformance: Any? = null

    @SerializedName("FeePurchase")
    @Expose
    var feePurchase: Double? = null

    @SerializedName("FeeRedemption")
    @Expose
    var feeRedemption: Any? = null

    @SerializedName("FeeSwitch")
    @Expose
    var feeSwitch: Any? = null

    @SerializedName("FeeTer")
    @Expose
    var feeTer: Double? = null

    /**
     * Read from a nested JSON object. It is separate from the numeric ValuationFrequency key
     * further down, and Gson sets each one on its own.
     */
    @SerializedName("Frequency")
    @Expose
    var frequency: FundFrequency? = null

    @SerializedName("FundId")
    @Expose
    var fundId: Int? = null

    @SerializedName("InstrumentId")
    @Expose
    var instrumentId: Int? = null

    /**
     * Stored as the raw JSON text, so comparing or sorting launch dates needs parsing elsewhere.
     */
    @SerializedName("LaunchDate")
    @Expose
    var launchDate: String? = null

    @SerializedName("LeveragedFlag")
    @Expose
    var leveragedFlag: Any? = null

    @SerializedName("RecordId")
    @Expose
    var recordId: Int? = null

    @SerializedName("SettlementYearEnd")
    @Expose
    var settlementYearEnd: Any? = null

    @SerializedName("TotalNetAssets")
    @Expose
    var totalNetAssets: Double? = null

    @SerializedName("TrackingError_1y")
    @Expose
    var trackingError1y: Double? = null

    @SerializedName("TrackingError_3y")
    @Expose
    var trackingError3y: Double? = null

    @SerializedName("TrackingError_5y")
    @Expose
    var trackingError5y: Double? = null

    @SerializedName("UpdateTime")
    @Expose
    var updateTime: Any? = null

    @SerializedName("UpdateUser")
    @Expose
    var updateUser: Any? = null

    @SerializedName("UpdateUserName")
    @Expose
    var updateUserName: Any? = null

    /**
     * The property name must stay spelled as the wire key in the annotation; only the annotation
     * string decides which JSON value lands here.
     */
    @SerializedName("Uscits")
    @Expose
    var uscits: Boolean? = null

    @SerializedName("ValuationFrequency")
    @Expose
    var valuationFrequency: Int? = null

}
