/*
 * Wraps a profile response: a message, a filter string and the ProfileData payload.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class ProfileKeyDataModel(
    @SerializedName("Message") val message: Message,
    @SerializedName("Filter") val filter: String,
    @SerializedName("Data") val data: ProfileData
)
