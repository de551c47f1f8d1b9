/*
 * Risk and return figures of one instrument, read by Gson from PascalCase keys and parcelled
 * through @Parcelize.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Each figure is a nullable Double that stays null when its key is absent, so callers must handle
 * a missing value; as a data class it gets value equality and copy().
 */
@Parcelize
data class InstrumentReturn(
    @SerializedName("InstrumentName") var instrumentName: String? = null,
    @SerializedName("AvgVolume") var avgVolume: Double? = null,
    @SerializedName("Alpha") var alpha: Double? = null,
    @SerializedName("Beta") var beta: Double? = null,
    @SerializedName("StandardDeviation") var standardDeviation: Double? = null,
    @SerializedName("SharpeRatio") var sharpeRatio: Double? = null,
    @SerializedName("TreynorRatio") var treynorRatio: Double? = null,
    @SerializedName("MaxDrawdown") var maxDrawdown: Double? = null,
    @SerializedName("VarNinetyfive") var varNinetyfive: Double? = null,
    @SerializedName("VarNinetynine") var varNinetynine: Double? = null,
    @SerializedName("FiftyTwoWeekLow") var fiftyTwoWeekLow: Double? = null,
    @SerializedName("FiftyTwoWeekHigh") var fiftyTwoWeekHigh: Double? = null,
    @SerializedName("Return3y") var return3y: Double? = null
) : Parcelable
