/*
 * Sector classification record that Gson fills from JSON and Parcelize can pass between Android
 * components. Each property's @SerializedName gives its PascalCase JSON key, so Kotlin names can
 * change without breaking parsing.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class Sector(
    @SerializedName("SectorClassificationId")
    val sectorClassificationId: Int,
    @SerializedName("SubsectorCode")
    val subsectorCode: @RawValue Any?,
    @SerializedName("SubsectorDesc")
    val subsectorDesc: String,
    @SerializedName("SectorCode")
    val sectorCode: @RawValue Any?,
    @SerializedName("SectorDesc")
    val sectorDesc: String,
    @SerializedName("SupersectorCode")
    val supersectorCode: @RawValue Any?,
    @SerializedName("SupersectorDesc")
    val supersectorDesc: String,
    @SerializedName("IndustryId")
    val industryId: @RawValue Any?,
    @SerializedName("IndustryDesc")
    val industryDesc: String,
    @SerializedName("ActiveFlag")
    val activeFlag: Boolean,
    @SerializedName("CreateUser")
    val createUser: Int,
    @SerializedName("CreateUserName")
    val createUserName: String,
    @SerializedName("UpdateUser")
    val updateUser: String,
    @SerializedName("UpdateUserName")
    val updateUserName: String,
    @SerializedName("CreateTime")
    val createTime: String,
    @SerializedName("UpdateTime")
    val updateTime: String,
    @SerializedName("ExtBusinessKey")
    val extBusinessKey: String
) : Parcelable
