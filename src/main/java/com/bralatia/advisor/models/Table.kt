package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One liquidity projection row: TYPE is "Coupon", "Div" or "Repayment". */
@Parcelize
data class Table(
    @SerializedName("Month") var month: String? = null,
    @SerializedName("Date") var date: String? = null,
    @SerializedName("amount_ref_ccy") var amount_ref_ccy: Double? = null,
    @SerializedName("TYPE") var TYPE: String? = null
) : Parcelable
