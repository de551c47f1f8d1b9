/*
 * Holds a response made of a list of bank summary items plus an optional filter and message,
 * filled from JSON by Gson and passable as a Parcelable. writeToParcel writes the list, then a 0/1
 * presence flag before the filter, then another before the message. The parcel constructor reads
 * these parts in the same order, so a change to one side must be matched on the other.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class BankSummaryListItemsModel(

    @SerializedName("Data")
    var mBankSummaryItemsModelData: ArrayList<BankSummaryItemsModelData?>,
    @SerializedName("Filter")
    var filter: PEFilter?,
    @SerializedName("Message")
    var message: PEMessage?

) : Parcelable, BaseModel {

    /**
     * A null result from createTypedArrayList falls back to an empty list, so the field is never
     * null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(creatorOf<BankSummaryItemsModelData>()) ?: arrayListOf(),
        if (parcel.readInt() == 0) null else PEFilter.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PEMessage.CREATOR.createFromParcel(parcel)
    )

    /**
     * Renders the object as JSON under its SerializedName keys, e.g. {"Data":[...]}; by default
     * Gson leaves out a null filter or message.
     */
    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(mBankSummaryItemsModelData)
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

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BankSummaryListItemsModel> {
            override fun createFromParcel(parcel: Parcel): BankSummaryListItemsModel {
                return BankSummaryListItemsModel(parcel)
            }

            override fun newArray(size: Int): Array<BankSummaryListItemsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
