/*
 * Gson response shape pairing a list of DataState records with a filter string and a Message, read
 * from capitalized JSON keys.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AnalysisStateModel(
    @SerializedName("Data")
    val data: ArrayList<DataState>,
    @SerializedName("Filter")
    val filter: String,
    @SerializedName("Message")
    val message: Message
)
