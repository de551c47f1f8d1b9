/*
 * Holds one chart row that Gson fills from JSON using the keys given in each SerializedName, and
 * lets Android pass it between components as a Parcelable. writeToParcel flattens the fields in
 * declaration order, and the private Parcel constructor reads them back in exactly that order, so
 * the two must change together. Nullable numbers and the Boolean travel as a 0/1 presence flag
 * followed by the value, strings go straight through writeString, and the Any? fields go through
 * writeValue/readValue. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so missing JSON keys simply stay null. The Any?
 * fields hold whatever Gson produces for untyped values, and they can only be written to a Parcel
 * if writeValue supports that runtime type.
 */
data class FundChartsItem(
    @SerializedName("RecordId")
    val recordId: Int? = null,
    @SerializedName("InstrumentId")
    val instrumentId: Int? = null,
    @SerializedName("ChartDataTypeId")
    val chartDataTypeId: Int? = null,
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("HoldingTitle")
    val holdingTitle: String? = null,
    @SerializedName("Percentage")
    val percentage: Double? = null,
    @SerializedName("HoldingSize")
    val holdingSize: Double? = null,
    @SerializedName("BenchmarkPercentage")
    val benchmarkPercentage: Any? = null,
    @SerializedName("SortOrder")
    val sortOrder: Any? = null,
    @SerializedName("ChartTitle")
    val chartTitle: Any? = null,
    @SerializedName("ActiveFlag")
    val activeFlag: Boolean? = null,
    @SerializedName("CreateUser")
    val createUser: Int? = null,
    @SerializedName("CreateUserName")
    val createUserName: Any? = null,
    @SerializedName("UpdateUser")
    val updateUser: Any? = null,
    @SerializedName("UpdateUserName")
    val updateUserName: Any? = null,
    @SerializedName("UpdateTime")
    val updateTime: Any? = null,
    @SerializedName("CreateTime")
    val createTime: String? = null,
    @SerializedName("ExtBusinessKey")
    val extBusinessKey: String? = null,
) : Parcelable {

    // Nullable primitives are stored as a presence flag followed by the value
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readValue(FundChartsItem::class.java.classLoader),
        parcel.readValue(FundChartsItem::class.java.classLoader),
        parcel.readValue(FundChartsItem::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readValue(FundChartsItem::class.java.classLoader),
        parcel.readValue(FundChartsItem::class.java.classLoader),
        parcel.readValue(FundChartsItem::class.java.classLoader),
        parcel.readValue(FundChartsItem::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Each write must line up with a read in the constructor, because a Parcel stores no field
     * names. For example, recordId = 5 writes 1 then 5, while a null recordId writes a single 0
     * and the reader then skips the value read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (recordId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recordId)
        }
        if (instrumentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(instrumentId)
        }
        if (chartDataTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chartDataTypeId)
        }
        parcel.writeString(description)
        parcel.writeString(holdingTitle)
        if (percentage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(percentage)
        }
        if (holdingSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(holdingSize)
        }
        // writeValue records a type tag with the value, so readValue can restore the same kind of
        // object, using this class's loader.
        parcel.writeValue(benchmarkPercentage)
        parcel.writeValue(sortOrder)
        parcel.writeValue(chartTitle)
        // Both flag and value are needed to keep three states apart: null writes 0; false writes
        // 1, 0; true writes 1, 1.
        if (activeFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (activeFlag == true) 1 else 0)
        }
        if (createUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createUser)
        }
        parcel.writeValue(createUserName)
        parcel.writeValue(updateUser)
        parcel.writeValue(updateUserName)
        parcel.writeValue(updateTime)
        // No presence flag is needed here, because writeString and readString carry null
        // themselves.
        parcel.writeString(createTime)
        parcel.writeString(extBusinessKey)
    }

    /**
     * Returns 0 because no file descriptors are written, so there are no special contents to
     * report.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, and naming the companion object CREATOR
     * provides that field.
     */
    companion object CREATOR : Parcelable.Creator<FundChartsItem> {
        override fun createFromParcel(parcel: Parcel): FundChartsItem {
            return FundChartsItem(parcel)
        }

        /**
         * The array starts filled with nulls, and Android fills it in while unparceling.
         */
        override fun newArray(size: Int): Array<FundChartsItem?> {
            return arrayOfNulls(size)
        }
    }
}
