/*
 * Filter holds an optional Page and an optional search text. toString turns it into JSON with
 * Gson, and the parcel methods write and read the same fields in a fixed order: a page-presence
 * flag, then the page, then the search text.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/***
 *  Model class for a filter
 *
 *  @param page page model
 *  @param searchText query string
 *
 ***/
data class Filter(
    @SerializedName("Page")
    @Expose
    var page: Page? = null,

    @SerializedName("SearchText")
    @Expose
    var searchText: String? = null
) : Parcelable, BaseModel {

    /***
     *  Returns filter as json string
     *
     *  @return json body
     ***/
    override fun toString(): String {
        // Gson leaves out null fields by default, so a filter with only searchText "abc" gives
        // {"SearchText":"abc"}.
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag 1 or 0 tells createFromParcel whether page fields follow, so reads stay aligned
        // with writes.
        page?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(searchText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            override fun createFromParcel(source: Parcel): Filter {
                return Filter(
                    source.readInt().run {
                        // A flag of 0 gives a null page without reading anything more, so the next
                        // readString gets the search text.
                        if (this != 0) Page.CREATOR.createFromParcel(source) else null
                    },
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<Filter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
