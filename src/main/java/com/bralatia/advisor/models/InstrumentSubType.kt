/*
 * Holds one instrument sub-type record whose properties are filled from the JSON keys named in the
 * Gson annotations, and lets it be passed between Android components as a Parcelable.
 * writeToParcel writes the twelve properties in constructor order, and CREATOR reads them back in
 * exactly that order, so the two sequences must always change together. Booleans travel as ints,
 * and strings are expected to be non-null on the way back in.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstrumentSubType(

        @SerializedName("InstrumentSubTypeId")
        var instrumentSubTypeId: Int,

        @SerializedName("InstrumentSubTypeDesc")
        var instrumentSubTypeDesc: String,

        @SerializedName("InstrumentTypeId")
        var instrumentTypeId: Int,

        @SerializedName("SunguardType")
        var sunguardType: String,

        @SerializedName("IsDefault")
        var isDefault: Boolean,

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

    /**
     * The order of these writes is the parcel format. Adding a property means inserting its write
     * and its matching read at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(instrumentSubTypeId)
        writeString(instrumentSubTypeDesc)
        writeInt(instrumentTypeId)
        writeString(sunguardType)
        // True is written as 1 and false as 0. The reader treats any nonzero int as true.
        writeInt((if (isDefault) 1 else 0))
        writeInt((if (activeFlag) 1 else 0))
        writeInt(createUser)
        writeString(createUserName)
        writeString(updateUserName)
        writeString(createTime)
        writeString(updateTime)
        writeString(extBusinessKey)
    }

    /**
     * None of the properties holds a file descriptor, so no special-content flags are reported.
     */
    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InstrumentSubType> = object : Parcelable.Creator<InstrumentSubType> {
            // Each readString() is followed by !!, so a null string in the parcel throws a
            // NullPointerException here rather than producing an object.
            override fun createFromParcel(parcel: Parcel): InstrumentSubType = InstrumentSubType(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<InstrumentSubType?> = arrayOfNulls(size)
        }
    }
}
