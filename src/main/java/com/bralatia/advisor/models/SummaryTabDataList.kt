/*
 * Carries a summary's total assets, its YTD and since-inception performance, YTD income and cash,
 * all as nullable Doubles. A figure missing from the JSON stays null rather than 0.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SummaryTabDataList(
    @SerializedName("TotalAssetInRefCurrency") var totalAssetInRefCurrency: Double? = null,
    @SerializedName("PerformanceYTD") var performanceYTD: Double? = null,
    @SerializedName("PerformanceSinceInception") var performanceSinceInception: Double? = null,
    @SerializedName("IncomeYTD") var incomeYTD: Double? = null,
    @SerializedName("CashAmount") var cashAmount: Double? = null
) : Parcelable
