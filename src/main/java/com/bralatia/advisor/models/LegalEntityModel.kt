/*
 * Wraps a response: the LegalData payload under "Data", a "Filter" string and a Message.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class LegalEntityModel(
	@SerializedName("Data") val data: LegalData,
	@SerializedName("Filter") val filter: String,
	@SerializedName("Message") val message: Message
)
