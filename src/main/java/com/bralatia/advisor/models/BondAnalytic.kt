/*
 * Holds one bond's analytics (yield to maturity, duration, modified duration, convexity,
 * accrued-interest days) plus record and audit fields. Gson fills it from JSON through the
 * SerializedName keys, and it passes between Android components as a Parcelable.
 * CREATOR.createFromParcel reads values back by position in exactly the order writeToParcel writes
 * them. Any field added, removed or moved must therefore change in both places, or every later
 * value lands in the wrong property.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BondAnalytic(
    @SerializedName("RecordId") var recordId: Int,
    @SerializedName("InstrumentId") var instrumentId: Int,
    @SerializedName("Ytm") var ytm: Double,
    @SerializedName("Duration") var duration: Double,
    @SerializedName("ModifiedDuration") var modifiedDuration: Double,
    @SerializedName("AccruedInterestDays") var accruedInterestDays: Int,
    @SerializedName("Convexity") var convexity: Double,
    @SerializedName("ActiveFlag") var activeFlag: Boolean,
    @SerializedName("CreateUser") var createUser: Int,
    @SerializedName("CreateUserName") var createUserName: String,
    @SerializedName("UpdateUserName") var updateUserName: String,
    @SerializedName("CreateTime") var createTime: String,
    @SerializedName("UpdateTime") var updateTime: String,
    @SerializedName("ExtBusinessKey") var extBusinessKey: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(recordId)
        out.writeInt(instrumentId)
        out.writeDouble(ytm)
        out.writeDouble(duration)
        out.writeDouble(modifiedDuration)
        out.writeInt(accruedInterestDays)
        out.writeDouble(convexity)
        // The flag is written as the int 1 or 0 and read back as true for any non-zero int.
        out.writeInt(if (activeFlag) 1 else 0)
        out.writeInt(createUser)
        out.writeString(createUserName)
        out.writeString(updateUserName)
        out.writeString(createTime)
        out.writeString(updateTime)
        out.writeString(extBusinessKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BondAnalytic> {
        override fun createFromParcel(parcel: Parcel): BondAnalytic {
            // Arguments follow the constructor order, which matches the write order. Each string
            // is asserted non-null, so a null string in the parcel throws here.
            return BondAnalytic(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BondAnalytic?> {
            return arrayOfNulls(size)
        }
    }
}
