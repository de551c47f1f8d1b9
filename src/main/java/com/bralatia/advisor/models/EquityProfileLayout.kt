/*
 * Groups company profile text fields; all are nullable except businessSummery, which must be set.
 */
package com.bralatia.advisor.models

data class EquityProfileLayout(
    var logo: String?,
    var address: String?,
    var sectorCat: String?,
    var employees: String?,
    var netIncome: String?,
    var revenue: String?,
    var businessSummery: String,
    var currency: String?
)
