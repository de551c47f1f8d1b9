/*
 * Holds one coupon type record, read from JSON by Gson under the annotated keys, and lets it
 * travel between Android components as a Parcelable. writeToParcel writes the eleven fields in
 * declaration order, and the Parcel constructor reads them back in that same order, so both lists
 * must change together.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BondCouponType (
    @SerializedName("RecordId")
    val recordId: Int,
    @SerializedName("CouponTypeId")
    val couponTypeId: Int,
    @SerializedName("CouponTypeCode")
    val couponTypeCode: String,
    @SerializedName("CouponTypeDesc")
    val couponTypeDesc: String,
    @SerializedName("ActiveFlag")
    val activeFlag: Boolean,
    @SerializedName("CreateUser")
    val createUser: Int,
    @SerializedName("CreateUserName")
    val createUserName: String,
    @SerializedName("UpdateUserName")
    val updateUserName: String,
    @SerializedName("CreateTime")
    val createTime: String,
    @SerializedName("UpdateTime")
    val updateTime: String,
    @SerializedName("ExtBusinessKey")
    val extBusinessKey: String
) : Parcelable {
    /**
     * Rebuilds an instance from a parcel. The code and description strings are asserted non-null,
     * while the later strings become empty when the parcel holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(recordId)
        parcel.writeInt(couponTypeId)
        parcel.writeString(couponTypeCode)
        parcel.writeString(couponTypeDesc)
        // The flag is stored as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (activeFlag) 1 else 0)
        parcel.writeInt(createUser)
        parcel.writeString(createUserName)
        parcel.writeString(updateUserName)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(extBusinessKey)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BondCouponType> {
        override fun createFromParcel(parcel: Parcel): BondCouponType {
            return BondCouponType(parcel)
        }

        override fun newArray(size: Int): Array<BondCouponType?> {
            return arrayOfNulls(size)
        }
    }
}
