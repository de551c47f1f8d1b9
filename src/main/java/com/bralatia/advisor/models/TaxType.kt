/*
 * Holds a tax type record that Gson fills from the JSON keys named in each @SerializedName and
 * that can be passed between Android components as a Parcelable. writeToParcel writes the fields
 * in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so any
 * field added, removed or reordered must change in both places together.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaxType(
        @SerializedName("TaxTypeId")
        var taxTypeId: Int,
        @SerializedName("TaxTypeDesc")
        var taxTypeDesc: String,
        @SerializedName("FisTaxCode")
        var fisTaxCode: Int,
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(taxTypeId)
        parcel.writeString(taxTypeDesc)
        parcel.writeInt(fisTaxCode)
        // The Boolean goes into the parcel as an int, 1 for true and 0 for false, and
        // createFromParcel turns any non-zero value back into true.
        parcel.writeInt(if (activeFlag) 1 else 0)
        parcel.writeInt(createUser)
        parcel.writeString(createUserName)
        parcel.writeString(updateUserName)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(extBusinessKey)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TaxType> {
        /**
         * Each readString result is asserted with !!, so a null string in the parcel makes reading
         * throw a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = TaxType(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        /**
         * Gives Parcel a typed array of the requested size, filled with nulls, for reading arrays
         * of this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<TaxType>(size)
    }

}
