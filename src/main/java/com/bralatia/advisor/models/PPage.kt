/*
 * Stores page size, page index, record total, sort order and an order-by key, with JSON names set
 * by SerializedName and Parcelable support through the CREATOR below. Its field list and parcel
 * layout match POPage exactly: four flag-prefixed integers and then a string. The write order in
 * writeToParcel is the contract that createFromParcel relies on.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PPage(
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

        pageSize?.let {
            writeInt(1)
            writeInt(it)
        } ?: kotlin.run {
            writeInt(0)
        }


        // This position in the write order matters, because createFromParcel reads pageIndex as
        // its second flag and value pair.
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


        // Written last and with no flag, since Parcel.writeString and readString carry null
        // themselves.
        writeString(orderBy)

    }

    companion object CREATOR : Parcelable.Creator<PPage> {
        override fun createFromParcel(parcel: Parcel): PPage {
            // For example, the parcel 1, 10, 0, 1, 3, 0, "Name" gives pageSize 10, pageIndex null,
            // totalRecords 3, sortOrder null and orderBy "Name".
            return PPage(if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PPage?> {
            return arrayOfNulls(size)
        }
    }

}
