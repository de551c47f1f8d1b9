/*
 * Holds one instrument type record as Gson maps it from the capitalised JSON keys, and lets
 * Android pass it between components by flattening it into a Parcel. writeToParcel writes the
 * eleven fields in declaration order, and CREATOR reads them back in that same order, so both must
 * change together.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InstrumentType (
    @SerializedName("InstrumentTypeId")
    var instrumentTypeId: Int,
    @SerializedName("InstrumentDesc")
    var instrumentDesc: String,
    @SerializedName("InstrumentTypeLogo")
    var instrumentTypeLogo: String,
    @SerializedName("ActiveFlag")
    var activeFlag: Boolean,
    @SerializedName("CreateUser")
    var createUser: Int,
    @SerializedName("CreateUserName")
    var createUserName: String,
    @SerializedName("UpdateUser")
    var updateUser: Int,
    @SerializedName("UpdateUserName")
    var updateUserName: String,
    @SerializedName("CreateTime")
    var createTime: String,
    @SerializedName("UpdateTime")
    var updateTime: String,
    @SerializedName("ExtBusinessKey")
    var extBusinessKey : String
) : Parcelable {
    override fun describeContents(): Int {
        // Zero means none of the written fields is a file descriptor.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(instrumentTypeId)
        out.writeString(instrumentDesc)
        out.writeString(instrumentTypeLogo)
        // Parcel has no Boolean slot here, so true is written as 1 and false as 0; the reader
        // treats any nonzero Int as true.
        out.writeInt((if (activeFlag) 1 else 0))
        out.writeInt(createUser)
        out.writeString(createUserName)
        out.writeInt(updateUser)
        out.writeString(updateUserName)
        out.writeString(createTime)
        out.writeString(updateTime)
        out.writeString(extBusinessKey)
    }
    companion object CREATOR : Parcelable.Creator<InstrumentType> {
        override fun createFromParcel(parcel: Parcel): InstrumentType {
            // Values are read positionally to match writeToParcel: description and logo throw if
            // the read string is null, while the other strings fall back to an empty string.
            return InstrumentType(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readInt(),
                parcel.readString().orEmpty(),

                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty()

            )
        }

        override fun newArray(size: Int): Array<InstrumentType?> {
            return arrayOfNulls(size)
        }
    }
}
