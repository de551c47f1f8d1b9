/*
 * Holds a response made of a Data list, an optional Filter and an optional Message, mapped from
 * JSON by the SerializedName keys, and passes it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in step. The list size comes first, then
 * each element, the filter and the message, each preceded by an int flag of 0 for null or 1 for
 * present. toString renders the whole object as JSON with Gson.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PortFolioOverviewData(@SerializedName("Data") var mdataList: ArrayList<PODataList>,
                          @SerializedName("Filter") var filter: POFilter?,
                          @SerializedName("Message") var message: POMessage?) : Parcelable,
        BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count is written first so the reader knows how many flag and element pairs follow; 3
        // items give 3 followed by three such pairs.
        parcel.writeInt(mdataList.size)
        mdataList.forEach {
            if (it == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        if (filter == null)
            parcel.writeInt(0)
        else {
            // The 1 flag has to come before the body, because createFromParcel reads the flag
            // before deciding whether to call POFilter.CREATOR.
            parcel.writeInt(1)
            filter?.writeToParcel(parcel, flags)
        }
        if (message == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            message?.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PortFolioOverviewData> {
            override fun createFromParcel(parcel: Parcel): PortFolioOverviewData {
                val size = parcel.readInt()
                val data = ArrayList<PODataList?>(size)
                repeat(size) {
                    data.add(if (parcel.readInt() == 0) null
                    else creatorOf<PODataList>().createFromParcel(parcel))
                }
                // Arguments are evaluated left to right, so the filter flag is read before the
                // message flag, which matches the write order.
                return PortFolioOverviewData(data as ArrayList<PODataList>,
                        if (parcel.readInt() == 0) null else POFilter.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else POMessage.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<PortFolioOverviewData?> {
                return Array(size) { null }
            }
        }
    }
}
