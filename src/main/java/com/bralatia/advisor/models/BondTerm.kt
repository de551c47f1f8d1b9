/*
 * Bond terms read by Gson from PascalCase JSON keys and passed between screens as a Parcelable
 * through @Parcelize.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BondTerm(
    @SerializedName("Coupon") var coupon: Double? = null,
    @SerializedName("Nominal") var nominal: Double? = null,
    @SerializedName("IssuePrice") var issuePrice: String? = null,
    @SerializedName("IssueDate") var issueDate: String? = null,
    @SerializedName("RedemptionPrice") var redemptionPrice: String? = null,
    @SerializedName("AmountIssue") var amountIssue: Double? = null,
    @SerializedName("AmountOutstanding") var amountOutstanding: String? = null,
    @SerializedName("MaturityDate") var maturityDate: String? = null,
    @SerializedName("LastInterestDate") var lastInterestDate: String? = null,
    @SerializedName("Callable") var callable: String? = null,
    @SerializedName("Putable") var putable: String? = null,
    @SerializedName("EuSavings") var euSavings: Boolean? = null,
    @SerializedName("BondType") var bondType: String? = null,
    @SerializedName("DebtType") var debtType: String? = null,
    @SerializedName("Frequency") var frequency: Frequency? = null,
    @SerializedName("BondCouponType") var bondCouponType: BondCouponType? = null,
    @SerializedName("BondCouponMethod") var bondCouponMethod: BondCouponMethod? = null
) : Parcelable
