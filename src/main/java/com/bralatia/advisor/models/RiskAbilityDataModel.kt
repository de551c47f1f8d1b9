/*
 * Holds a selectable risk-ability option whose JSON keys are mapped by Gson, and passes it between
 * Android components as a Parcel. toString returns the object's Gson JSON instead of the
 * data-class default. Writing and reading both use the order title, isSelected, subTitle.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class RiskAbilityDataModel(
    @SerializedName("title")
    var title: String,
    @SerializedName("isSelected")
    var isSelected: Boolean,
    @SerializedName("sub_title")
    var subTitle: String
) : Parcelable, BaseModel {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(subTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RiskAbilityDataModel> {
        override fun createFromParcel(parcel: Parcel): RiskAbilityDataModel {
            return RiskAbilityDataModel(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RiskAbilityDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
