/*
 * Defines a nullable, JSON-mapped record of position and asset values that also travels through
 * Android Parcels. Gson fills the fields by their @SerializedName keys and toString turns the
 * object back into JSON. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order. A nullable number is written as a
 * 0/1 presence flag, followed by the value when the flag is 1. The nested monthly list is written
 * as a flag, a size and then each item's full record, so both sides recurse.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
Positions data item
 */
data class PEItemData(
    @SerializedName("account_id")
    var AccountId: Int? = null,
    @SerializedName("RecordId")
    var RecordId: Int? = null,
    @SerializedName("portfolio_id")
    var PortfolioId: Int? = null,
    @SerializedName("currency_id")
    var currencyId: String? = null,
    @SerializedName("ValuationStart")
    var valuationStart: Double? = null,
    @SerializedName("currency_short")
    var currency_short: String? = null,
    @SerializedName("position_date")
    var positionDate: String? = null,
    @SerializedName("asset_value")
    var assetValue: Double? = 0.0,
    @SerializedName("asset_value_index")
    var assetValueIndex: Double? = null,
    @SerializedName("performance_value")
    var performanceValue: Double? = null,
    @SerializedName("min_position_date")
    var minPositionDate: String? = null,
    @SerializedName("AssetsFinalDate")
    var assetsFinalDate: String? = null,
    @SerializedName("AssetsMonth")
    var assetsMonth: Int? = null,
    @SerializedName("AssetsMonthName")
    var assetsMonthName: String? = null,
    @SerializedName("AssetsFinalValue")
    var assetsFinalValue: Double? = null,
    @SerializedName("AssetsMonthlyDataList")
    var assetsMonthlyDataList: ArrayList<PEItemData>? = null,
    @SerializedName("max_position_date")
    var maxPositionDate: String? = null
) : Parcelable, BaseModel {

    /**
     * Declared in the body, not the constructor, so it is not part of the data-class equals,
     * hashCode or copy. writeToParcel never writes it, so it comes back null after unparceling.
     */
    var xAxisDate: Date? = null

    override fun toString(): String {
        // Builds a new Gson on each call and emits the @SerializedName keys, e.g. "asset_value"
        // rather than assetValue.
        return Gson().toJson(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PEItemData> {
            override fun createFromParcel(parcel: Parcel): PEItemData {
                // Arguments are positional and must stay in the exact order writeToParcel writes
                // them. Any mismatch shifts every later read onto the wrong bytes.
                return PEItemData(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // After a flag of 1 comes the item count, e.g. 2 means two complete nested
                        // records follow before maxPositionDate.
                        val size: Int = parcel.readInt()
                        val list: ArrayList<PEItemData> = ArrayList(size)
                        for (index in 0 until size) {
                            // Each nested item is read with this same creator, so the recursion
                            // consumes exactly what item.writeToParcel produced.
                            list.add(createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PEItemData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0 flag marks null, so createFromParcel skips the value read. A 1 flag is followed by
        // the Int itself.
        if (AccountId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(AccountId!!)
        }
        if (RecordId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(RecordId!!)
        }
        if (PortfolioId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(PortfolioId!!)
        }
        // Parcel.writeString carries null by itself, so string fields need no presence flag.
        parcel.writeString(currencyId)
        if (valuationStart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(valuationStart!!)
        }
        parcel.writeString(currency_short)
        parcel.writeString(positionDate)
        // Although assetValue defaults to 0.0, it can still be null (for example from JSON), so it
        // uses the same flag scheme.
        if (assetValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(
                assetValue!!
            )
        }
        if (assetValueIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(assetValueIndex!!)
        }
        if (performanceValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(performanceValue!!)
        }
        parcel.writeString(minPositionDate)
        parcel.writeString(assetsFinalDate)
        if (assetsMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(assetsMonth!!)
        }
        parcel.writeString(assetsMonthName)
        if (assetsFinalValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(
                assetsFinalValue!!
            )
        }
        // A null list writes only the 0 flag. An empty list writes 1 and a size of 0, so the two
        // cases stay distinct after reading.
        if (assetsMonthlyDataList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(assetsMonthlyDataList!!.size)
            for (item in assetsMonthlyDataList!!) {
                // Reuses the same flags value for each nested item and appends its record directly
                // after the size.
                item.writeToParcel(parcel, flags)
            }
        }
        // Written last, after all nested items, which matches where createFromParcel reads it.
        parcel.writeString(maxPositionDate)
    }
}
