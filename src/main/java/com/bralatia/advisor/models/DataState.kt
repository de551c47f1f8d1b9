/*
 * Holds portfolio-level aggregates, both totals and weighted averages, decoded by Gson from
 * snake_case JSON keys through the SerializedName annotations.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null Double with no default, so building one in code needs all thirteen
 * values. Unlike Data, it is not Parcelable.
 */
data class DataState (
        @SerializedName("total_amount") val total_amount : Double,
        @SerializedName("average_weighted_yield") val average_weighted_yield : Double,
        @SerializedName("average_weighted_beta") val average_weighted_beta : Double,
        @SerializedName("average_weighted_pe") val average_weighted_pe : Double,
        @SerializedName("total_dividend_current_year") val total_dividend_current_year : Double,
        @SerializedName("total_ref_amount") val total_ref_amount : Double,
        @SerializedName("total_accrued_interest") val total_accrued_interest : Double,
        @SerializedName("average_weighted_coupon") val average_weighted_coupon : Double,
        @SerializedName("average_weighted_duration") val average_weighted_duration : Double,
        @SerializedName("average_weighted_ytm") val average_weighted_ytm : Double,
        @SerializedName("average_weighted_expiration_years") val average_weighted_expiration_years : Double,
        @SerializedName("total_coupon_current_year") val total_coupon_current_year : Double,
        @SerializedName("total_maturing_position_current_year") val total_maturing_position_current_year : Double
)
