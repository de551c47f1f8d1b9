/*
 * Describes one overview row: an id, two text lines, an icon number and an image source, plus a
 * date assigned after construction. It parcels the five constructor fields in order, with a
 * presence flag before each nullable int, and toString renders the object as JSON through Gson.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import java.util.Date

data class OverViewDetailList(
    var recordId: Int?,
    var rowFirstName: String?,
    var rowSecondName: String?,
    var icon: Int?,
    var imgSource: String?
) : Parcelable, BaseModel {
    /**
     * Declared outside the primary constructor, so data-class equals, hashCode and copy ignore it;
     * Gson still includes it in toString output.
     */
    var xAxisDate: Date? = null

    companion object CREATOR : Parcelable.Creator<OverViewDetailList> {
        override fun createFromParcel(parcel: Parcel): OverViewDetailList {
            // Two flag reads guard the nullable ints: a 0 flag yields null and no value is read.
            return OverViewDetailList(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OverViewDetailList?> {
            return arrayOfNulls(size)
        }
    }

    //Converts object to its Json representation
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = recordId
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(rowFirstName)
        parcel.writeString(rowSecondName)
        val iconValue = icon
        if (iconValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconValue)
        }
        parcel.writeString(imgSource)
    }
}
