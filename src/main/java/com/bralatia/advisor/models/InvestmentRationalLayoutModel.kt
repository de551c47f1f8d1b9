/*
 * Holds four fund display values, each nullable so any may be absent.
 */
package com.bralatia.advisor.models

data class InvestmentRationalLayoutModel(
    var fundManger:String?,
    var morningStartRating:Int?,
    var provider:String?,
    var fundPolicy:String?,
    )
