/*
 * Wraps a list of holding items with an optional filter and message, which Gson reads from the
 * Data, Filter and Message keys, and moves the whole structure through Android parcels.
 * writeToParcel writes the list size, then for each item an int flag (1 followed by the item's own
 * data, or 0 for null), then a flag and body for filter and for message. createFromParcel reads
 * the same sequence in the same order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class HoldingModelData(

    @SerializedName("Data")
    var mdataList: ArrayList<HoldingModelItemData>,

    @SerializedName("Filter")
    var filter: PEFilter?,

    @SerializedName("Message")
    var message: PEMessage?

) : Parcelable, BaseModel {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HoldingModelData> =
            object : Parcelable.Creator<HoldingModelData> {
                override fun createFromParcel(source: Parcel): HoldingModelData {

                    var mdataList = arrayListOf<HoldingModelItemData?>()

                    // The range end is evaluated once, so readInt consumes only the size prefix,
                    // not one int per iteration; a size of 0 goes straight to the filter flag.
                    for (i in 0 until source.readInt()) {
                        val hasData = source.readInt()
                        val itemData = if (hasData != 0) {
                            // Each item must consume exactly what
                            // HoldingModelItemData.writeToParcel wrote, or every later read is
                            // misaligned.
                            creatorOf<HoldingModelItemData>().createFromParcel(source)
                        } else null
                        mdataList.add(itemData)
                    }

                    // A flag of 0 means the filter was null and no body follows.
                    val PEF = if (source.readInt() != 0) PEFilter.CREATOR.createFromParcel(source)
                    else null

                    val PEM = if (source.readInt() != 0) PEMessage.CREATOR.createFromParcel(source)
                    else null

                    // Null entries are kept as written to the parcel
                    @Suppress("UNCHECKED_CAST")
                    return HoldingModelData(mdataList as ArrayList<HoldingModelItemData>, PEF, PEM)
                }

                override fun newArray(size: Int): Array<HoldingModelData?> = arrayOfNulls(size)
            }
    }

    override fun toString(): String {
        // Serializes with a fresh Gson instance, so the output uses the JSON names from
        // @SerializedName.
        return Gson().toJson(this)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HoldingModelData) return false

        if (this.mdataList != other.mdataList) return false
        if (filter != other.filter) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mdataList.hashCode()
        // Combines the same fields equals compares, using multiplier 31; e.g. an empty list (hash
        // 1) with null filter and message gives 31*(31*1+0)+0 = 961.
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mdataList.size)
        mdataList.forEach { item ->
            if (item == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                // Passes flags through so nested items get the same write flags.
                item.writeToParcel(dest, flags)
            }
        }

        if (filter == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            filter!!.writeToParcel(dest, flags)
        }

        if (message == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            message!!.writeToParcel(dest, flags)
        }

    }
}
