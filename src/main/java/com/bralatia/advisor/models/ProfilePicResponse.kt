/*
 * Models a profile picture response of data, filter and message, all of them nullable.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class ProfilePicResponse(
    @SerializedName("Data") val data: PicData?,
    @SerializedName("Filter") val filter: String?,
    @SerializedName("Message") val message: Message?
)
