package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/************************************************************
A data class representing a client's chart data.

@property uId: String Unique identifier for the client
@property id: Int Id for the client
@property isTempClient: Boolean Indicates if the client is a temporary client
@property clientTypeId: Int Type of the client
@property name: String Name of the client
@property color: String Color associated with the client
@property linkWith: List<String> List of strings linking the client with other entities
 ****************************************************************/
data class ClientChartData(
    @SerializedName("UId")
    val uId: String,
    @SerializedName("Id")
    val id: Int,
    @SerializedName("IsTempClient")
    val isTempClient: Boolean,
    @SerializedName("ClientTypeId")
    val clientTypeId: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Color")
    val color: String,
    @SerializedName("LinkWith")
    val linkWith: List<String>
)
