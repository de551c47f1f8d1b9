/*
 * Holds one frequency record that Gson maps from JSON by the SerializedName keys and that travels
 * through Android Parcels. writeToParcel flattens the fields in a fixed order, and CREATOR
 * rebuilds a Frequency from that stream through the private constructor, so the two sequences must
 * stay in step.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Frequency(
    @SerializedName("FrequencyId")
    val frequencyId: Int,

    @SerializedName("FrequencyText")
    val frequencyText: String,

    @SerializedName("FrequencyYear")
    val frequencyYear: Int,

    @SerializedName("FrequencyCode")
    val frequencyCode: String,

    @SerializedName("IsDefault")
    val isDefault: Boolean,

    @SerializedName("IsAvailForFees")
    val isAvailForFees: Boolean,

    @SerializedName("ActiveFlag")
    val activeFlag: Boolean,

    @SerializedName("CreateUser")
    val createUser: Int,

    @SerializedName("CreateUserName")
    val createUserName: String,

    @SerializedName("UpdateUserName")
    val updateUserName: String,

    @SerializedName("CreateTime")
    val createTime: String,

    @SerializedName("UpdateTime")
    val updateTime: String,

    @SerializedName("ExtBusinessKey")
    val extBusinessKey: String

) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field in
     * only one place shifts every later value. Text and code are read with !!, so a null one makes
     * unparceling throw; a null audit string is read back as "".
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    /**
     * Booleans go out as ints, which the constructor turns back with != 0. For example, isDefault
     * true is written as 1 and read back as true, while 0 becomes false.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
        writeInt(frequencyId)
        writeString(frequencyText)
        writeInt(frequencyYear)
        writeString(frequencyCode)
        writeInt((if (isDefault) 1 else 0))
        writeInt((if (isAvailForFees) 1 else 0))
        writeInt((if (activeFlag) 1 else 0))
        writeInt(createUser)
        writeString(createUserName)
        writeString(updateUserName)
        writeString(createTime)
        writeString(updateTime)
        writeString(extBusinessKey)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Frequency> = object : Parcelable.Creator<Frequency> {
            override fun createFromParcel(source: Parcel) = Frequency(source)
            // Parcel fills this array of nulls, sized as requested, when it reads typed arrays of
            // Frequency.
            override fun newArray(size: Int) = arrayOfNulls<Frequency>(size)
        }
    }
}
