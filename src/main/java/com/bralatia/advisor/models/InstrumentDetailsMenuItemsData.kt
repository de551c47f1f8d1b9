/*
 * Holds one entry's id, tab name, action code and selection flag, read from lowercase JSON keys
 * through Gson and passed between Android components as a Parcelable.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class InstrumentDetailsMenuItemsData(
        @SerializedName("id")
        var id:String? = null,

        @SerializedName("tabname")
        var tabName: String? = null,

        @SerializedName("action")
        var action: Int? = null,

        @SerializedName("isselected")
        var isSeleted: Boolean? = false
                                             ): Parcelable, BaseModel
{
    // Renders the entry as JSON, so logs show the serialized key names.
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
