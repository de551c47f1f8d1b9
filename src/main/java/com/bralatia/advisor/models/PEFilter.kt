/*
 * Holds a page request and a search text, serialized to JSON through Gson and passed as a
 * Parcelable. The page is nested into the same Parcel using PEPage's own writeToParcel and
 * CREATOR, so PEFilter's layout depends on PEPage reading back exactly what it wrote.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PEFilter(
    @field:Expose
    @field:SerializedName("Page")
    var page: PEPage? = null,
    @field:Expose
    @field:SerializedName("SearchText")
    var searchText: String? = null
) : Parcelable, BaseModel {

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PEFilter) return false

        // Page equality is delegated to PEPage.equals.
        if (page != other.page) return false
        if (searchText != other.searchText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = page?.hashCode() ?: 0
        result = 31 * result + (searchText?.hashCode() ?: 0)
        return result
    }

    // The page is written as a presence flag followed by its own parcel data
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val page = this.page
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            page.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.searchText)
    }

    companion object CREATOR : Parcelable.Creator<PEFilter> {
        override fun createFromParcel(parcel: Parcel): PEFilter {
            return PEFilter(
                if (parcel.readInt() == 0) null else PEPage.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PEFilter?> {
            return arrayOfNulls(size)
        }
    }
}
