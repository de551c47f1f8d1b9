/*
 * Binds the JSON keys Indexes, HasEquity and HasBond through Gson for an overview response.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class OverviewData(
    @field:SerializedName("Indexes") val indexes: ArrayList<Indexes>,
    @field:SerializedName("HasEquity") val hasEquity: Boolean,
    @field:SerializedName("HasBond") val hasBond: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverviewData) return false

        // ArrayList equality compares elements pairwise in order, so this check rests on
        // Indexes.equals.
        if (indexes != other.indexes) return false
        if (hasEquity != other.hasEquity) return false
        if (hasBond != other.hasBond) return false

        return true
    }

    override fun hashCode(): Int {
        var result = indexes.hashCode()
        // Each Boolean adds 1 or 0 to the 31-multiplier hash.
        result = 31 * result + (if (hasEquity) 1 else 0)
        result = 31 * result + (if (hasBond) 1 else 0)
        return result
    }
}
