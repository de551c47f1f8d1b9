/*
 * Holds a Gson-parsed response with ids, a count, a success flag and a result string; every field
 * is nullable, so a missing JSON key becomes null.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class PicData(
    @SerializedName( "Id" )
    val id: Int?,

    @SerializedName( "Ids" )
    val ids: String?,

    @SerializedName( "SuccessStatus" )
    val successStatus: Boolean?,

    @SerializedName( "Count" )
    val count: Int?,

    @SerializedName( "Result" )
    val result: String?
)
