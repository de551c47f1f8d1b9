/*
 * Holds a country list response that Gson fills from the capitalised Data, Filter and Message
 * keys.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class MarketCountryListModel(
    @SerializedName("Data")
    val data:ArrayList<CountryData>,
    @SerializedName("Filter")
    val filter: String,
    @SerializedName("Message")
    val message: Message
)
