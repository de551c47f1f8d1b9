/*
 * Holds paging and sorting settings as nullable fields, maps them to JSON keys through Gson
 * annotations and carries them across Android Parcels. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order: each Int is preceded by a presence flag, and orderBy is written
 * last as a string.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PEPage(
    @Expose @SerializedName("PageSize") var pageSize: Int? = null,
    @Expose @SerializedName("PageIndex") var pageIndex: Int? = null,
    @Expose @SerializedName("TotalRecords") var totalRecords: Int? = null,
    @Expose @SerializedName("SortOrder") var sortOrder: Int? = null,
    @Expose @SerializedName("OrderBy") var orderBy: String? = null
) : Parcelable, BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Null is written as a lone 0 flag, while a value such as 20 becomes the pair 1, 20, so
        // the reader knows whether a second int follows.
        if (pageSize == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pageSize!!)
        }
        if (pageIndex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pageIndex!!)
        }
        if (totalRecords == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalRecords!!)
        }
        if (sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sortOrder!!)
        }
        out.writeString(orderBy)
    }

    companion object CREATOR : Parcelable.Creator<PEPage> {
        override fun createFromParcel(parcel: Parcel): PEPage {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value, matching the write order.
            return PEPage(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PEPage?> {
            return arrayOfNulls(size)
        }
    }
}
