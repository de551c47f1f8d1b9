/*
 * Holds one named parameter record, with its group, value, flags and audit fields, decoded from
 * JSON by Gson through the SerializedName keys. It can also be passed between Android components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must read and write the fields in
 * the same order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("RecordId") var RecordId : Int? = null,
        @SerializedName("ParamGroup") var ParamGroup : String? = null,
        @SerializedName("ParamName") var paramName : String? = null,
        @SerializedName("ParamValue") val paramValue : String? = null,
        @SerializedName("Comment") var Comment : String? = null,
        @SerializedName("IsSecure") var IsSecure : Boolean? = null,
        @SerializedName("ActiveFlag") var ActiveFlag : Boolean? = null,
        @SerializedName("CreateUser") var CreateUser : Int? = null,
        @SerializedName("CreateUserName") var CreateUserName : String? = null,
        @SerializedName("UpdateUser") var UpdateUser : Int? = null,
        @SerializedName("UpdateUserName") var UpdateUserName : String? = null,
        @SerializedName("CreateTime") var CreateTime : String? = null,
        @SerializedName("UpdateTime") var UpdateTime : String? = null
) : Parcelable, BaseModel{

    /**
     * Renders the whole record as JSON under its SerializedName keys, so a log shows the wire form
     * rather than the data-class default.
     */
    override fun toString(): String = Gson().toJson(this)

    /**
     * Returns 0 because the parcel carries only ints and strings, with no file descriptors.
     */
    override fun describeContents() = 0

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is copied to a local because a mutable var cannot be smart-cast after the
        // null check.
        val recordId = RecordId
        if (recordId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recordId)
        }
        // writeString accepts null directly, so strings need no presence flag, but their position
        // in the sequence still matters.
        parcel.writeString(ParamGroup)
        parcel.writeString(paramName)
        parcel.writeString(paramValue)
        parcel.writeString(Comment)
        val isSecure = IsSecure
        if (isSecure == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean goes out as 1 or 0 after its presence flag: true writes 1,1, false
            // writes 1,0, and null writes a single 0.
            parcel.writeInt(if (isSecure) 1 else 0)
        }
        val activeFlag = ActiveFlag
        if (activeFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (activeFlag) 1 else 0)
        }
        val createUser = CreateUser
        if (createUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createUser)
        }
        parcel.writeString(CreateUserName)
        val updateUser = UpdateUser
        if (updateUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(updateUser)
        }
        parcel.writeString(UpdateUserName)
        parcel.writeString(CreateTime)
        parcel.writeString(UpdateTime)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Data> {
            // Reads in exactly the order writeToParcel wrote, passing values positionally to the
            // constructor. A leading 0 yields null and consumes no second int, so adding or
            // reordering a field means changing both methods together.
            override fun createFromParcel(parcel: Parcel) =
                    Data(
                            if(parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                            if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                            if(parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString(),
                            if(parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )

            // Returns an array of nulls with the requested length, for the framework to fill.
            override fun newArray(size: Int) =
                    arrayOfNulls<Data?>(size)
        }
    }
}
