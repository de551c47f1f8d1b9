/*
 * Holds one historical price record for an instrument, with fields filled by Gson from the JSON
 * keys named in the annotations, and lets the record be passed through an Android Parcel. Every
 * constructor field is nullable. writeToParcel and createFromParcel must handle the fields in the
 * same order, each nullable number behind a presence flag, so a change to one needs the same
 * change in the other.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.util.Date

data class InstrumentHistoricalModelData(

        @SerializedName("RecordId")
        var recordId: Int?,
        @SerializedName("InstrumentId")
        var instrumentId: Int?,
        @SerializedName("Date")
        var date: String?,
        @SerializedName("InstrumentName")
        var instrumentName: String?,
        @SerializedName("Open")
        var open: Double?,
        @SerializedName("High")
        var high: Double?,
        @SerializedName("Close")
        var close: Double?,
        @SerializedName("Low")
        var low: Double?,
        @SerializedName("Volume")
        var volume: Double?

) : Parcelable, BaseModel {

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode and
     * copy. It is also not written to the parcel, so it is always null after unparceling.
     */
    var xAxisDate: Date? = null

    /**
     * Builds a new Gson on every call and returns the object as JSON instead of the usual
     * data-class text.
     */
    override fun toString(): String = Gson().toJson(this)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel. For example, recordId null and instrumentId 7
     * write 0, then 1 and 7, so the reader gets null and then 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (recordId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recordId!!)
        }
        if (instrumentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(instrumentId!!)
        }
        // The strings get no flag because writeString accepts null directly.
        parcel.writeString(date)
        parcel.writeString(instrumentName)
        if (open == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(open!!)
        }
        if (high == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(high!!)
        }
        if (close == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(close!!)
        }
        if (low == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(low!!)
        }
        if (volume == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(volume!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<InstrumentHistoricalModelData> {
        override fun createFromParcel(parcel: Parcel): InstrumentHistoricalModelData {
            // Each nullable number is preceded by a presence flag (0 = null)
            return InstrumentHistoricalModelData(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<InstrumentHistoricalModelData?> {
            return arrayOfNulls(size)
        }
    }
}
