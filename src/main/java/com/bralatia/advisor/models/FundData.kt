/*
 * Holds one fund record parsed from JSON by Gson, with each nullable property mapped to a fixed
 * key. Gson fills the fields by reflection after the class's no-argument constructor runs, so any
 * key absent from the JSON leaves its property null. Scalar keys become typed values.
 * DomicileCountry, FundProvider and LegalStructure come from nested JSON objects into their own
 * model types, alongside separate numeric id keys.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FundData {

    @SerializedName("ActiveFlag")
    @Expose
    var activeFlag: Boolean? = null

    @SerializedName("Correlation1y")
    @Expose
    var correlation1y: Double? = null

    @SerializedName("Correlation3y")
    @Expose
    var correlation3y: Double? = null

    @SerializedName("Correlation5y")
    @Expose
    var correlation5y: Double? = null

    /**
     * Kept as the raw JSON string; no date parsing happens in this class.
     */
    @SerializedName("CreateTime")
    @Expose
    var createTime: String? = null

    @SerializedName("CreateUser")
    @Expose
    var createUser: Int? = null

    /**
     * Properties typed Any? accept whatever JSON value arrives. By default Gson yields a String, a
     * Boolean, a Double for every number, a map for an object or a list for an array, so 7 reads
     * back as 7.0.
     */
    @SerializedName("CreateUserName")
    @Expose
    var createUserName: Any? = null

    /**
     * Filled from a nested object under its own key, independently of domicileCountryId, so either
     * one can be null while the other is set.
     */
    @SerializedName("DomicileCountry")
    @Expose
    var domicileCountry: DomicileCountry? = null

    @SerializedName("DomicileCountryId")
    @Expose
    var domicileCountryId: Int? = null

    @SerializedName("ExchangeTradedFund")
    @Expose
    var exchangeTradedFund: Boolean? = null

    @SerializedName("ExtBusinessKey")
    @Expose
    var extBusinessKey: Any? = null

    @SerializedName("FundAdministratorId")
    @Expose
    var fundAdministratorId: Any? = null

    @SerializedName("FundAdvisorId")
    @Expose
    var fundAdvisorId: Any? = null

    @SerializedName("FundAuditorId")
    @Expose
    var fundAuditorId: Any? = null

    @SerializedName("FundCustodianId")
    @Expose
    var fundCustodianId: Any? = null

    @SerializedName("FundId")
    @Expose
    var fundId: Int? = null

    @SerializedName("FundInvestmentObjective")
    @Expose
    var fundInvestmentObjective: String? = null

    @SerializedName("FundInvestmentPolicy")
    @Expose
    var fundInvestmentPolicy: Any? = null

    @SerializedName("FundManager")
    @Expose
    var fundManager: String? = null

    @SerializedName("FundManagerSince")
    @Expose
    var fundManagerSince: Any? = null

    @SerializedName("FundName")
    @Expose
    var fundName: String? = null

    @SerializedName("FundOfFund")
    @Expose
    var fundOfFund: Boolean? = null

    @SerializedName("FundPayingAgentId")
    @Expose
    var fundPayingAgentId: Any? = null

    @SerializedName("FundProvider")
    @Expose
    var fundProvider: FundProvider? = null

    @SerializedName("FundProviderId")
    @Expose
    var fundProviderId: Int? = null

    @SerializedName("FundRepresentativeId")
    @Expose
    var fundRepresentativeId: Any? = null

    @SerializedName("IsHedgeFund")
    @Expose
    var isHedgeFund: Boolean? = null

    @SerializedName("LegalStructure")
    @Expose
    var legalStructure: LegalStructure? = null

    @SerializedName("LegalStructureId")
    @Expose
    var legalStructureId: Int? = null

    /**
     * Typed Double?, so a non-numeric JSON value here makes Gson throw and fails the whole parse
     * rather than just this field.
     */
    @SerializedName("TotalAssets")
    @Expose
    var totalAssets: Double? = null

    @SerializedName("TotalAssetsCurrencyId")
    @Expose
    var totalAssetsCurrencyId: Int? = null

    @SerializedName("TotalAssetsDate")
    @Expose
    var totalAssetsDate: Any? = null

    /**
     * The wire key keeps its underscore while the Kotlin name drops it, which is why the
     * annotation, not the property name, must be edited to follow a key change.
     */
    @SerializedName("TrackingError_1y")
    @Expose
    var trackingError1y: Double? = null

    @SerializedName("TrackingError_3y")
    @Expose
    var trackingError3y: Double? = null

    @SerializedName("TrackingError_5y")
    @Expose
    var trackingError5y: Double? = null

    @SerializedName("UpdateTime")
    @Expose
    var updateTime: Any? = null

    @SerializedName("UpdateUser")
    @Expose
    var updateUser: Any? = null

    @SerializedName("UpdateUserName")
    @Expose
    var updateUserName: Any? = null

}
