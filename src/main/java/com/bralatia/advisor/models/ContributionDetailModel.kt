/*
 * Models a tree node whose array holds child nodes or CHartContributionDataList entries, and rolls
 * their values up into totalAsset. calculateTotal recurses depth-first, so every nested node is
 * totalled before its parent adds it.
 */
package com.bralatia.advisor.models

data class ContributionDetailModel(var name: String = "",
                                   var filtername: String = "",
                                   var array: ArrayList<Any> = ArrayList(),
                                   var isCollapse: Boolean = false,
                                   var colorlevel: Int? = 0,
                                   var cashAccountId: Int? = 0,
                                   var instrumentId: Int? = 0,
                                   var totalAsset: Double? = 0.0,
                                   var default: Boolean? = true,
                                   var groupName: String? = "",
                                   var totalPercentage: Double? = 0.0) : BaseModel {

    fun calculateTotal() {
        totalPercentage = 0.0
        // Resetting first lets repeated calls recompute instead of accumulating onto the previous
        // sum.
        totalAsset = 0.0
        array.mapIndexed { index, any ->
            if (any is ContributionDetailModel) {
                // The child is recomputed before its totalAsset is read, so the parent never adds
                // a stale value.
                any.calculateTotal()
                totalAsset = (totalAsset ?: 0.0) + (any?.totalAsset ?: 0.0)
            } else {
                // Any element that is neither a node nor this type throws ClassCastException here.
                any as CHartContributionDataList
                totalAsset = (totalAsset ?: 0.0) + (any?.valueInRefCcy ?: 0.0)
            }
        }
    }

    // Every element is treated as a position; elements of another type fail the cast.
    @Suppress("UNCHECKED_CAST")
    fun containsPosition(position: CHartContributionDataList): Boolean {
        var contains = false
        (array as? List<CHartContributionDataList>)?.forEach {
            // Matches by equals, and the scan continues to the end even after a match.
            if (it == position) {
                contains = true
            }
        }
        return contains
    }
}
