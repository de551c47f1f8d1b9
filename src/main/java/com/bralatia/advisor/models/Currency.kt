/*
 * Holds one currency record that Gson fills from JSON by the keys in each SerializedName, and that
 * Android passes between components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * move the twenty fields in one fixed sequence. A Parcel carries no field names, so the two
 * sequences must stay aligned, or values land in the wrong fields.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson matches these SerializedName keys against the JSON, not the Kotlin property names, so
 * renaming a property leaves parsing unchanged.
 */
data class Currency(
    @SerializedName("CurrencyId")
    var currencyId: Int,
    @SerializedName("CurrencyShort")
    var currencyShort: String,
    @SerializedName("CurrencyLong")
    var currencyLong: String,
    @SerializedName("CurrencyIso")
    var currencyIso: Int,
    @SerializedName("Decimals")
    val decimals: Int,
    @SerializedName("ConversionValue")
    var conversionValue: Float,
    @SerializedName("Risk")
    var risk: Int,
    @SerializedName("TopFive")
    var topFive: Int,
    @SerializedName("Country")
    var country: String,
    @SerializedName("CountryFlag")
    var countryFlag: String,
    @SerializedName("CcyCents")
    var ccyCents: String,
    @SerializedName("CcyAlt")
    var ccyAlt: String,
    @SerializedName("TotalCount")
    var totalCount: Int,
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
) : Parcelable{

    /**
     * Writes every constructor property in declaration order; adding or moving a field needs the
     * same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currencyId)
        parcel.writeString(currencyShort)
        parcel.writeString(currencyLong)
        parcel.writeInt(currencyIso)
        parcel.writeInt(decimals)
        parcel.writeFloat(conversionValue)
        parcel.writeInt(risk)
        parcel.writeInt(topFive)
        parcel.writeString(country)
        parcel.writeString(countryFlag)
        parcel.writeString(ccyCents)
        parcel.writeString(ccyAlt)
        parcel.writeInt(totalCount)
        // The Boolean is stored as an Int, 1 for true and 0 for false, and read back with != 0, so
        // any nonzero value restores true.
        parcel.writeInt(if (activeFlag) 1 else 0)
        parcel.writeInt(createUser)
        parcel.writeString(createUserName)
        parcel.writeString(updateUserName)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(extBusinessKey)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the unparceling factory through a static field named CREATOR, which this named
     * companion object supplies.
     */
    companion object CREATOR: Parcelable.Creator<Currency> {
        /**
         * Each string is unwrapped with !!, so a null string in the parcel throws
         * NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): Currency {
            return Currency(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcel to fill.
         */
        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }
    }

}
