/*
 * Holds a code, text and source for a message, mapped from JSON by Gson and passed through Android
 * Parcels. writeToParcel and CREATOR.createFromParcel must keep the same field order: a presence
 * flag plus the Int code, then the two strings.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PEMessage(
    @SerializedName("MessageCode")
    var messageCode: Int? = 0,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("MessageSource")
    var messageSource: String? = null
) : Parcelable, BaseModel {

    override fun toString(): String {
        return Gson().toJson(this)
    }

    class PEData

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PEMessage> {


            // The reads mirror writeToParcel: flag and code first, then message, then
            // messageSource.
            override fun createFromParcel(parcel: Parcel): PEMessage {
                return PEMessage(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PEMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // messageCode defaults to 0 but can be set to null. A 0 flag restores it as null rather
        // than as the default.
        if (messageCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(messageCode!!)
        }
        parcel.writeString(message)
        parcel.writeString(messageSource)
    }
}
