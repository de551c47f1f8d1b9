/*
 * Carries a company profile decoded from JSON by Gson and lets it move between Android components
 * as a Parcelable. writeToParcel flattens every field, including the highlight list, into a Parcel
 * in a fixed order. The private Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two must stay in lockstep: the parcel holds no field names, so any mismatch
 * shifts every later value.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys come from the SerializedName annotations, not the Kotlin names; the parameter
 * order here is the positional order the Parcel constructor fills.
 */
data class ProfileData(
    @SerializedName("CompanyName")val companyName: String="",
    @SerializedName("Address2")var address2: String? = "",
    @SerializedName("Incorporated")val incorporated: String,
    @SerializedName("Website")val website: String,
    @SerializedName("InstrumentId")val instrumentId: Int,
    @SerializedName("BusinessSummary")val businessSummary: String,
    @SerializedName("PostalCode")val postalCode: String,
    @SerializedName("CreateUser")val createUser: Int,
    @SerializedName("CreateTime")val createTime: String,
    @SerializedName("Highlights")val highlights: ArrayList<ProfileHighlights>,
    @SerializedName("UpdateUser")val updateUser: String,
    @SerializedName("UpdateUserName")val updateUserName: String,
    @SerializedName("Country")val country: String,
    @SerializedName("UpdateTime")val updateTime: String,
    @SerializedName("ExtBusinessKey")val extBusinessKey: String,
    @SerializedName("NetIncome")val netIncome: Long,
    @SerializedName("Employees")val employees: Double,
    @SerializedName("RecordId")val recordId: Int,
    @SerializedName("Address1")var address1: String? = "",
    @SerializedName("ActiveFlag")val activeFlag: Boolean,
    @SerializedName("CreateUserName")val createUserName: String,
    @SerializedName("CityPc")val cityPc: String,
    @SerializedName("Revenue")val revenue: Long
): Parcelable {
    /**
     * Reads must match writeToParcel field for field, in the same order and type, so adding or
     * moving a field means changing both. A null written to a non-nullable string slot is read
     * back as an empty string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt().let { size ->
            ArrayList<ProfileHighlights>(size).apply {
                // Each entry is rebuilt from the parcel by the ProfileHighlights creator, which
                // must consume exactly what that class's writeToParcel wrote; a count of 0 leaves
                // the list empty.
                for (i in 0 until size) {
                    this.add(creatorOf<ProfileHighlights>().createFromParcel(parcel))
                }
            }
        },
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyName)
        parcel.writeString(address2)
        parcel.writeString(incorporated)
        parcel.writeString(website)
        parcel.writeInt(instrumentId)
        parcel.writeString(businessSummary)
        parcel.writeString(postalCode)
        parcel.writeInt(createUser)
        parcel.writeString(createTime)
        // The count goes before the entries so the reader can size its loop; three highlights
        // write 3 followed by three records.
        parcel.writeInt(highlights.size) // Size likhein
        highlights.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(updateUser)
        parcel.writeString(updateUserName)
        parcel.writeString(country)
        parcel.writeString(updateTime)
        parcel.writeString(extBusinessKey)
        parcel.writeLong(netIncome)
        parcel.writeDouble(employees)
        parcel.writeInt(recordId)
        parcel.writeString(address1)
        // Booleans go as an int; the reader turns 0 into false and any nonzero value into true.
        parcel.writeInt(if (activeFlag) 1 else 0)
        parcel.writeString(createUserName)
        parcel.writeString(cityPc)
        parcel.writeLong(revenue)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static creator field when unparcelling ProfileData.
     */
    companion object CREATOR : Parcelable.Creator<ProfileData> {
        override fun createFromParcel(parcel: Parcel): ProfileData {
            return ProfileData(parcel)
        }

        /**
         * Slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ProfileData?> {
            return arrayOfNulls(size)
        }
    }

}
