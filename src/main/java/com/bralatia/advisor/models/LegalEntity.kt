/*
 * Holds one legal-entity record as Gson fills it from JSON. Each property is bound to the
 * PascalCase key in its @SerializedName annotation, so a property can be renamed in Kotlin, but
 * the annotation string must match the payload key exactly.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/**
 * Three ids come with a nested object for the same thing: FoundingCountry, CompanyType and
 * CapitalCurrency. IndustryId pairs with a plain String Industry instead. Dates, times and
 * CompanyListed are kept as raw strings.
 */
data class LegalEntity(
	@SerializedName("RecordId") val recordId: Int,
	@SerializedName("ClientId") val clientId: Int,
	@SerializedName("FoundingDate") val foundingDate: String,
	@SerializedName("FoundingPlace") val foundingPlace: String,
	@SerializedName("FoundingCountryId") val foundingCountryId: Int,
	@SerializedName("IndustryId") val industryId: String,
	@SerializedName("Purpose") val purpose: String,
	@SerializedName("Capital") val capital: Int,
	@SerializedName("CapitalCurrencyId") val capitalCurrencyId: Int,
	@SerializedName("CompanyTypeId") val companyTypeId: Int,
	@SerializedName("VatNr") val vatNr: String,
	@SerializedName("CompanyNr") val companyNr: String,
	@SerializedName("Website") val website: String,
	@SerializedName("CompanyListed") val companyListed: String,
	@SerializedName("ExchangeId") val exchangeId: String,
	@SerializedName("CompanyPurposeId") val companyPurposeId: String,
	@SerializedName("Lei") val lei: String,
	@SerializedName("FoundingCountry") val foundingCountry: FoundingCountry,
	@SerializedName("Industry") val industry: String,
	@SerializedName("CompanyType") val companyType: CompanyType,
	@SerializedName("CapitalCurrency") val capitalCurrency: CapitalCurrency,
	@SerializedName("ActiveFlag") val activeFlag: Boolean,
	@SerializedName("CreateUser") val createUser: Int,
	@SerializedName("CreateUserName") val createUserName: String,
	@SerializedName("UpdateUser") val updateUser: Int,
	@SerializedName("UpdateUserName") val updateUserName: String,
	@SerializedName("CreateTime") val createTime: String,
	@SerializedName("UpdateTime") val updateTime: String,
	@SerializedName("ExtBusinessKey") val extBusinessKey: String
)
