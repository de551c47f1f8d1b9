/*
 * Holds a portfolio response with an optional list of data items, an optional filter and an
 * optional message. Gson fills it from the JSON keys Data, Filter and Message, and it can also be
 * moved through an Android Parcel. writeToParcel and the parcel constructor must agree field by
 * field: each field starts with a 0/1 presence flag, and the list also writes its size before the
 * items. toString turns the object into JSON with Gson.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ClientRelatedPortfolioModel(
    @SerializedName("Data")
    var mClientRelatedPortfolioModelData: ArrayList<ClientRelatedPortfolioModelData>?,
    @SerializedName("Filter")
    var filter: PEFilter?,
    @SerializedName("Message")
    var message: PEMessage?
) : Parcelable, BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    /**
     * Reads in the same order writeToParcel writes; a 0 flag gives null and nothing more is read
     * for that field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ArrayList<ClientRelatedPortfolioModelData>().apply {
            // The items have no per-item presence flag, matching writeToParcel, which writes each
            // item straight after the size.
            repeat(parcel.readInt()) { this.add(creatorOf<ClientRelatedPortfolioModelData>().createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else PEFilter.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PEMessage.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (mClientRelatedPortfolioModelData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mClientRelatedPortfolioModelData!!.size)
            // The element type is non-null, so the items are written back to back with no flags
            // between them.
            mClientRelatedPortfolioModelData!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (filter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filter!!.writeToParcel(parcel, flags)
        }
        if (message == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            message!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * equals compares the list, the filter and the message, the same fields that hashCode
     * combines.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ClientRelatedPortfolioModel -> return false
            mClientRelatedPortfolioModelData != other.mClientRelatedPortfolioModelData -> return false
            filter != other.filter -> return false
            message != other.message -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable receiver returns 0 for null, so a missing list, filter
        // or message adds 0 before the next multiply by 31.
        var result = mClientRelatedPortfolioModelData.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<ClientRelatedPortfolioModel> {
        override fun createFromParcel(parcel: Parcel): ClientRelatedPortfolioModel {
            return ClientRelatedPortfolioModel(parcel)
        }

        override fun newArray(size: Int): Array<ClientRelatedPortfolioModel?> {
            return arrayOfNulls(size)
        }
    }

}
