/*
 * Carries one instrument's ratings and audit fields, mapped from JSON keys by Gson, and flattens
 * them into a Parcel one field at a time. CREATOR and writeToParcel share a single fixed order of
 * ints and strings with no field tags. Adding, removing or reordering a field means changing both
 * together, or every later value is read into the wrong slot.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstrumentRating(
    @SerializedName("RecordId") var recordId: Int,
    @SerializedName("InstrumentId") var instrumentId: Int,
    @SerializedName("SpRating") var spRating: Int,
    @SerializedName("MoodyRating") var moodyRating: String,
    @SerializedName("LipperRating") var lipperRating: String,
    @SerializedName("MorningstarRating") val morningstarRating: Int,
    @SerializedName("MoodyRatingValue") var moodyRatingValue: String,
    @SerializedName("SpRatingValue") var spRatingValue: String,
    @SerializedName("ActiveFlag") var activeFlag: Boolean,
    @SerializedName("CreateUser") var createUser: Int,
    @SerializedName("CreateUserName") var createUserName: String,
    @SerializedName("UpdateUserName") var updateUserName: String,
    @SerializedName("CreateTime") var createTime: String,
    @SerializedName("UpdateTime") var updateTime: String,
    @SerializedName("ExtBusinessKey") var extBusinessKey: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstrumentRating> {
            // Arguments follow the writeToParcel order exactly. Each readString is forced non-null
            // with !!, so a null string in the parcel throws NullPointerException instead of
            // building the object.
            override fun createFromParcel(parcel: Parcel) = InstrumentRating(
                    parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                    parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0,
                    parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )

            // Android uses this to build typed arrays when unparceling lists of ratings, and every
            // slot starts null.
            override fun newArray(size: Int) = arrayOfNulls<InstrumentRating>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The wire layout is three ints, two strings, one int, two strings, the flag int, one int,
        // then five strings.
        parcel.writeInt(recordId)
        parcel.writeInt(instrumentId)
        parcel.writeInt(spRating)
        parcel.writeString(moodyRating)
        parcel.writeString(lipperRating)
        parcel.writeInt(morningstarRating)
        parcel.writeString(moodyRatingValue)
        parcel.writeString(spRatingValue)
        // True is stored as 1 and false as 0. The reader treats any non-zero int as true, so 1
        // comes back as true.
        parcel.writeInt(if (activeFlag) 1 else 0)
        parcel.writeInt(createUser)
        parcel.writeString(createUserName)
        parcel.writeString(updateUserName)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(extBusinessKey)
    }
}
