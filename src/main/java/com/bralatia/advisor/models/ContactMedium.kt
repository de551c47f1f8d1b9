/*
 * Pairs a contact medium id with its text. Both are nullable for absent keys, and the class is
 * Serializable for Java serialization.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ContactMedium (
    @SerializedName("ContactMediumId") val contactMediumId:Int?,
    @SerializedName("ContactMedium") val contactMedium:String?
): Serializable{

}
