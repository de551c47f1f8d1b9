/*
 * Wraps a Message, an optional Filter defaulting to null and a list of data items, read from
 * capitalized JSON keys.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so every field type must itself be parcelable.
 */
@Parcelize
data class InstrumentDocumentModel(
        @SerializedName("Message")
        val message: Message,

        @SerializedName("Filter")
        val filter: Filter? = null,

        @SerializedName("Data")
        val data: ArrayList<InstrumentDocumetDataItem>
                                  ):Parcelable
