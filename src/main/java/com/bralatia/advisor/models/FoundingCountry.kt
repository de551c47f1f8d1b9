/*
 * Holds one country record as Gson reads it from JSON, with each property bound to its capitalised
 * key by @SerializedName so the Kotlin names can differ from the wire names. Values such as VAT
 * percent, risk score and mobile number length stay as strings, so callers must parse them before
 * doing arithmetic.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode cover every property, including the mutable countryIsdCode.
 * Changing that code on an instance already stored in a HashSet or used as a map key therefore
 * leaves it under a stale hash.
 */
data class FoundingCountry (
    @SerializedName("CountryId") val countryId: Int,
    @SerializedName("CountryDesc") val countryDesc: String,
    @SerializedName("CountryIsoText2") val countryIsoText2: String,
    @SerializedName("CountryIsoText3") val countryIsoText3: String,
    @SerializedName("CountryIsoNr") val countryIsoNr: Int,
    @SerializedName("VatPercent") val vatPercent: String,
    @SerializedName("RiskScore") val riskScore: String,
    @SerializedName("CurrencyId") val currencyId: Int,
    @SerializedName("ClientTax") val clientTax: String,
    @SerializedName("SortOrder") val sortOrder: Int,
    @SerializedName("IsFisCountry") val isFisCountry: Boolean,
    @SerializedName("CurrencyLong") val currencyLong: String,
    @SerializedName("TotalCount") val totalCount: Int,
    @SerializedName("QualificationGroupId") val qualificationGroupId: String,
    @SerializedName("CountryIsdCode") var countryIsdCode: String,
    @SerializedName("WebMobileNrFormat") val webMobileNrFormat: String,
    @SerializedName("IosMobileNrFormat") val iosMobileNrFormat: String,
    @SerializedName("MobileNrLength") val mobileNrLength: String,
    @SerializedName("PhoneNrFormat") val phoneNrFormat: String,
    @SerializedName("ActiveFlag") val activeFlag: Boolean,
    @SerializedName("CreateUser") val createUser: Int,
    @SerializedName("CreateUserName") val createUserName: String,
    @SerializedName("UpdateUser") val updateUser: Int,
    @SerializedName("UpdateUserName") val updateUserName: String,
    @SerializedName("CreateTime") val createTime: String,
    @SerializedName("UpdateTime") val updateTime: String,
    @SerializedName("ExtBusinessKey") val extBusinessKey: String
)
