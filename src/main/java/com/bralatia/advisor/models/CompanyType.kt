/*
 * Holds one company type record as Gson reads it from JSON. Each property is bound to the
 * PascalCase key named in its @SerializedName annotation, so renaming a Kotlin property leaves the
 * JSON key unchanged.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/**
 * The properties are declared non-null, but Gson fills them by reflection, so a key missing from
 * the JSON can still leave a property null.
 */
data class CompanyType  (
    @SerializedName("CompanyTypeId") val companyTypeId:Int,
    @SerializedName("CompanyShortDesc") val companyShortDesc:String,
    @SerializedName("CompanyTypeDesc") val companyTypeDesc:String,
    @SerializedName("CompanyLongDesc") val companyLongDesc:String,
    @SerializedName("CountryId") val countryId:String,
    @SerializedName("SortOrder") val sortOrder:String,
    @SerializedName("Country") val country:String,
    @SerializedName("CountryDesc") val countryDesc:String,
    @SerializedName("ActiveFlag") val activeFlag:Boolean,
    @SerializedName("CreateUser") val createUser:Int,
    @SerializedName("CreateUserName") val createUserName:String,
    @SerializedName("UpdateUser") val updateUser:String,
    @SerializedName("UpdateUserName") val updateUserName:String,
    @SerializedName("CreateTime") val createTime:String,
    @SerializedName("UpdateTime") val updateTime:String,
    @SerializedName("ExtBusinessKey") val extBusinessKey:String
)
