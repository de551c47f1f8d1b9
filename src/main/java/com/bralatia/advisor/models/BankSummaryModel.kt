/*
 * Holds a response with one required summary data object plus an optional filter and message,
 * filled by Gson from the keys Data, Filter and Message and passable as a Parcelable. The data
 * object is written inline with no presence flag, while the filter and the message each get a 0/1
 * flag. The parcel constructor reads the data, then flag plus filter, then flag plus message, in
 * that order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class BankSummaryModel(

    @SerializedName("Data")
    var mBankSummaryModelData: BankSummaryModelData,
    @SerializedName("Filter")
    var filter: PEFilter?,
    @SerializedName("Message")
    var message: PEMessage?

) : Parcelable, BaseModel {

    constructor(parcel: Parcel) : this(
        BankSummaryModelData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PEFilter.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PEMessage.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No flag comes before the data because the field is non-null, and the constructor hands
        // the parcel straight to BankSummaryModelData.CREATOR at this position.
        mBankSummaryModelData.writeToParcel(parcel, flags)
        val filter = filter
        if (filter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filter.writeToParcel(parcel, flags)
        }
        val message = message
        if (message == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            message.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BankSummaryModel> {
            override fun createFromParcel(parcel: Parcel): BankSummaryModel {
                return BankSummaryModel(parcel)
            }

            override fun newArray(size: Int): Array<BankSummaryModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
