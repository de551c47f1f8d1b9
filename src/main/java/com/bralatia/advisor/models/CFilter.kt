/*
 * Pairs paging settings with a search text for a query, mapped to JSON keys by Gson and made
 * Parcelable by Parcelize.
 */
package com.bralatia.advisor.models

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class CFilter(
    @SerializedName("Page")
    @Expose
    var page: PPage? = null,
    @SerializedName("SearchText")
    @Expose
    var searchText: String? = null
) : Parcelable, BaseModel {
    /**
     * Renders the filter as JSON; a null page or search text is left out under Gson's defaults.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
