/*
 * Holds one country record read from JSON with PascalCase keys, and Gson's SerializedName
 * annotations map each key onto a camelCase Kotlin property.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys only by the SerializedName strings, so renaming a Kotlin property leaves
 * the JSON mapping unchanged, but editing an annotation string stops that field from being read.
 * As a data class, equality, hashCode, toString and copy cover every constructor property listed
 * here. Gson sets fields without Kotlin's null checks, so a key missing from the JSON can leave a
 * non-null typed property holding null. Related fields differ in type, such as createUser as Int
 * but updateUser as String.
 */
data class CountryData(
    @SerializedName("CountryId")            val countryId               : Int,
    @SerializedName("CountryDesc")          val countryDesc             : String,
    @SerializedName("CountryIsoText2")      val countryIsoText2         : String,
    @SerializedName("CountryIsoText3")      val countryIsoText3         : String,
    @SerializedName("CountryIsoNr")         val countryIsoNr            : Int,
    @SerializedName("VatPercent")           val vatPercent              : Int,
    @SerializedName("RiskScore")            val riskScore               : Int,
    @SerializedName("CurrencyId")           val currencyId              : Int,
    @SerializedName("ClientTax")            val clientTax               : String,
    @SerializedName("SortOrder")            val sortOrder               : Int,
    @SerializedName("IsFisCountry")         val isFisCountry            : Boolean,
    @SerializedName("CurrencyLong")         val currencyLong            : String,
    @SerializedName("TotalCount")           val totalCount              : Int,
    @SerializedName("QualificationGroupId") val qualificationGroupId    : String,
    @SerializedName("CountryIsdCode")       val countryIsdCode          : Int,
    @SerializedName("WebMobileNrFormat")    val webMobileNrFormat       : String,
    @SerializedName("IosMobileNrFormat")    val iosMobileNrFormat       : String,
    @SerializedName("MobileNrLength")       val mobileNrLength          : String,
    @SerializedName("PhoneNrFormat")        val phoneNrFormat           : String,
    @SerializedName("ActiveFlag")           val activeFlag              : Boolean,
    @SerializedName("CreateUser")           val createUser              : Int,
    @SerializedName("CreateUserName")       val createUserName          : String,
    @SerializedName("UpdateUser")           val updateUser              : String,
    @SerializedName("UpdateUserName")       val updateUserName          : String,
    @SerializedName("CreateTime")           val createTime              : String,
    @SerializedName("UpdateTime")           val updateTime              : String,
    @SerializedName("ExtBusinessKey")       val extBusinessKey          : String
)
