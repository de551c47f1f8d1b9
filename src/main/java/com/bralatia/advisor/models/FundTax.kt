/*
 * Holds one fund tax record as Gson maps it from JSON keys, and moves it across Android parcels.
 * writeToParcel emits recordId, instrumentId, ukReporting, activeFlag, createUser and createTime
 * in a fixed order, and the init block reads them back in that same order, so a change on one side
 * must be mirrored on the other.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The constructor takes a Parcel and is called from CREATOR.createFromParcel; the property
 * initializers run before the init block because they are declared above it, so the `= null`
 * defaults never overwrite the values read below.
 */
class FundTax protected constructor(`in`: Parcel) : Parcelable {

    @Expose
    @SerializedName("CreateUserName")
    var createUserName: Any? = null

    @Expose
    @SerializedName("Inversis")
    var inversis: Any? = null

    @Expose
    @SerializedName("UpdateTime")
    var updateTime: Any? = null

    @Expose
    @SerializedName("UpdateUser")
    var updateUser: Any? = null

    @Expose
    @SerializedName("Traspaso")
    var traspaso: Any? = null

    @Expose
    @SerializedName("UpdateUserName")
    var updateUserName: Any? = null

    @Expose
    @SerializedName("ExtBusinessKey")
    var extBusinessKey: Any? = null

    @Expose
    @SerializedName("RecordId")
    var recordId: Int? = null

    @Expose
    @SerializedName("InstrumentId")
    var instrumentId: Int? = null

    @Expose
    @SerializedName("UkReporting")
    var ukReporting: Boolean? = null

    @Expose
    @SerializedName("ActiveFlag")
    var activeFlag: Boolean? = null

    @Expose
    @SerializedName("CreateUser")
    var createUser: Int? = null

    @Expose
    @SerializedName("CreateTime")
    var createTime: String? = null

    init {
        // A flag byte of 0 means null with no int after it; any other flag means an int follows,
        // e.g. bytes 1 then 42 give recordId 42.
        recordId = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        instrumentId = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        val tmpUkReporting = `in`.readByte()
        // One byte decodes to three states: 0 is null, 1 is true and any other value is false, so
        // the 2 written for false reads back as false.
        ukReporting = if (tmpUkReporting.toInt() == 0) null else tmpUkReporting.toInt() == 1
        val tmpActiveFlag = `in`.readByte()
        activeFlag = if (tmpActiveFlag.toInt() == 0) null else tmpActiveFlag.toInt() == 1
        createUser = if (`in`.readByte().toInt() == 0) null else `in`.readInt()
        // readString can return null, matching writeString(null) on the writer side.
        createTime = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (recordId == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check.
            dest.writeInt(recordId!!)
        }
        if (instrumentId == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(instrumentId!!)
        }
        // Encodes null as 0, true as 1 and false as 2, the inverse of the decode in init.
        dest.writeByte((if (ukReporting == null) 0 else if (ukReporting!!) 1 else 2).toByte())
        dest.writeByte((if (activeFlag == null) 0 else if (activeFlag!!) 1 else 2).toByte())
        if (createUser == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeInt(createUser!!)
        }
        dest.writeString(createTime)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FundTax> = object : Parcelable.Creator<FundTax> {
            override fun createFromParcel(`in`: Parcel): FundTax {
                return FundTax(`in`)
            }

            override fun newArray(size: Int): Array<FundTax?> {
                return arrayOfNulls(size)
            }
        }
    }
}
