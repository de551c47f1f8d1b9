/*
 * Describes one page of a listing: its size, index, total record count, sort order and ordering
 * field, mapped to JSON keys by Gson and made Parcelable by Parcelize.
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
data class CPage(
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
    /**
     * Renders the page as JSON; any field still null is left out under Gson's defaults.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
