/*
 * Parcelable chart entry for one year, holding a valuation, a percentage and a colour level.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize

@Parcelize
data class SummaryChartDataList(
    var yearString: String? = null,
    var valuationValue: Double? = null,
    var valuePercent: Double? = null,
    var colorLevel: Int? = 0
) : Parcelable, BaseModel {

    /**
     * Returns Gson JSON, not the data-class text, and default Gson omits null properties.
     */
    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
}
