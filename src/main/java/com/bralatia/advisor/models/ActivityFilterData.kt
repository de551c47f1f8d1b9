/*
 * A filter entry that Gson prints as JSON and that can travel in a Parcel. Each nullable
 * non-string field is written as a 0/1 presence flag followed by its value. createFromParcel must
 * read fields in exactly the write order: flag and id, then name, then flag and selected.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

data class ActivityFilterData(
    var id:Int?,
    var name:String?,
    var isSelected:Boolean?
):Parcelable ,BaseModel{

    override fun toString(): String {
        return Gson().toJson(this)
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        parcel.writeString(name)
        if (isSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, id=5, name "x", isSelected=false writes 1, 5, "x", 1, 0.
            parcel.writeInt(if (isSelected!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityFilterData> {
        override fun createFromParcel(parcel: Parcel): ActivityFilterData {
            return ActivityFilterData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ActivityFilterData?> {
            return arrayOfNulls(size)
        }
    }
}
