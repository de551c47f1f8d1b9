/*
 * Holds a title and subtitle whose JSON keys are mapped by Gson, and toString renders the object
 * as Gson JSON. It passes between Android components as a Parcel of two strings, written and read
 * in the same order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class RiskDataModel(
    @SerializedName("title")
    var title: String,
    @SerializedName("sub_title")
    var subTitle: String
) : Parcelable, BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RiskDataModel> {
        override fun createFromParcel(parcel: Parcel): RiskDataModel {
            return RiskDataModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RiskDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
