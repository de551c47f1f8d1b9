/*
 * One portfolio tied to a client, read by Gson from the named JSON keys and parcelled through
 * @Parcelize.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * As a data class, equals and hashCode compare all seven fields, so two rows with equal values
 * count as one in a set.
 */
@Parcelize
data class ClientRelatedPortfolioModelData(
    @SerializedName("PortfolioNr") var portfolioNr: String? = null,
    @SerializedName("PortfolioName") var portfolioName: String? = null,
    @SerializedName("AmountInOrgCcy") var amountInOrgCcy: Double? = null,
    @SerializedName("CurrencyShort") var currencyShort: String? = null,
    @SerializedName("PLTotal") var pLTotal: Double? = null,
    @SerializedName("BcShort") var bcShort: String? = null,
    @SerializedName("BcLogo") var bcLogo: String? = null
) : Parcelable
