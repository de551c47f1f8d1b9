/*
 * Maps a Gson response of Data, Filter and Message onto clientData, String and Message.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class ClientRelationModel(
    @SerializedName("Data") val data: clientData,
    @SerializedName("Filter") val filter: String,
    @SerializedName("Message") val message: Message
)
