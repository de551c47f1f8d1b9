/*
 * Describes one display entry with a name, an amount and a percentage, filled from JSON and
 * transferable as a Parcel. Here the string is written first and the two Doubles follow, each
 * behind a 0 or 1 flag; createFromParcel mirrors that order exactly.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PODataListFinal(
    @SerializedName("Level1DisplayName") var level1DisplayName: String? = null,
    @SerializedName("ValuationValue") var valuationValue: Double? = null,
    @SerializedName("ValuePercent") var valuePercent: Double? = null
) : Parcelable, BaseModel {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(level1DisplayName)
        // For a valuationValue of 1500.5 the parcel holds 1 then 1500.5; for null it holds only 0,
        // so the reader skips readDouble.
        if (valuationValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(valuationValue!!)
        }
        if (valuePercent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(valuePercent!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    companion object CREATOR : Parcelable.Creator<PODataListFinal> {
        override fun createFromParcel(parcel: Parcel): PODataListFinal {
            return PODataListFinal(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PODataListFinal?> {
            return arrayOfNulls(size)
        }
    }
}
