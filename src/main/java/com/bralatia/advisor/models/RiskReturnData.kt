/*
 * Holds one monthly record for a portfolio, as deserialized from JSON through Gson's
 * SerializedName mapping. Each metric comes as a value, usually with a percentage, paired with a
 * colour string, and the class has no logic of its own.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/**
 * Every constructor property carries a SerializedName whose key matches the property name, so
 * renaming a Kotlin property does not change the JSON key it is read from or written to. As a data
 * class, equality, hashCode and copy cover all properties, so two records differing only in a
 * colour string are unequal. The percentage fields are Doubles except trading_pcent, which is a
 * String. The counts client_interact_count, restriction_count and alert_count are Doubles, while
 * ranking, task_count and pendings are Ints.
 */
data class RiskReturnData (
    @SerializedName("record_id") val record_id: Int,
    @SerializedName("portfolio_id") val portfolio_id: Int,
    @SerializedName("year") val year: Int,
    @SerializedName("month") val month: Int,
    @SerializedName("asset_total_ref_ccy") val asset_total_ref_ccy: Double,
    @SerializedName("asset_pcent_max") val asset_pcent_max: Double,
    @SerializedName("asset_color") val asset_color: String,
    @SerializedName("perf_ytd") val perf_ytd: Double,
    @SerializedName("perf_pcent_10_pcent") val perf_pcent_10_pcent: Double,
    @SerializedName("perf_color") val perf_color: String,
    @SerializedName("risk_level") val risk_level: Double,
    @SerializedName("risk_pcent_risk_profile") val risk_pcent_risk_profile: Double,
    @SerializedName("risk_color") val risk_color: String,
    @SerializedName("client_interact_count") val client_interact_count: Double,
    @SerializedName("client_interact_pcent") val client_interact_pcent: Double,
    @SerializedName("client_interact_color") val client_interact_color: String,
    @SerializedName("trading_amount_ref_ccy") val trading_amount_ref_ccy: Double,
    @SerializedName("trading_pcent") val trading_pcent: String,
    @SerializedName("trading_color") val trading_color: String,
    @SerializedName("profitability") val profitability: Double,
    @SerializedName("profitability_pcent") val profitability_pcent: Double,
    @SerializedName("profitability_color") val profitability_color: String,
    @SerializedName("profitability_amount") val profitability_amount: Double,
    @SerializedName("net_new_money_ref_ccy") val net_new_money_ref_ccy: Double,
    @SerializedName("net_new_money_pcent") val net_new_money_pcent: Double,
    @SerializedName("net_new_money_color") val net_new_money_color: String,
    @SerializedName("ranking") val ranking: Int,
    @SerializedName("task_count") val task_count: Int,
    @SerializedName("task_count_color") val task_count_color: String,
    @SerializedName("pendings") val pendings: Int,
    @SerializedName("pendings_color") val pendings_color: String,
    @SerializedName("available_cash_ref_ccy") val available_cash_ref_ccy: Double,
    @SerializedName("available_cash_color") val available_cash_color: String,
    @SerializedName("restriction_count") val restriction_count: Double,
    @SerializedName("alert_count") val alert_count: Double,
    @SerializedName("alert_color") val alert_color: String,



)
