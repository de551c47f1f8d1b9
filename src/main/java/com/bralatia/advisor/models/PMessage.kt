/*
 * Carries a message code, text and source, read from JSON under the SerializedName keys and passed
 * between components as a Parcel. The code goes first behind a presence flag, the two strings
 * follow directly, and createFromParcel reads them back in that same order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PMessage(
    @SerializedName("MessageCode") var messageCode: Int? = 0,
    @SerializedName("Message") var message: String? = null,
    @SerializedName("MessageSource") var messageSource: String? = null
) : Parcelable, BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The field defaults to 0 but can still be set to null, and the flag keeps null from being
        // restored as a number.
        if (messageCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(messageCode!!)
        }
        out.writeString(message)
        out.writeString(messageSource)
    }

    companion object CREATOR : Parcelable.Creator<PMessage> {
        override fun createFromParcel(parcel: Parcel): PMessage {
            return PMessage(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PMessage?> {
            return arrayOfNulls(size)
        }
    }
}
