/*
 * Describes a bond coupon method as a Gson-mapped object whose properties are all nullable and
 * start as null, so any key missing from the JSON stays null. Only seven of its twelve properties
 * go through a Parcel: the id, description, basis, code, flag, creator id and creation time. The
 * five Any?-typed properties are neither written nor read, so they are null in any copy rebuilt by
 * CREATOR.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BondCouponMethod : Parcelable {
    /**
     * Expose only matters when the Gson instance is built to exclude fields without it, and every
     * property here carries it.
     */
    @Expose
    @SerializedName("CouponMethodId")
    var couponMethodId: Int? = null

    @Expose
    @SerializedName("MethodDesc")
    var methodDesc: String? = null

    @Expose
    @SerializedName("WctBasis")
    var wctBasis: Int? = null

    @Expose
    @SerializedName("FisCode")
    var fisCode: String? = null

    @Expose
    @SerializedName("ActiveFlag")
    var activeFlag: Boolean? = null

    @Expose
    @SerializedName("CreateUser")
    var createUser: Int? = null

    @Expose
    @SerializedName("CreateUserName")
    var createUserName: Any? = null

    @Expose
    @SerializedName("UpdateUserName")
    var updateUserName: Any? = null

    @Expose
    @SerializedName("CreateTime")
    var createTime: String? = null

    @Expose
    @SerializedName("UpdateTime")
    var updateTime: Any? = null

    @Expose
    @SerializedName("ExtBusinessKey")
    var extBusinessKey: Any? = null

    @Expose
    @SerializedName("UpdateUser")
    var updateUser: Any? = null

    constructor()

    constructor(parcel: Parcel) : this() {
        // writeValue writes a type tag before each value, so a null Int reads back as null and the
        // safe cast keeps it null. These reads must stay in the same order as the writes in
        // writeToParcel.
        couponMethodId = parcel.readValue(Int::class.java.classLoader) as? Int
        methodDesc = parcel.readString()
        wctBasis = parcel.readValue(Int::class.java.classLoader) as? Int
        fisCode = parcel.readString()
        activeFlag = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        createUser = parcel.readValue(Int::class.java.classLoader) as? Int
        createTime = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(couponMethodId)
        parcel.writeString(methodDesc)
        parcel.writeValue(wctBasis)
        parcel.writeString(fisCode)
        parcel.writeValue(activeFlag)
        parcel.writeValue(createUser)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BondCouponMethod> {
        override fun createFromParcel(parcel: Parcel) : BondCouponMethod {
            return BondCouponMethod(parcel)
        }

        override fun newArray(size: Int): Array<BondCouponMethod?> {
            return arrayOfNulls(size)
        }
    }
}
