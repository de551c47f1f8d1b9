/*
 * Holds one currency record read from JSON by Gson, with each property bound to its PascalCase key
 * through SerializedName so the Kotlin names can differ from the wire names.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/**
 * All twenty-one constructor properties are read-only and take part in the data-class equals,
 * hashCode, copy and toString, so two records with the same values compare equal.
 */
data class CapitalCurrency(
    @SerializedName("CurrencyId") val currencyId: Int,
    @SerializedName("CurrencyShort") val currencyShort: String,
    @SerializedName("CurrencyLong") val currencyLong: String,
    @SerializedName("CurrencyIso") val currencyIso: Int,
    @SerializedName("Decimals") val decimals: Int,
    @SerializedName("ConversionValue") val conversionValue: Double,
    @SerializedName("Risk") val risk: Int,
    @SerializedName("TopFive") val topFive: Int,
    @SerializedName("Country") val country: String,
    @SerializedName("CountryFlag") val countryFlag: String,
    @SerializedName("CcyCents") val ccyCents: String,
    @SerializedName("CcyAlt") val ccyAlt: String,
    @SerializedName("TotalCount") val totalCount: Int,
    @SerializedName("ActiveFlag") val activeFlag: Boolean,
    @SerializedName("CreateUser") val createUser: Int,
    @SerializedName("CreateUserName") val createUserName: String,
    @SerializedName("UpdateUser") val updateUser: Int,
    @SerializedName("UpdateUserName") val updateUserName: String,
    @SerializedName("CreateTime") val createTime: String,
    @SerializedName("UpdateTime") val updateTime: String,
    @SerializedName("ExtBusinessKey") val extBusinessKey: String
)
