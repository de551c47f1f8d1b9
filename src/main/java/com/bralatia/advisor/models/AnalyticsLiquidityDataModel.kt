/*
 * Gson response shape holding one LiquidityData, a filter and a Message, all nullable. @Parcelize
 * generates its Parcel code.
 */
package com.bralatia.advisor.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AnalyticsLiquidityDataModel(
    @SerializedName("Data")
    val `data`: LiquidityData?,
    @SerializedName("Filter")
    val filter: String?,
    @SerializedName("Message")
    val message: Message?
):Parcelable
