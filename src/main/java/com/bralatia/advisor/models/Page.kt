/*
 * Holds paging and sorting settings that Gson fills from JSON through the SerializedName keys, and
 * lets them travel between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order (pageSize, pageIndex, totalRecords,
 * sortOrder, then orderBy) because a Parcel is read back by position. Each nullable Int is written
 * as a presence flag, 0 for null or 1 followed by the value, so a null comes back as null.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Page(

    @SerializedName("PageSize")
    @Expose
    var pageSize: Int? = null,

    @SerializedName("PageIndex")
    @Expose
    var pageIndex: Int? = null,

    @SerializedName("TotalRecords")
    @Expose
    var totalRecords: Int? = null,

    @SerializedName("SortOrder")
    @Expose
    var sortOrder: Int? = null,

    @SerializedName("OrderBy")
    @Expose
    var orderBy: String? = null
) : Parcelable, BaseModel {

    override fun toString(): String = Gson().toJson(this)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Example: pageSize 20 writes 1 and then 20, while a null pageSize writes only 0, and
            // the reader then skips the value read.
            if (pageSize == null) writeInt(0) else {
                writeInt(1)
                writeInt(pageSize as Int)
            }
            if (pageIndex == null) writeInt(0) else {
                writeInt(1)
                writeInt(pageIndex as Int)
            }
            if (totalRecords == null) writeInt(0) else {
                writeInt(1)
                writeInt(totalRecords as Int)
            }
            if (sortOrder == null) writeInt(0) else {
                writeInt(1)
                writeInt(sortOrder as Int)
            }
            // writeString accepts null and readString returns it as null, so orderBy needs no
            // separate flag.
            writeString(orderBy)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            // each Int is preceded by a presence flag; the String is read as is
            return Page(
                with(parcel) {
                    if (readInt() == 0) null else parcel.readInt()
                },
                with(parcel) {
                    if (readInt() == 0) null else parcel.readInt()
                },
                with(parcel) {
                    if (readInt() == 0) null else parcel.readInt()
                },
                with(parcel) {
                    if (readInt() == 0) null else parcel.readInt()
                },
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }

    }
}
