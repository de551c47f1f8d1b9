/*
 * Holds one recommendation record whose JSON keys are mapped by Gson through the SerializedName
 * annotations, and flattens it into an Android Parcel so it can move between components.
 * writeToParcel and CREATOR.createFromParcel must use the same field order: description, id,
 * active flag, user, user name, then time.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so an instance can be built with any subset of
 * its fields.
 */
data class RecommendationData(
    @SerializedName("RecommendationDesc")
    val recommendationDesc: String? = null,
    @SerializedName("RecommendationId")
    val recommendationId: Int? = null,
    @SerializedName("ActiveFlag")
    val activeFlag: Boolean? = null,
    @SerializedName("CreateUser")
    val createUser: Int? = null,
    @SerializedName("CreateUserName")
    val createUserName: String? = null,
    @SerializedName("CreateTime")
    val createTime: String? = null,

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recommendationDesc)
        // For recommendationId = 7 this writes 1 then 7, and for null it writes only 0, so the
        // reader must check that first int before reading a value.
        if (recommendationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recommendationId)
        }
        if (activeFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean goes through writeInt as 1 for true and 0 for false, and the reader
            // turns it back with != 0.
            parcel.writeInt(if (activeFlag) 1 else 0)
        }
        if (createUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createUser)
        }
        parcel.writeString(createUserName)
        parcel.writeString(createTime)
    }

    companion object CREATOR : Parcelable.Creator<RecommendationData> {
        override fun createFromParcel(parcel: Parcel): RecommendationData {
            // Reads run in the exact write order, and each nullable Int or Boolean reads a second
            // int only when its leading flag is non-zero.
            return RecommendationData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RecommendationData?> {
            return arrayOfNulls(size)
        }
    }
}
