/*
 * Wraps a list of PEItemData entries with an optional PEFilter and PEMessage, which Gson fills
 * from the Data, Filter and Message keys, and passes the whole structure through a Parcel. The
 * list size goes first, then each element behind its own presence flag, then the flagged filter
 * and message. createFromParcel reads in exactly that order and hands each nested part to that
 * type's CREATOR.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PortFolioEvoluaitionData(

    @SerializedName("Data")
    var mdataList: ArrayList<PEItemData?>,

    @SerializedName("Filter")
    var filter: PEFilter?,

    @SerializedName("Message")
    var message: PEMessage?
) : Parcelable, BaseModel {

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Example: the list [a, null] writes 2, then 1 and a's fields, then 0; the size tells
            // the reader how many flags to expect.
            writeInt(mdataList.size)
            mdataList.forEach {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }

            if (filter == null) writeInt(0) else {
                writeInt(1)
                // The !! is needed because a var property cannot be smart-cast after the null
                // check.
                filter!!.writeToParcel(parcel, flags)
            }
            if (message == null) writeInt(0) else {
                writeInt(1)
                message!!.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PortFolioEvoluaitionData> {
        override fun createFromParcel(parcel: Parcel): PortFolioEvoluaitionData {
            val size = parcel.readInt()
            return PortFolioEvoluaitionData(
                ArrayList<PEItemData?>(size).apply {
                    repeat(size) {
                        // A flag of 0 puts back a null element at its position, so the list keeps
                        // both its length and its order.
                        add(if (parcel.readInt() == 0) null else PEItemData.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else PEFilter.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PEMessage.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PortFolioEvoluaitionData?> {
            return arrayOfNulls(size)
        }
    }
}
