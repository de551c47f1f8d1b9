/*
 * Wraps a chart-contribution response so Gson can read it from the keys Data, Filter and Message
 * and Android can pass it in a Parcel. writeToParcel writes the list size, then a 0/1 presence
 * flag before each entry, filter and message. CREATOR reads that same sequence back, so the two
 * must change together.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ChartContributionData(@SerializedName("Data") var mdataList: ArrayList<CHartContributionDataList?>, @SerializedName("Filter") var filter: CFilter?, @SerializedName("Message") var message: CMessage?,
) : Parcelable, BaseModel {
    /**
     * Returns Gson JSON rather than the data-class text, so logs show the wire names such as Data
     * and Filter.
     */
    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The count comes first so that createFromParcel knows how many pairs to read; for
            // example, the list [a, null] writes 2, 1, a's data, then 0.
            writeInt(mdataList.size)
            for (item in mdataList) {
                if (item == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }

            if (filter == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The !! is needed because filter is a var, which Kotlin cannot smart-cast after
                // the null check.
                filter!!.writeToParcel(parcel, flags)
            }

            if (message == null) {
                writeInt(0)
            } else {
                writeInt(1)
                message!!.writeToParcel(parcel, flags)
            }
        }
    }
    companion object CREATOR : Parcelable.Creator<ChartContributionData> {
        override fun createFromParcel(parcel: Parcel): ChartContributionData {
            return ChartContributionData(
                mutableListOf<CHartContributionDataList?>().apply {
                    repeat(parcel.readInt()) {
                        add(
                            if (parcel.readInt() == 0) null
                            else CHartContributionDataList.CREATOR.createFromParcel(parcel)
                        )
                    }
                } as ArrayList<CHartContributionDataList?>,
                if (parcel.readInt() == 0) null
                else creatorOf<CFilter>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null
                else creatorOf<CMessage>().createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<ChartContributionData?> {
            return arrayOfNulls(size)
        }
    }
}
