/*
 * Holds one contact address type parsed by Gson. Every field is nullable, so a missing JSON key
 * just yields null.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ContactAddressType(
    @SerializedName("ContactAddressTypeId") val contactAddressTypeId: Int?,
    @SerializedName("ContactAddressTypeDesc") val contactAddressTypeDesc: String?,
    @SerializedName("Icon") val icon: String?,
): Serializable {

}
