/*
 * Has the same shape as PFilter but holds a POPage; the page is written inline behind a presence
 * flag and rebuilt through POPage.CREATOR before searchText is read.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class POFilter(
    @Expose @SerializedName("Page") var page: POPage? = null,
    @Expose @SerializedName("SearchText") var searchText: String? = null
) : Parcelable, BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag tells createFromParcel not to call POPage.CREATOR, which would otherwise
        // consume searchText as page data.
        if (page == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            page?.writeToParcel(out, flags)
        }
        out.writeString(searchText)
    }

    companion object CREATOR : Parcelable.Creator<POFilter> {
        override fun createFromParcel(parcel: Parcel): POFilter {
            return POFilter(
                if (parcel.readInt() == 0) null else POPage.CREATOR.createFromParcel(parcel),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<POFilter?> {
            return arrayOfNulls(size)
        }
    }
}
