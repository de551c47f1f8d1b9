package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One portfolio row of the consolidation bank summary. */
@Parcelize
data class BankSummaryItemsModelData(
    @SerializedName("PortfolioId") var portfolioId: Int? = null,
    @SerializedName("PPortfolioName") var pPortfolioName: String? = null,
    @SerializedName("PortfolioNr") var portfolioNr: String? = null,
    @SerializedName("PortfolioRefCcyId") var portfolioRefCcyId: Int? = null,
    @SerializedName("PortfolioRefCcyCode") var portfolioRefCcyCode: String? = null,
    @SerializedName("AccountRefCurrencyId") var accountRefCurrencyId: Int? = null,
    @SerializedName("AccountRefCurrencyCode") var accountRefCurrencyCode: String? = null,
    @SerializedName("TotalAssetInRefCurrency") var totalAssetInRefCurrency: Double? = null,
    @SerializedName("BookingCenterLogo") var bookingCenterLogo: String? = null
) : Parcelable
