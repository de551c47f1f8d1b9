/*
 * Holds one relation record between a source client and a target client, filled by Gson from JSON
 * whose PascalCase keys the SerializedName annotations map onto Kotlin properties. It has no
 * behaviour of its own beyond the equals, hashCode, toString and copy that a data class generates
 * over every constructor property.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys only through each SerializedName value, so a property can be renamed
 * freely but changing an annotation string stops that key from being read. A class like this, with
 * no no-arg constructor, is normally built by Gson without calling its constructor, so a key
 * absent from the JSON leaves an Int at 0, a Boolean at false and a String at null despite its
 * non-null type. Some flags, such as IsPrimaryContact and CanPlaceOrder, are kept as String while
 * ActiveFlag and IsSrcToTgtRelation are Boolean.
 */
data class FamilyRelations(

    @SerializedName("AccountOpeningClientRelationId")
    val accountOpeningClientRelationId: Int,
    @SerializedName("WkfInstanceId")
    val wkfInstanceId: String,
    @SerializedName("RelId")
    val relId: Int,
    @SerializedName("RelTypeId")
    val relTypeId: Int,
    @SerializedName("TmpSrcClientId")
    val tmpSrcClientId: String,
    @SerializedName("TmpTgtClientId")
    val tmpTgtClientId: String,
    @SerializedName("SrcClientId")
    val srcClientId: Int,
    @SerializedName("TgtClientId")
    val tgtClientId: Int,
    @SerializedName("RelFromDate")
    val relFromDate: String,
    @SerializedName("RelToDate")
    val relToDate: String,
    @SerializedName("RelComment")
    val relComment: String,
    @SerializedName("SignatureTypeId")
    val signatureTypeId: String,
    @SerializedName("OwnershipPercentage")
    val ownershipPercentage: String,
    @SerializedName("IsPrimaryContact")
    val isPrimaryContact: String,
    @SerializedName("CanPlaceOrder")
    val canPlaceOrder: String,
    @SerializedName("SrcClientName")
    val srcClientName: String,
    @SerializedName("TgtClientName")
    val tgtClientName: String,
    @SerializedName("RelationName")
    val relationName: String,
    @SerializedName("SrcUId")
    val srcUId: String,
    @SerializedName("TgtUId")
    val tgtUId: String,
    @SerializedName("SrcToTgtText")
    val srcToTgtText: String,
    @SerializedName("TgtToSrcText")
    val tgtToSrcText: String,
    @SerializedName("IsSrcToTgtRelation")
    val isSrcToTgtRelation: Boolean,
    @SerializedName("SignatureTypeDesc")
    val signatureTypeDesc: String,
    @SerializedName("SrcBirthDate")
    val srcBirthDate: String,
    @SerializedName("TgtBirthDate")
    val tgtBirthDate: String,
    @SerializedName("SrcGenderDesc")
    val srcGenderDesc: String,
    @SerializedName("TgtGenderDesc")
    val tgtGenderDesc: String,
    @SerializedName("SrcNationality")
    val srcNationality: String,
    @SerializedName("TgtNationality")
    val tgtNationality: String,
    @SerializedName("IsBusinessRelation")
    val isBusinessRelation: String,
    @SerializedName("SrcClientTypeId")
    val srcClientTypeId: String,
    @SerializedName("TgtClientTypeId")
    val tgtClientTypeId: String,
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
)
