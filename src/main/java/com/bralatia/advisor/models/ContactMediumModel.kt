/*
 * Follows the address type wrapper for contact media: a nullable "Data" list plus "Filter" and
 * "Message" from the same response.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ContactMediumModel   (
    @SerializedName("Data") val data:ArrayList<ContactMedium>?,
    @SerializedName("Filter") val filter:Filter?,
    @SerializedName("Message") val message:Message?
)
