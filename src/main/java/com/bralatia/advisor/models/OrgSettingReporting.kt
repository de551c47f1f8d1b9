/*
 * Wraps the list under the JSON key Data and parcels it as a count followed by one entry per
 * element, where each entry is a presence flag plus, when present, whatever Data writes for
 * itself.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class OrgSettingReporting(
    @SerializedName("Data") var mdataList: ArrayList<Data?>
) : Parcelable, BaseModel {
    companion object CREATOR : Parcelable.Creator<OrgSettingReporting> {
        override fun createFromParcel(parcel: Parcel): OrgSettingReporting {
            // The leading count sets how many flag-and-entry pairs follow; for a list [a, null]
            // the parcel holds 2, 1, a's fields, 0.
            val size = parcel.readInt()
            val list = ArrayList<Data?>(size)
            for (index in 0 until size) {
                // Each entry is preceded by a flag telling whether it is null
                list.add(if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel))
            }
            return OrgSettingReporting(list)
        }

        override fun newArray(size: Int): Array<OrgSettingReporting?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mdataList.size)
        for (data in mdataList) {
            if (data == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Data's CREATOR must read exactly what this writes, or every later entry shifts.
                data.writeToParcel(parcel, flags)
            }
        }
    }
}
