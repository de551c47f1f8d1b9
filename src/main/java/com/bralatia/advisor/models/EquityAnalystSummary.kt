/*
 * Holds one instrument's analyst price-target record, bound from JSON keys by Gson and made
 * Parcelable so Android can pass it between components. Parcel stores no field names, so
 * writeToParcel and CREATOR.createFromParcel must read and write the same types in the same order.
 * Adding, removing or reordering a field means changing both in step.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EquityAnalystSummary(
    @SerializedName("RecordId") val recordId:Int,
    @SerializedName("InstrumentId") val instrumentId:Int,
    @SerializedName("MedianTarget") val medianTarget:Double,
    @SerializedName("MedianLowTarget") val medianLowTarget:String,
    @SerializedName("MedianHighTarget") val medianHighTarget:String,
    @SerializedName("ActiveFlag") val activeFlag:Boolean,
    @SerializedName("CreateUser") val createUser : Int,
    @SerializedName("CreateUserName") val createUserName : String,
    @SerializedName("UpdateUser") val updateUser : String,
    @SerializedName("UpdateUserName") val updateUserName : String,
    @SerializedName("CreateTime") val createTime : String,
    @SerializedName("UpdateTime") val updateTime : String,
    @SerializedName("ExtBusinessKey") val extBusinessKey : String
) : Parcelable {

    /**
     * Returns 0 because only plain values are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(recordId)
        out.writeInt(instrumentId)
        out.writeDouble(medianTarget)
        out.writeString(medianLowTarget)
        out.writeString(medianHighTarget)
        // Parcel has no boolean write here, so true becomes 1 and false 0. The reader uses != 0,
        // so any nonzero int would come back true.
        out.writeInt((if (activeFlag) 1 else 0))
        out.writeInt(createUser)
        out.writeString(createUserName)
        out.writeString(updateUser)
        out.writeString(updateUserName)
        out.writeString(createTime)
        out.writeString(updateTime)
        out.writeString(extBusinessKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EquityAnalystSummary> = object : Parcelable.Creator<EquityAnalystSummary> {
            override fun createFromParcel(parcel: Parcel): EquityAnalystSummary {
                // Each readString()!! throws if a null string was written for that field; the later
                // string fields read a null back as an empty string.
                return EquityAnalystSummary(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "")
            }

            // Gives an array of the requested size with every slot null, for the caller to fill.
            override fun newArray(size: Int): Array<EquityAnalystSummary?> {
                return arrayOfNulls(size)
            }

        }
    }
}
