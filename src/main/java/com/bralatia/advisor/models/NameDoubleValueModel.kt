/*
 * Pairs a nullable name with a nullable double, mapped from the JSON keys name and value, and
 * flattens it into a Parcel and back through the CREATOR companion.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NameDoubleValueModel(
    @SerializedName("name") val name: String?,
    @SerializedName("value") val value: Double?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NameDoubleValueModel> {
        override fun createFromParcel(parcel: Parcel): NameDoubleValueModel {
            return NameDoubleValueModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<NameDoubleValueModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        val current = value
        if (current == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(current)
        }
    }
}
