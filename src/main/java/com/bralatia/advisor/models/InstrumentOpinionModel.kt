/*
 * Holds a message, an optional filter and one data item, filled from JSON by Gson through the
 * serialized names, and passes them between Android components as a Parcelable. writeToParcel and
 * CREATOR share one order: message, a presence flag, the filter if present, then data.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstrumentOpinionModel(
        @SerializedName("Message") val message: Message,
        @SerializedName("Filter") val filter: Filter? = null,
        @SerializedName("Data") val data: InstrumentOpinionDataItem) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstrumentOpinionModel> {
            // Reads in the order writeToParcel writes; a flag of 0 means no filter bytes follow,
            // so Filter.CREATOR is skipped and data is read next.
            override fun createFromParcel(parcel: Parcel) = InstrumentOpinionModel(Message.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else Filter.CREATOR.createFromParcel(parcel), InstrumentOpinionDataItem.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<InstrumentOpinionModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        message.writeToParcel(parcel, flags)
        // Without this flag the reader could not tell an absent filter from a present one, and
        // data would be read from the wrong position.
        if (filter == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            filter.writeToParcel(parcel, flags)
        }
        data.writeToParcel(parcel, flags)
    }
}
