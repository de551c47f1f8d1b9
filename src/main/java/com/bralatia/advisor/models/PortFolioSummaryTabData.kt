/*
 * Carries a summary-tab response whose Data is a single optional SummaryTabDataList rather than a
 * list, alongside an optional PFilter and PMessage, and makes it Parcelable. Each of the three
 * fields is written as an int flag, 0 when null and 1 when present, followed by its own parcel
 * body only when present. createFromParcel reads them back in the same order. toString serialises
 * the object to JSON with Gson.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PortFolioSummaryTabData(@SerializedName("Data") var summaryDataList: SummaryTabDataList?,
                                   @SerializedName("Filter") var filter: PFilter?,
                                   @SerializedName("Message") var message: PMessage?) : Parcelable,
        BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (summaryDataList == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            summaryDataList?.writeToParcel(parcel, flags)
        }
        if (filter == null)
            parcel.writeInt(0)
        else {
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
        val CREATOR = object : Parcelable.Creator<PortFolioSummaryTabData> {
            override fun createFromParcel(parcel: Parcel): PortFolioSummaryTabData {
                // Constructor arguments run left to right, so the three flag reads line up with
                // the data, filter and message write order; a null filter leaves just a 0 between
                // the two bodies.
                return PortFolioSummaryTabData(
                        if (parcel.readInt() == 0) null else creatorOf<SummaryTabDataList>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else PFilter.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else PMessage.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<PortFolioSummaryTabData?> {
                return Array(size) { null }
            }
        }
    }
}
