/*
 * Holds one instrument's dividend and split record, with JSON keys mapped by Gson through
 * SerializedName, and makes it Parcelable so it can pass between Android components. A Parcel is
 * read back in sequence with no field names, so writeToParcel and createFromParcel must handle the
 * same fields in the same order. The nested Frequency is written and read through its own parcel
 * methods at the same position in that sequence.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EquityDividend(
    @SerializedName("RecordId")
    var recordId: Int,
    @SerializedName("InstrumentId")
    var instrumentId: Int,
    @SerializedName("ForwardAnnualDividendRate")
    var forwardAnnualDividendRate: Double,
    @SerializedName("ForwardAnnualDividendYield")
    var forwardAnnualDividendYield: Double,
    @SerializedName("PayoutRatio")
    var payoutRatio: String,
    @SerializedName("DividendDate")
    var dividendDate: String,
    @SerializedName("ExDividendDate")
    var exDividendDate: String,
    @SerializedName("LastSplitFactor")
    var lastSplitFactor: String,
    @SerializedName("LastSplitDate")
    var lastSplitDate: String,
    @SerializedName("DividendFrequency")
    var dividendFrequency: Double,
    @SerializedName("Frequency")
    var frequency: Frequency,
    @SerializedName("ActiveFlag")
    var activeFlag: Boolean,
    @SerializedName("CreateUser")
    var createUser: Int,
    @SerializedName("CreateUserName")
    var createUserName: String,
    @SerializedName("UpdateUser")
    var updateUser: String,
    @SerializedName("UpdateUserName")
    var updateUserName: String,
    @SerializedName("CreateTime")
    var createTime: String,
    @SerializedName("UpdateTime")
    var updateTime: String,
    @SerializedName("ExtBusinessKey")
    var extBusinessKey: String
) : Parcelable{

    /**
     * Writes the fields in constructor order. Any added or reordered field must be matched in
     * createFromParcel, or every later read shifts onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(recordId)
        parcel.writeInt(instrumentId)
        parcel.writeDouble(forwardAnnualDividendRate)
        parcel.writeDouble(forwardAnnualDividendYield)
        parcel.writeString(payoutRatio)
        parcel.writeString(dividendDate)
        parcel.writeString(exDividendDate)
        parcel.writeString(lastSplitFactor)
        parcel.writeString(lastSplitDate)
        parcel.writeDouble(dividendFrequency)
        // Frequency writes itself straight into this parcel, between dividendFrequency and
        // activeFlag, and Frequency.CREATOR reads it back at that point.
        frequency.writeToParcel(parcel, flags)
        // Stores true as 1 and false as 0. The reader treats any nonzero int as true.
        parcel.writeInt(if (activeFlag) 1 else 0)
        parcel.writeInt(createUser)
        parcel.writeString(createUserName)
        parcel.writeString(updateUser)
        parcel.writeString(updateUserName)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(extBusinessKey)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EquityDividend> {
        override fun createFromParcel(parcel: Parcel): EquityDividend {
            // Reads values in exactly the writeToParcel order, and the arguments map to
            // constructor parameters by position. Each readString is asserted with !!, so a null
            // string at any of those positions throws NullPointerException.
            return EquityDividend(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                Frequency.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Supplies empty slots for Parcel array reads; every element starts as null.
         */
        override fun newArray(size: Int): Array<EquityDividend?> {
            return arrayOfNulls(size)
        }
    }
}
