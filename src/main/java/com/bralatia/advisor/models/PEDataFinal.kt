/*
 * Holds one named valuation entry, a display name with a valuation value and a percentage, filled
 * by Gson from the keys in its annotations and passed between Android components as a Parcelable.
 * Every parameter defaults to null, so instances can be built empty. writeToParcel emits the name,
 * then each double behind a flag, and createFromParcel must read them back in exactly that
 * sequence.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PEDataFinal(
    @field:SerializedName("Level1DisplayName")
    var level1DisplayName: String? = null,
    @field:SerializedName("ValuationValue")
    var valuationValue: Double? = null,
    @field:SerializedName("ValuePercent")
    var valuePercent: Double? = null
) : Parcelable, BaseModel {

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PEDataFinal) return false

        if (level1DisplayName != other.level1DisplayName) return false
        if (valuationValue != other.valuationValue) return false
        if (valuePercent != other.valuePercent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = level1DisplayName?.hashCode() ?: 0
        result = 31 * result + (valuationValue?.hashCode() ?: 0)
        result = 31 * result + (valuePercent?.hashCode() ?: 0)
        return result
    }

    // Nullable doubles are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString takes null directly, so the name needs no presence flag.
        parcel.writeString(this.level1DisplayName)
        val valuationValue = this.valuationValue
        if (valuationValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(valuationValue)
        }
        val valuePercent = this.valuePercent
        if (valuePercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(valuePercent)
        }
    }

    companion object CREATOR : Parcelable.Creator<PEDataFinal> {
        override fun createFromParcel(parcel: Parcel): PEDataFinal {
            return PEDataFinal(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<PEDataFinal?> {
            return arrayOfNulls(size)
        }
    }
}
