/*
 * Wraps a country list response: the Data array of CountryListData records, plus Filter and
 * Message.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class CountryModel(
    @SerializedName("Data") val data: ArrayList<CountryListData>?,
    @SerializedName("Filter") val filter: Filter?,
    @SerializedName("Message") val message: Message?
)
