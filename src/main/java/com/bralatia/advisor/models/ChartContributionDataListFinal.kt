/*
 * Holds one level-1 row of contribution chart data: a valuation, a percentage, per-currency value
 * and percentage maps, a colour level and a list of nested SummaryDataListFinal rows. It can move
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field means changing both together. toString returns the object as Gson JSON
 * instead of the data-class default.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class ChartContributionDataListFinal(
    @SerializedName("Level1DisplayName")
    var level1DisplayName: String? = null,
    @SerializedName("ValuationValue")
    var valuationValue: Double? = null,
    @SerializedName("ValuePercent")
    var valuePercent: Double? = null,
    @SerializedName("currencyShortValue")
    var currencyShortValue: HashMap<String, Double>? = null,
    @SerializedName("currencyShortPercentage")
    var currencyShortPercentage: HashMap<String, Double>? = null,
    var colorLevel: Int? = 0,
    var array: ArrayList<SummaryDataListFinal?> = arrayListOf()
) : Parcelable, BaseModel {

    /**
     * Builds a new Gson on every call and encodes every field, including the whole nested array,
     * so logging a large object costs a full JSON encode.
     */
    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString can write null itself, so the display name needs no presence flag.
        parcel.writeString(level1DisplayName)
        val valuationValue = valuationValue
        if (valuationValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(valuationValue)
        }
        val valuePercent = valuePercent
        if (valuePercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(valuePercent)
        }
        val shortValue = currencyShortValue
        if (shortValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A map is written as its size, then key/value pairs; for example {"USD": 3.0} becomes
            // 1, 1, "USD", 3.0 including the presence flag.
            parcel.writeInt(shortValue.size)
            for ((key, value) in shortValue) {
                parcel.writeString(key)
                parcel.writeDouble(value)
            }
        }
        val shortPercentage = currencyShortPercentage
        if (shortPercentage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shortPercentage.size)
            for ((key, value) in shortPercentage) {
                parcel.writeString(key)
                parcel.writeDouble(value)
            }
        }
        val level = colorLevel
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
        // The list itself is non-null, so only its size is written, followed by each element
        // behind its own flag; an empty list writes just 0.
        parcel.writeInt(array.size)
        for (item in array) {
            if (item == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The element is written inline with no class marker, so the reader must use
                // SummaryDataListFinal.CREATOR and consume exactly what this call writes.
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChartContributionDataListFinal> {
        override fun createFromParcel(parcel: Parcel): ChartContributionDataListFinal {
            val level1DisplayName = parcel.readString()
            // The flag int is always consumed first; a 0 means no double follows, which keeps the
            // stream aligned for the next field.
            val valuationValue = if (parcel.readInt() == 0) null else parcel.readDouble()
            val valuePercent = if (parcel.readInt() == 0) null else parcel.readDouble()
            val shortValue = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Presized to the written count; each pass consumes one key string and one double,
                // in the order they were written.
                HashMap<String, Double>(size).apply {
                    for (i in 0 until size) {
                        put(parcel.readString()!!, parcel.readDouble())
                    }
                }
            }
            val shortPercentage = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                HashMap<String, Double>(size).apply {
                    for (i in 0 until size) {
                        put(parcel.readString()!!, parcel.readDouble())
                    }
                }
            }
            // colorLevel defaults to 0 in the constructor, but a null that was written comes back
            // as null, not 0.
            val level = if (parcel.readInt() == 0) null else parcel.readInt()
            val arraySize = parcel.readInt()
            val array = ArrayList<SummaryDataListFinal?>(arraySize)
            for (i in 0 until arraySize) {
                // A 0 flag restores a null slot, so element positions in the list match the
                // original.
                array.add(if (parcel.readInt() == 0) null else SummaryDataListFinal.CREATOR.createFromParcel(parcel))
            }
            return ChartContributionDataListFinal(
                level1DisplayName,
                valuationValue,
                valuePercent,
                shortValue,
                shortPercentage,
                level,
                array
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ChartContributionDataListFinal?> {
            return arrayOfNulls(size)
        }
    }

}
