/*
 * Bundles a search text with an optional PPage for JSON and Parcel transfer. The nested page is
 * written in place by its own writeToParcel after a presence flag and read back through
 * PPage.CREATOR, so both sides must agree on that layout.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PFilter(
    @Expose @SerializedName("Page") var page: PPage? = null,
    @Expose @SerializedName("SearchText") var searchText: String? = null
) : Parcelable, BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag alone means no page; a 1 means the page's fields follow before searchText.
        if (page == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            page?.writeToParcel(out, flags)
        }
        out.writeString(searchText)
    }

    companion object CREATOR : Parcelable.Creator<PFilter> {
        override fun createFromParcel(parcel: Parcel): PFilter {
            return PFilter(
                if (parcel.readInt() == 0) null else PPage.CREATOR.createFromParcel(parcel),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PFilter?> {
            return arrayOfNulls(size)
        }
    }
}
