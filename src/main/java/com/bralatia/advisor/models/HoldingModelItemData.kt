/*
 * One position row read by Gson and parcelled through @Parcelize. It holds instrument and
 * cash-account ids, names, classification labels, and grid cells from Row1Col1 to Row3Col3 that
 * mix text and numbers. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor that Gson can use. colorlevel has no SerializedName, so Gson would read it only from
 * a key of exactly that name; because it is a constructor property, it is still written to the
 * Parcel and read back.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** One position row of /Positions. Identity equality: colorlevel changes while rows sit in sets. */
@Parcelize
class HoldingModelItemData(
    @SerializedName("InstrumentId") var instrumentId: Int? = null,
    @SerializedName("CashAccountId") var cashAccountId: Int? = null,
    @SerializedName("CashAccountNr") var cashAccountNr: String? = null,
    @SerializedName("CashAccountDesc") var cashAccountDesc: String? = null,
    @SerializedName("InstrumentTypeId") var instrumentTypeId: Int? = null,
    @SerializedName("InstrumentTypeLogo") var instrumentTypeLogo: String? = null,
    @SerializedName("PositionTypeId") var positionTypeId: Int? = null,
    @SerializedName("TreeNodeSort") var treeNodeSort: String? = null,
    @SerializedName("TreeRuleDisplayName1") @JvmField var treeRuleDisplayName1: String? = null,
    @SerializedName("TreeRuleDisplayName2") @JvmField var treeRuleDisplayName2: String? = null,
    @SerializedName("TreeRuleDisplayName3") @JvmField var treeRuleDisplayName3: String? = null,
    @SerializedName("TreeRuleDisplayName4") @JvmField var treeRuleDisplayName4: String? = null,
    @SerializedName("ReportingcyCode") var reportingcyCode: String? = null,
    @SerializedName("InstrumentName") var instrumentName: String? = null,
    @SerializedName("InstrumentNameLong") var instrumentNameLong: String? = null,
    @SerializedName("IsinNr") var isinNr: String? = null,
    @SerializedName("SupersectorDesc") var supersectorDesc: String? = null,
    @SerializedName("RatingGroupLabel") var ratingGroupLabel: String? = null,
    @SerializedName("MaturityDate") var maturityDate: String? = null,
    @SerializedName("DurationRange") var durationRange: String? = null,
    @SerializedName("RegionDesc") var regionDesc: String? = null,
    @SerializedName("Row1Col1") @JvmField var row1Col1: String? = null,
    @SerializedName("Row1Col2") var row1Col2: Double? = null,
    @SerializedName("Row1Col3") @JvmField var row1Col3: String? = null,
    @SerializedName("Row1Col4") var row1Col4: Double? = null,
    @SerializedName("Row1Col5") var row1Col5: Double? = null,
    @SerializedName("Row1Col6") var row1Col6: Double? = null,
    @SerializedName("Row1Col7") var row1Col7: Double? = null,
    @SerializedName("Row1Col8") var row1Col8: Double? = null,
    @SerializedName("Row1Col9") var row1Col9: Double? = null,
    @SerializedName("Row2Col1") var row2Col1: String? = null,
    @SerializedName("Row2Col2") var row2Col2: Double? = null,
    @SerializedName("Row2Col3") var row2Col3: String? = null,
    @SerializedName("Row2Col4") var row2Col4: Double? = null,
    @SerializedName("Row2Col5") var row2Col5: Double? = null,
    @SerializedName("Row2Col6") var row2Col6: Double? = null,
    @SerializedName("Row2Col7") var row2Col7: Double? = null,
    @SerializedName("Row2Col8") var row2Col8: Double? = null,
    @SerializedName("Row3Col3") var row3Col3: String? = null,
    @SerializedName("IsLiability") var isLiability: Boolean? = null,
    var colorlevel: Int? = null
) : Parcelable {
    // @JvmField on these six properties removes their generated getters, which lets these
    // functions take JVM names such as getRow1Col1 without a signature clash; Java callers can use
    // either the field or the method.
    fun getRow1Col1() = row1Col1
    fun getRow1Col3() = row1Col3
    fun getTreeRuleDisplayName1() = treeRuleDisplayName1
    fun getTreeRuleDisplayName2() = treeRuleDisplayName2
    fun getTreeRuleDisplayName3() = treeRuleDisplayName3
    fun getTreeRuleDisplayName4() = treeRuleDisplayName4
}
