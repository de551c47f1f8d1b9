/*
 * Reads a list of position dates from the "Data" key, each kept as unparsed text.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class PositionDateModel(@SerializedName("Data") val data: List<Datum>? = null) {
    data class Datum(@SerializedName("PositionDate") var positionDate: String = "")
}
