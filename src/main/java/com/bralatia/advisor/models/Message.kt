/*
 * Holds a coded message with its text and source, and moves it between Android components as a
 * Parcelable that the CREATOR companion rebuilds in the same field order writeToParcel uses;
 * toString renders it as JSON through Gson.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("MessageCode") var messageCode: Int? = 0,
    @SerializedName("Message") var message: String? = null,
    @SerializedName("MessageSource") var messageSource: String? = null
) : Parcelable, BaseModel {

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            // Reads fields in the order writeToParcel wrote them: a flag int, then the code only
            // when the flag is nonzero, then message and source. A parcel starting 1, 7 gives code
            // 7.
            return Message(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }

    //Converts object to its Json representation
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null code is written as a single 0 flag; otherwise a 1 flag followed by the value
        val code = messageCode
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        parcel.writeString(message)
        parcel.writeString(messageSource)
    }
}
