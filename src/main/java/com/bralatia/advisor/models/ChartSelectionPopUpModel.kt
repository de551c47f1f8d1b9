/*
 * Holds a chart-selection group (titles, collapse state, optional icon, default flag and optional
 * nested groups of the same type) and moves it through an Android Parcel or Gson JSON text. A
 * Parcel stores no field names, so writeToParcel and the parcel constructor must handle the fields
 * in the same order. Each nullable field is written with a 0/1 presence flag in front of it.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

data class ChartSelectionPopUpModel(
    var groupTitle: String = "",
    var groupSubTitle: String = "",
    var isCollapse: Boolean = false,
    var imgIcon: Int? = 0,
    var default: Boolean? = true,
    var subGroupList: ArrayList<ChartSelectionPopUpModel?>? = null

) : Parcelable, BaseModel {

    override fun toString(): String {

        return Gson().toJson(this)
    }

    /**
     * Each nullable field first uses up its presence int: for imgIcon, 1 then 5 gives 5, while a
     * lone 0 gives null and reads nothing more.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ArrayList<ChartSelectionPopUpModel?>().apply {
            // Reads the element count, then a flag for each element; a set flag recurses through
            // CREATOR, so subgroups nested at any depth are rebuilt.
            repeat(parcel.readInt()) {
                this.add(if (parcel.readInt() == 0) null else CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupTitle)
        parcel.writeString(groupSubTitle)
        // The constructor reads any nonzero int back as true.
        parcel.writeInt(if (isCollapse) 1 else 0)
        if (imgIcon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imgIcon!!)
        }
        if (default == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present default takes two ints, so false is written as 1 then 0.
            parcel.writeInt(if (default!!) 1 else 0)
        }
        if (subGroupList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many flag-and-element
            // pairs follow.
            parcel.writeInt(subGroupList!!.size)
            subGroupList!!.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ChartSelectionPopUpModel -> return false
            groupTitle != other.groupTitle -> return false
            groupSubTitle != other.groupSubTitle -> return false
            isCollapse != other.isCollapse -> return false
            imgIcon != other.imgIcon -> return false
            default != other.default -> return false
            // List equality compares elements in order with their own equals, so nested subgroups
            // are compared all the way down.
            subGroupList != other.subGroupList -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with the 31 multiplier, so equal objects get equal
        // hashes; null optional fields add 0.
        var result = groupTitle.hashCode()
        result = 31 * result + groupSubTitle.hashCode()
        result = 31 * result + (if (isCollapse) 1 else 0)
        result = 31 * result + (imgIcon?.hashCode() ?: 0)
        result = 31 * result + (default?.hashCode() ?: 0)
        result = 31 * result + (subGroupList?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<ChartSelectionPopUpModel> {
        override fun createFromParcel(parcel: Parcel): ChartSelectionPopUpModel {
            return ChartSelectionPopUpModel(parcel)
        }

        override fun newArray(size: Int): Array<ChartSelectionPopUpModel?> {
            return arrayOfNulls(size)
        }
    }
}
