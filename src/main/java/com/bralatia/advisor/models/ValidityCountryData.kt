/*
 * Represents one country record, read from JSON with Gson through the SerializedName keys, carried
 * between Android components as a Parcelable, and printed as JSON by toString. writeToParcel and
 * CREATOR.createFromParcel form one wire format: the reader must consume values in exactly the
 * order and encoding the writer produced, which also follows the constructor's parameter order.
 * Any added, removed or reordered field must change all three places together, or every later
 * field is read from the wrong position.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a JSON key that is absent stays null.
 * clientTax, currencyLong and qualificationGroupId are Any?, so their runtime type is whatever
 * Gson built, and it must be a type Parcel.writeValue accepts.
 */
data class ValidityCountryData(
        @SerializedName("CountryId")
        val countryId: Int? = null,
        @SerializedName("CountryDesc")
        val countryDesc: String? = null,
        @SerializedName("CountryIsoText2")
        val countryIsoText2: String? = null,
        @SerializedName("CountryIsoText3")
        val countryIsoText3: String? = null,
        @SerializedName("CountryIsoNr")
        val countryIsoNr: String? = null,
        @SerializedName("VatPercent")
        val vatPercent: Int? = null,
        @SerializedName("RiskScore")
        val riskScore: Int? = null,
        @SerializedName("CurrencyId")
        val currencyId: Int? = null,
        @SerializedName("ClientTax")
        val clientTax: Any? = null,
        @SerializedName("CurrencyLong")
        val currencyLong: Any? = null,
        @SerializedName("QualificationGroupId")
        val qualificationGroupId: Any? = null,
        @SerializedName("SortOrder")
        val sortOrder: Int? = null,
        @SerializedName("TotalCount")
        val totalCount: Int? = null,
        @SerializedName("IsFisCountry")
        val isFisCountry: Boolean? = null,
        @SerializedName("ActiveFlag")
        val activeFlag: Boolean? = null,
        @SerializedName("CreateUser")
        val createUser: Int? = null,
        @SerializedName("CreateUserName")
        val createUserName: String? = null,
        @SerializedName("CountryIsdCode")
        val countryIsdCode: String? = null,
        @SerializedName("PhoneNrFormat")
        val phoneNrFormat: String? = null,
        @SerializedName("WebMobileNrFormat")
        val webMobileNrFormat: String? = null,
        @SerializedName("CreateTime")
        val createTime: String? = null
) : Parcelable, BaseModel {
    // A new Gson is built on each call. With Gson's defaults, null properties are left out and
    // keys use the SerializedName names, so a record holding only countryId = 5 prints
    // {"CountryId":5}.
    override fun toString(): String {
        val gsonObj = Gson()
        return gsonObj.toJson(this)
    }

    // Returns 0 because no property holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable Int/Boolean fields are written as a presence flag (0 or 1) followed by the value when present.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // countryId = 42 writes the ints 1 and 42, while null writes only 0, so the parcel's
        // length varies with which fields are null.
        if (countryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(countryId)
        }
        // writeString stores null by itself, so String fields need no separate presence flag.
        out.writeString(countryDesc)
        out.writeString(countryIsoText2)
        out.writeString(countryIsoText3)
        out.writeString(countryIsoNr)
        if (vatPercent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(vatPercent)
        }
        if (riskScore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(riskScore)
        }
        if (currencyId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(currencyId)
        }
        // writeValue stores a type tag before the value, which lets readValue rebuild these Any?
        // fields. It throws for types that Parcel cannot write.
        out.writeValue(clientTax)
        out.writeValue(currencyLong)
        out.writeValue(qualificationGroupId)
        if (sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sortOrder)
        }
        if (totalCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalCount)
        }
        // Booleans go in as two ints: true becomes 1, 1 and false becomes 1, 0. The reader turns
        // the second int back into a Boolean with != 0.
        if (isFisCountry == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isFisCountry) 1 else 0)
        }
        if (activeFlag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (activeFlag) 1 else 0)
        }
        if (createUser == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(createUser)
        }
        out.writeString(createUserName)
        out.writeString(countryIsdCode)
        out.writeString(phoneNrFormat)
        out.writeString(webMobileNrFormat)
        out.writeString(createTime)
    }

    // Android looks up a Parcelable's creator by the name CREATOR, so the companion object keeps
    // that name.
    companion object CREATOR : Parcelable.Creator<ValidityCountryData> {
        /**
         * Kotlin evaluates arguments from left to right, so these reads follow the order of
         * writeToParcel. In each if, the flag is read first and the value is read only when the
         * flag is not 0. A flag of 0 gives null without reading a second int.
         */
        override fun createFromParcel(parcel: Parcel): ValidityCountryData {
            return ValidityCountryData(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readValue(ValidityCountryData::class.java.classLoader),
                    parcel.readValue(ValidityCountryData::class.java.classLoader),
                    parcel.readValue(ValidityCountryData::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Gives Parcel a typed array of the requested size, filled with nulls, for reading arrays
         * of these records.
         */
        override fun newArray(size: Int): Array<ValidityCountryData?> {
            return arrayOfNulls(size)
        }
    }

}
