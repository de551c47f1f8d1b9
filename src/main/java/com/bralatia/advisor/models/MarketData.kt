/*
 * Carries a market data response that Gson fills from the Data, Filter and Message keys and that
 * Android can pass as a Parcelable. writeToParcel writes the list size, a presence flag before
 * each entry, then a flag and body for filter and for message. The parcel constructor reads them
 * back in that same order, so the two must change together. toString renders the object as Gson
 * JSON.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class MarketData (
    @SerializedName("Data")
    var mdataList: ArrayList<MarketDataList>,
    @SerializedName("Filter")
    var filter: Filter?,
    @SerializedName("Message")
    var message: Message?

): Parcelable, BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }
    constructor(parcel: Parcel) : this(
        readMdataList(parcel),
        if (parcel.readInt() == 0) null else Filter.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) Message.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells readMdataList how many flag and entry pairs follow; an empty list writes
        // only 0.
        parcel.writeInt(mdataList.size)
        for (item in mdataList) {
            // each entry is preceded by a presence flag
            if (item == null) {
                parcel.writeInt(0)
                continue
            }
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }
        val currentFilter = filter
        // Filter and message use the same 0 or 1 flag that the constructor tests before calling
        // their creators.
        if (currentFilter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentFilter.writeToParcel(parcel, flags)
        }
        val currentMessage = message
        if (currentMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentMessage.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketData> {
        override fun createFromParcel(parcel: Parcel): MarketData {
            return MarketData(parcel)
        }

        override fun newArray(size: Int): Array<MarketData?> {
            return arrayOfNulls(size)
        }

        private fun readMdataList(parcel: Parcel): ArrayList<MarketDataList> {
            val size = parcel.readInt()
            val list = ArrayList<MarketDataList?>(size)
            for (i in 0 until size) {
                // A zero flag puts null in that slot, matching the entries writeToParcel skipped.
                list.add(if (parcel.readInt() != 0) creatorOf<MarketDataList>().createFromParcel(parcel) else null)
            }
            @Suppress("UNCHECKED_CAST")
            return list as ArrayList<MarketDataList>
        }
    }

}
