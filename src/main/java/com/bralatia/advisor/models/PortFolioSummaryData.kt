/*
 * Wraps a summary response of a Data list of SummaryDataList items plus an optional PFilter and
 * PMessage, named by the SerializedName JSON keys, and makes it Parcelable. The parcel layout is
 * the list size, then a 0/1 presence flag before each element, then the flagged filter and
 * message. createFromParcel reads the same ints in the same order, so changing one side alone
 * shifts every later read. toString gives the Gson JSON form.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PortFolioSummaryData(@SerializedName("Data") var mdataList: ArrayList<SummaryDataList>,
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
            // The flag must come before the body because the reader checks it before calling
            // PFilter.CREATOR.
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
        val CREATOR = object : Parcelable.Creator<PortFolioSummaryData> {
            override fun createFromParcel(parcel: Parcel): PortFolioSummaryData {
                // The count written first bounds the loop. A size of 2 means exactly two flag
                // reads, and each is followed by an element read only when the flag is not 0.
                val size = parcel.readInt()
                val data = ArrayList<SummaryDataList?>(size)
                repeat(size) {
                    data.add(if (parcel.readInt() == 0) null
                    else creatorOf<SummaryDataList>().createFromParcel(parcel))
                }
                return PortFolioSummaryData(data as ArrayList<SummaryDataList>,
                        if (parcel.readInt() == 0) null else PFilter.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else PMessage.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<PortFolioSummaryData?> {
                return Array(size) { null }
            }
        }
    }
}
