/*
 * Wraps a country overview response, and unlike CountryModel declares Data, Filter and Message
 * non-null.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class CountryOverviewModel(
    @SerializedName("Data") val data: OverviewData,
    @SerializedName("Filter") val filter: Filter,
    @SerializedName("Message") val message: Message
)
