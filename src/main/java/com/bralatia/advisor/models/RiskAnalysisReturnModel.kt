/*
 * Wraps a risk-analysis response parsed by Gson: a Data payload, a Filter string and a Message.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class RiskAnalysisReturnModel(
    @SerializedName("Data")
    val data: RiskReturnData,
    @SerializedName("Filter")
    val filter: String,
    @SerializedName("Message")
    val message: Message
)
