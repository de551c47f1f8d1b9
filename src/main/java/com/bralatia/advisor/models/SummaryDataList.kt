package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One allocation or contribution row. */
@Parcelize
data class SummaryDataList(
    @SerializedName("Level1DisplayName") var level1DisplayName: String? = null,
    @SerializedName("Level2DisplayName") var level2DisplayName: String? = null,
    @SerializedName("CurrencyShort") var currencyShort: String? = null,
    @SerializedName("ValuationValue") var valuationValue: Double? = null,
    @SerializedName("ValuePercent") var valuePercent: Double? = null,
    @SerializedName("Value") var value: Double? = null,
    @SerializedName("Total") var total: Double? = null,
    @SerializedName("ValuationDate") var valuationDate: String? = null,
    @SerializedName("Percofportfolio") var percofportfolio: Double? = null,
    @SerializedName("AssetName") var assetname: String? = null,
    @SerializedName("Currencycode") var currencycode: String? = null
) : Parcelable
