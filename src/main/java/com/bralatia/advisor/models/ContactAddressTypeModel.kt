/*
 * Wraps a Gson-parsed response: its "Data" array becomes the address type list, next to optional
 * "Filter" and "Message" objects.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ContactAddressTypeModel   (
    @SerializedName("Data") val data:ArrayList<ContactAddressType>?,
    @SerializedName("Filter") val filter:Filter?,
    @SerializedName("Message") val message:Message?
)
