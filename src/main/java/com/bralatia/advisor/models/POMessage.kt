/*
 * Holds a message code, its text and its source in a model that Gson can serialize and that
 * Android can pass in a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order, and toString gives a JSON string keyed by the SerializedName names.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class POMessage(

    @field:SerializedName("MessageCode")
    var messageCode:Int? = 0,

    @field:SerializedName("Message")
    var message:String? = null,

    @field:SerializedName("MessageSource")
    var messageSource:String? = null) : Parcelable, BaseModel {

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {

        // The code is written as a presence flag followed by the value, so 7 becomes 1 and then 7,
        // while null becomes a single 0. let returns Unit, not null, so run only runs when
        // messageCode is null.
        messageCode?.let {
            writeInt(1)
            writeInt(it)
        } ?: kotlin.run {
            writeInt(0)
        }

        writeString(message)

        writeString(messageSource)

    }

    companion object CREATOR : Parcelable.Creator<POMessage> {
        override fun createFromParcel(parcel: Parcel): POMessage {
            // Kotlin evaluates arguments left to right, so the flag is read first, and a 0 flag
            // reads no second int.
            return POMessage(if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<POMessage?> {
            return arrayOfNulls(size)
        }
    }

}
