/*
 * Describes one country record as read from JSON and passed between Android components. Gson maps
 * each JSON key named in a SerializedName annotation onto the matching constructor property. The
 * Parcelize plugin generates the Parcelable code from the same primary constructor, so adding or
 * renaming a property changes both the JSON mapping and what goes into a Parcel.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Several values that read as numbers, such as VatPercent, RiskScore and MobileNrLength, are
 * declared as String, so callers must parse them before any arithmetic. Gson can build this class
 * without calling its constructor, so a key missing from the JSON leaves that property at the JVM
 * default, which is null for the String properties.
 */
@Parcelize
data class Country(@SerializedName("CountryId") var countryId: Int,
                   @SerializedName("CountryDesc") var countryDesc: String,
                   @SerializedName("CountryIsoText2") var countryIsoText2: String,
                   @SerializedName("CountryIsoText3") var countryIsoText3: String,
                   @SerializedName("CountryIsoNr") var countryIsoNr: Int,
                   @SerializedName("VatPercent") var vatPercent: String,
                   @SerializedName("RiskScore") var riskScore: String,
                   @SerializedName("CurrencyId") var currencyId: Int,
                   @SerializedName("ClientTax") var clientTax: String,
                   @SerializedName("SortOrder") var sortOrder: Int,
                   @SerializedName("IsFisCountry") var isFisCountry: Boolean,
                   @SerializedName("CurrencyLong") var currencyLong: String,
                   @SerializedName("TotalCount") var totalCount: Int,
                   @SerializedName("QualificationGroupId") var qualificationGroupId: String,
                   @SerializedName("CountryIsdCode") var countryIsdCode: String,
                   @SerializedName("WebMobileNrFormat") var webMobileNrFormat: String,
                   @SerializedName("IosMobileNrFormat") var iosMobileNrFormat: String,
                   @SerializedName("MobileNrLength") var mobileNrLength: String,
                   @SerializedName("PhoneNrFormat") var phoneNrFormat: String,
                   @SerializedName("ActiveFlag") var activeFlag: Boolean,
                   @SerializedName("CreateUser") var createUser: Int,
                   @SerializedName("CreateUserName") var createUserName: String,
                   @SerializedName("UpdateUserName") var updateUserName: String,
                   @SerializedName("CreateTime") var createTime: String,
                   @SerializedName("UpdateTime") var updateTime: String,
                   @SerializedName("ExtBusinessKey") var extBusinessKey: String) : Parcelable
