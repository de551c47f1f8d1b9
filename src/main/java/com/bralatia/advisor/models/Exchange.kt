/*
 * Holds one exchange record whose properties Gson fills from the JSON keys named in each
 * @SerializedName, and lets Android pass that record between components as a Parcelable.
 * writeToParcel writes all 29 properties in constructor order: ints as ints, booleans as 1 or 0,
 * and strings as strings. CREATOR.createFromParcel reads them back in that same sequence and
 * passes them positionally to the constructor. The write list and the read list must stay in
 * identical order and type, because adding, removing or moving a property in only one of them
 * shifts every later read onto the wrong value.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Persistence code for an 'Exchange' object.
 */

data class Exchange(

        @SerializedName("ExchangeId")
        var exchangeId: Int,

        @SerializedName("ExchangeShort")
        var exchangeShort: String,

        @SerializedName("ExchangeLong")
        var exchangeLong: String,

        @SerializedName("SungardPrefix")
        var sungardPrefix: String,

        @SerializedName("GoogleShortQuandl")
        var googleShortQuandl: String,

        @SerializedName("YahooShortQuandl")
        var yahooShortQuandl: String,

        @SerializedName("YahooExchange")
        var yahooExchange: String,

        @SerializedName("OpenTime")
        var openTime: String,

        @SerializedName("CloseTime")
        var closeTime: String,

        @SerializedName("Offset")
        var offset: String,

        @SerializedName("MarketIndex")
        var marketIndex: String,

        @SerializedName("CountryIndex")
        var countryIndex: String,

        @SerializedName("RegionIndex")
        var regionIndex: String,

        @SerializedName("CountryId")
        var countryId: Int,

        @SerializedName("IsPrimary")
        var isPrimary: Boolean,

        @SerializedName("QuoteShort")
        var quoteShort: String,

        @SerializedName("IsMarketOpen")
        var isMarketOpen: Boolean,

        @SerializedName("SortOrder")
        var sortOrder: String,

        @SerializedName("IsSubscribed")
        var isSubscribed: Boolean,

        @SerializedName("Country")
        var country: String,

        @SerializedName("LiveData")
        var liveData: String,

        @SerializedName("InstrumentReturn")
        var instrumentReturn: String,

        @SerializedName("ActiveFlag")
        var activeFlag: Boolean,

        @SerializedName("CreateUser")
        var createUser: Int,

        @SerializedName("CreateUserName")
        var createUserName: String,

        @SerializedName("UpdateUserName")
        var updateUserName: String,

        @SerializedName("CreateTime")
        var createTime: String,

        @SerializedName("UpdateTime")
        var updateTime: String,

        @SerializedName("ExtBusinessKey")
        var extBusinessKey: String

) : Parcelable
{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Exchange> = object : Parcelable.Creator<Exchange> {
            // Each read must match the write at the same position in writeToParcel. A nonzero int
            // decodes as true, so 1 becomes true and 0 becomes false. A null string read from the
            // parcel becomes "" through orEmpty, which satisfies the constructor's non-null String
            // parameters.
            override fun createFromParcel(parcel: Parcel): Exchange = Exchange(
                    parcel.readInt(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readInt(),
                    parcel.readInt()!=0,
                    parcel.readString().orEmpty(),
                    parcel.readInt()!=0,
                    parcel.readString().orEmpty(),
                    parcel.readInt()!=0,
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readInt()!=0,
                    parcel.readInt(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty()
            )

            // Returns an array with every slot null, for the framework to fill when it unparcels a
            // list of exchanges.
            override fun newArray(size: Int): Array<Exchange?> = arrayOfNulls(size)
        }
    }

    // Zero means the parcel holds no file descriptors or other special objects.
    override fun describeContents() = 0

    // The flags argument is ignored, so the same bytes are written whether the parcel is a return
    // value or not.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(exchangeId)
        writeString(exchangeShort)
        writeString(exchangeLong)
        writeString(sungardPrefix)
        writeString(googleShortQuandl)
        writeString(yahooShortQuandl)
        writeString(yahooExchange)
        writeString(openTime)
        writeString(closeTime)
        writeString(offset)
        writeString(marketIndex)
        writeString(countryIndex)
        writeString(regionIndex)
        // countryId is the second int and sits between regionIndex and isPrimary, matching the
        // readInt that follows thirteen string reads in createFromParcel.
        writeInt(countryId)
        // Parcel has no boolean writer used here, so each flag goes out as 1 for true and 0 for
        // false, to be decoded by the readInt()!=0 checks.
        writeInt((if (isPrimary) 1 else 0))
        writeString(quoteShort)
        writeInt(if (isMarketOpen) 1 else 0)
        writeString(sortOrder)
        writeInt((if (isSubscribed) 1 else 0))
        writeString(country)
        writeString(liveData)
        writeString(instrumentReturn)
        writeInt((if (activeFlag) 1 else 0))
        // createUser is written as an int, not a string, and its read in createFromParcel must
        // stay a readInt at this position.
        writeInt(createUser)
        writeString(createUserName)
        writeString(updateUserName)
        writeString(createTime)
        writeString(updateTime)
        writeString(extBusinessKey)
        // Makes the with block evaluate to Unit, so the expression-bodied override returns what
        // the interface's void method expects.
        Unit
    }

}
