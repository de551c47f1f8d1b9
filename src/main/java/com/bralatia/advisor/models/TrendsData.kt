/*
 * Holds a trend record whose fields all default to null, so Gson can leave out any of them. To
 * parcel it, each nullable Int, Boolean or nested RecommendationData field is written as a
 * presence int followed by the value only when the field is present. The two strings are written
 * directly. createFromParcel consumes the same sequence in the same order. The nested
 * recommendation delegates to RecommendationData's own writeToParcel and CREATOR, so its layout
 * sits inline within this one.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrendsData(
        @SerializedName("RecordId")
        val recordId: Int? = null,
        @SerializedName("InstrumentId")
        val instrumentId: Int? = null,
        @SerializedName("RecommendationId")
        val recommendationId: Int? = null,
        @SerializedName("Recommendation")
        val recommendation: RecommendationData? = null,
        @SerializedName("CurrentMonth")
        val currentMonth: Int? = null,
        @SerializedName("ActiveFlag")
        val activeFlag: Boolean? = null,
        @SerializedName("CreateUser")
        val createUser: Int? = null,
        @SerializedName("CreateUserName")
        val createUserName: String? = null,
        @SerializedName("CreateTime")
        val createTime: String? = null
) : Parcelable {

    /**
     * For example, recordId = 5 with instrumentId = null writes 1, 5 and then 0, and the reader,
     * on seeing 0, reads no value for instrumentId before moving to the next flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (recordId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recordId)
        }
        if (instrumentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(instrumentId)
        }
        if (recommendationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recommendationId)
        }
        // The recommendation's fields are written inline by its own writeToParcel and must be read
        // back by RecommendationData.CREATOR at this same position, or every later read is
        // shifted.
        if (recommendation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            recommendation.writeToParcel(parcel, flags)
        }
        if (currentMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentMonth)
        }
        // The nullable Boolean takes either one int or two: null writes 0, false writes 1 then 0,
        // and true writes 1 then 1.
        if (activeFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (activeFlag) 1 else 0)
        }
        if (createUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createUser)
        }
        // The strings need no presence flag, because writeString accepts null and the matching
        // readString calls return it as null.
        parcel.writeString(createUserName)
        parcel.writeString(createTime)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TrendsData> {
        // Each nullable field is preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel) = TrendsData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else RecommendationData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        /**
         * Gives Parcel a typed array of the requested size, filled with nulls, for reading arrays
         * of this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<TrendsData>(size)
    }

}
