/*
 * Holds one instrument's live market quote as mapped from JSON by Gson, and implements Parcelable
 * so an instance can be written to and rebuilt from an Android Parcel. writeToParcel emits every
 * field in constructor order, and CREATOR.createFromParcel reads them back by position in that
 * same order, so the two lists must be changed together. Some price-like fields (dayLow, dayHigh,
 * ask) are Strings while others are Doubles, and each parcel call follows the field's declared
 * type.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiveData(
    @SerializedName("RecordId")
    var recordId: Int,

    @SerializedName("InstrumentId")
    var instrumentId: Int,

    @SerializedName("PriceRealtime")
    var priceRealtime: Double,

    @SerializedName("ChangeRealtime")
    var changeRealtime: Double,

    @SerializedName("ChangePercentRealtime")
    var changePercentRealtime: Double,

    @SerializedName("PreviousClose")
    var previousClose: Double,

    @SerializedName("OpenPrice")
    var openPrice: Double,

    @SerializedName("DayLow")
    var dayLow: String,

    @SerializedName("DayHigh")
    var dayHigh: String,

    @SerializedName("Bid")
    var bid: Double,

    @SerializedName("Ask")
    var ask: String,

    @SerializedName("Volume")
    var volume: Double,

    @SerializedName("LastTrade")
    var lastTrade: String,

    @SerializedName("LastTradeTime")
    var lastTradeTime: String,

    @SerializedName("Symbol")
    var symbol: String,

    @SerializedName("InstrumentLiveDataRecordId")
    var instrumentLiveDataRecordId: String,

    @SerializedName("LiveDataInstrumentId")
    var liveDataInstrumentId: String,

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

) : Parcelable {
    // The write order is the parcel layout: adding, removing or reordering a write without the
    // same change in createFromParcel shifts every later read onto the wrong field; flags is not
    // used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(recordId)
            writeInt(instrumentId)
            writeDouble(priceRealtime)
            writeDouble(changeRealtime)
            writeDouble(changePercentRealtime)
            writeDouble(previousClose)
            writeDouble(openPrice)
            writeString(dayLow)
            writeString(dayHigh)
            writeDouble(bid)
            writeString(ask)
            writeDouble(volume)
            writeString(lastTrade)
            writeString(lastTradeTime)
            writeString(symbol)
            writeString(instrumentLiveDataRecordId)
            writeString(liveDataInstrumentId)
            // The Boolean is stored as an Int, 1 for true and 0 for false, and createFromParcel
            // treats any non-zero value as true.
            writeInt(if (activeFlag) 1 else 0)
            writeInt(createUser)
            writeString(createUserName)
            writeString(updateUserName)
            writeString(createTime)
            writeString(updateTime)
            writeString(extBusinessKey)
        }
    }

    // Returns 0 because no field holds a file descriptor, the only content flag Parcelable
    // defines.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveData> = object : Parcelable.Creator<LiveData> {
            // Each readString()!! throws NullPointerException if the parcel holds null at that
            // position, so a mismatched layout fails here instead of returning a partly filled
            // object.
            override fun createFromParcel(parcel: Parcel): LiveData {
                // Fields are read in the same order writeToParcel writes them
                return LiveData(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill when reading typed arrays.
            override fun newArray(size: Int): Array<LiveData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
