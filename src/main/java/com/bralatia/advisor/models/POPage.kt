/*
 * Holds page size, page index, total record count, sort order and an order-by key, mapped to JSON
 * names through SerializedName and passed between Android components as a Parcelable.
 * writeToParcel writes four flagged integers and then the string. CREATOR.createFromParcel reads
 * them back in exactly that order, so adding or reordering a field means changing both methods
 * together.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class POPage(

        @field:Expose
        @field:SerializedName("PageSize")
        var pageSize:Int? = null,

        @field:Expose
        @field:SerializedName("PageIndex")
        var pageIndex:Int? = null,

        @field:Expose
        @field:SerializedName("TotalRecords")
        var totalRecords:Int? = null,

        @field:Expose
        @field:SerializedName("SortOrder")
        var sortOrder:Int? = null,

        @field:Expose
        @field:SerializedName("OrderBy")
        var orderBy:String? = null) : Parcelable, BaseModel {

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {

        // Each nullable Int takes one int when null and two when set: pageSize 20 is written as 1
        // and then 20, and null is written as 0 alone. Together with the reader, this keeps null
        // distinct from 0.
        pageSize?.let {
            writeInt(1)
            writeInt(it)
        } ?: kotlin.run {
            writeInt(0)
        }


        pageIndex?.let {
            writeInt(1)
            writeInt(it)
        } ?: kotlin.run {
            writeInt(0)
        }


        totalRecords?.let {
            writeInt(1)
            writeInt(it)
        } ?: kotlin.run {
            writeInt(0)
        }


        sortOrder?.let {
            writeInt(1)
            writeInt(it)
        } ?: kotlin.run {
            writeInt(0)
        }


        // orderBy needs no flag, because Parcel.writeString accepts null and readString returns
        // it.
        writeString(orderBy)

    }

    companion object CREATOR : Parcelable.Creator<POPage> {
        override fun createFromParcel(parcel: Parcel): POPage {
            // Arguments are evaluated left to right, so each flag is read just before its value.
            // The value is read only when the flag is nonzero, which keeps the reads in step with
            // the writes.
            return POPage(if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<POPage?> {
            return arrayOfNulls(size)
        }
    }

}
