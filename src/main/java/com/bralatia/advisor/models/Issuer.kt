/*
 * Holds one issuer record, filled by Gson from the JSON keys named in the annotations, and passes
 * it between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Issuer(
    @SerializedName("IssuerId")
    var issuerId: Int,
    @SerializedName("IssuerName")
    var issuerName: String,
    @SerializedName("SpIssuerOutlook")
    var spIssuerOutlook: String,
    @SerializedName("MoodyIssuerOutlook")
    var moodyIssuerOutlook: String,
    @SerializedName("IssuerTypeId")
    var issuerTypeId: String,
    @SerializedName("ActiveFlag")
    var activeFlag: Boolean,
    @SerializedName("CreateUser")
    var createUser: Int,
    @SerializedName("CreateUserName")
    var createUserName: String,
    @SerializedName("UpdateUserName")
    var updateUserName: String,
    @SerializedName("CreateTime")
    var createTime: String,
    @SerializedName("UpdateTime")
    var updateTime: String,
    @SerializedName("ExtBusinessKey")
    var extBusinessKey: String
) : Parcelable {

    /**
     * Reads values in the exact order writeToParcel writes them, so a change to one order must be
     * made in the other or the fields shift. A null string read back becomes an empty string, so
     * nullness is lost on the round trip.
     */
    constructor(source: Parcel) : this(
    source.readInt(),
    source.readString().orEmpty(),
    source.readString().orEmpty(),
    source.readString().orEmpty(),
    source.readString().orEmpty(),
    source.readInt() != 0,
    source.readInt(),
    source.readString().orEmpty(),
    source.readString().orEmpty(),
    source.readString().orEmpty(),
    source.readString().orEmpty(),
    source.readString().orEmpty()
)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(issuerId)
        writeString(issuerName)
        writeString(spIssuerOutlook)
        writeString(moodyIssuerOutlook)
        writeString(issuerTypeId)
        // The flag is written as the int 1 or 0 and is read back as true for any nonzero value.
        writeInt((if (activeFlag) 1 else 0))
        writeInt(createUser)
        writeString(createUserName)
        writeString(updateUserName)
        writeString(createTime)
        writeString(updateTime)
        writeString(extBusinessKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Issuer> = object : Parcelable.Creator<Issuer> {
            override fun createFromParcel(source: Parcel): Issuer = Issuer(source)
            override fun newArray(size: Int): Array<Issuer?> = arrayOfNulls(size)
        }
    }
}
