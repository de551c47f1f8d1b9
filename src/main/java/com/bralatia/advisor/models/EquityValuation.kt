package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Model that represents an equity valuation
 *
 *  @param recordId id used for database model
 *  @param instrumentId instrument id of a stock, etf etc.
 *  @param marketCap market capitalization of instrument
 *  @param capRangeId range id for market cap
 *  @param trailingPe trailing price to earnings ratio
 *  @param pegRatio5 PEG ratio
 *  @param priceSales price to sales ratio
 *  @param priceBook price to book ratio
 *  @param sharesOutstanding shares outstanding count
 *  @param upsidePotential upside potential value
 *  @param divPayoutRatio dividend payout ratio
 *  @param activeFlag active flag
 *  @param createUser id of the creator user
 *  @param createUserName name of the creator user
 *  @param updateUser id of the update user
 *  @param updateUserName name of the update user
 *  @param createTime create time
 *  @param updateTime update time
 *  @param extBusinessKey external business key
 */
data class EquityValuation(
    @SerializedName("RecordId")
    var recordId: Int,
    @SerializedName("InstrumentId")
    var instrumentId: Int,
    @SerializedName("MarketCap")
    var marketCap: Double,
    @SerializedName("CapRangeId")
    var capRangeId: String,
    @SerializedName("TrailingPe")
    var trailingPe: Double,
    @SerializedName("PegRatio5")
    var pegRatio5: Double,
    @SerializedName("PriceSales")
    var priceSales: Double,
    @SerializedName("PriceBook")
    var priceBook: Double,
    @SerializedName("SharesOutstanding")
    var sharesOutstanding: Double,
    @SerializedName("UpsidePotential")
    var upsidePotential: Double,
    @SerializedName("DivPayoutRatio")
    var divPayoutRatio: Double,
    @SerializedName("ActiveFlag")
    var activeFlag: Boolean,
    @SerializedName("CreateUser")
    var createUser: Int,
    @SerializedName("CreateUserName")
    var createUserName: String,
    @SerializedName("UpdateUser")
    var updateUser: String,
    @SerializedName("UpdateUserName")
    var updateUserName: String,
    @SerializedName("CreateTime")
    var createTime: String,
    @SerializedName("UpdateTime")
    var updateTime: String,
    @SerializedName("ExtBusinessKey")
    var extBusinessKey: String

) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Field order here is the wire format. createFromParcel reads the same values in the same
     * order, so adding, removing or reordering a field means changing both, or every later value
     * is read from the wrong place.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(recordId)
        writeInt(instrumentId)
        writeDouble(marketCap)
        writeString(capRangeId)
        writeDouble(trailingPe)
        writeDouble(pegRatio5)
        writeDouble(priceSales)
        writeDouble(priceBook)
        writeDouble(sharesOutstanding)
        writeDouble(upsidePotential)
        writeDouble(divPayoutRatio)
        // activeFlag is written as 1 or 0, and the reader takes any non-zero int as true.
        writeInt((if (activeFlag) 1 else 0))
        writeInt(createUser)
        writeString(createUserName)
        writeString(updateUser)
        writeString(updateUserName)
        writeString(createTime)
        writeString(updateTime)
        writeString(extBusinessKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EquityValuation> =
            object : Parcelable.Creator<EquityValuation> {
                // Arguments follow the constructor order, which matches the write order above.
                // Each readString()!! throws NullPointerException if a null was written for that
                // string field.
                override fun createFromParcel(source: Parcel): EquityValuation =
                    EquityValuation(
                        source.readInt(),
                        source.readInt(),
                        source.readDouble(),
                        source.readString()!!,
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readDouble(),
                        source.readInt() != 0,
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                    )

                override fun newArray(size: Int): Array<EquityValuation?> = arrayOfNulls(size)
            }
    }
}
