/*
 * Holds one node of a tree structure, with up to four levels of order and rule IDs, display names
 * and audit fields, mapped from JSON by Gson through the SerializedName keys. It is also
 * Parcelable so it can travel between Android components. writeToParcel flattens every property in
 * constructor order, and CREATOR rebuilds an instance by reading the same values back in that
 * exact order. The parcel carries no field names or tags, so the write sequence and the read
 * sequence form one shared layout.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * All properties are non-null types, so every level 2 to 4 value, flag and timestamp arrives as a
 * String, while only the node, tree, level 1 and creator IDs are Ints.
 */
data class InstrumentTreeStructure(
    @SerializedName("TreeNodeId")
    var treeNodeId: Int,
    @SerializedName("TreeId")
    var treeId: Int,
    @SerializedName("Lvl1NodeOrder")
    var lvl1NodeOrder: Int,
    @SerializedName("Lvl1TreeRuleId")
    var lvl1TreeRuleId: Int,
    @SerializedName("Lvl2NodeOrder")
    var lvl2NodeOrder: String,
    @SerializedName("Lvl2TreeRuleId")
    var lvl2TreeRuleId: String,
    @SerializedName("Lvl3NodeOrder")
    var lvl3NodeOrder: String,
    @SerializedName("Lvl3TreeRuleId")
    var lvl3TreeRuleId: String,
    @SerializedName("Lvl4NodeOrder")
    var lvl4NodeOrder: String,
    @SerializedName("Lvl4TreeRuleId")
    var lvl4TreeRuleId: String,
    @SerializedName("RuleProcessingPriority")
    var ruleProcessingPriority: String,
    @SerializedName("SortOrder1")
    var sortOrder1: String,
    @SerializedName("SortOrder2")
    var sortOrder2: String,
    @SerializedName("IsLiabilityFlag")
    var isLiabilityFlag: String,
    @SerializedName("ComputeSubTotal")
    var computeSubTotal: String,
    @SerializedName("DisplayOnUi")
    var displayOnUi: String,
    @SerializedName("SaaLevel")
    var saaLevel: String,
    @SerializedName("TreeName")
    var treeName: String,
    @SerializedName("Lvl1TreeRuleDisplayName")
    var lvl1TreeRuleDisplayName: String,
    @SerializedName("Lvl2TreeRuleDisplayName")
    var lvl2TreeRuleDisplayName: String,
    @SerializedName("Lvl3TreeRuleDisplayName")
    var lvl3TreeRuleDisplayName: String,
    @SerializedName("Lvl4TreeRuleDisplayName")
    var lvl4TreeRuleDisplayName: String,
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
):  Parcelable {
    // Returns 0 because every field is an Int, String or Boolean, and none of them is a file
    // descriptor that would need the CONTENTS_FILE_DESCRIPTOR bit.
    override fun describeContents(): Int {
        return 0
    }

    // Each write must stay at the same position as the matching read in createFromParcel. Adding,
    // removing or reordering a line here without the same change there shifts every later value
    // into the wrong property.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(treeNodeId)
        dest.writeInt(treeId)
        dest.writeInt(lvl1NodeOrder)
        dest.writeInt(lvl1TreeRuleId)
        dest.writeString(lvl2NodeOrder)
        dest.writeString(lvl2TreeRuleId)
        dest.writeString(lvl3NodeOrder)
        dest.writeString(lvl3TreeRuleId)
        dest.writeString(lvl4NodeOrder)
        dest.writeString(lvl4TreeRuleId)
        dest.writeString(ruleProcessingPriority)
        dest.writeString(sortOrder1)
        dest.writeString(sortOrder2)
        dest.writeString(isLiabilityFlag)
        dest.writeString(computeSubTotal)
        dest.writeString(displayOnUi)
        dest.writeString(saaLevel)
        dest.writeString(treeName)
        dest.writeString(lvl1TreeRuleDisplayName)
        dest.writeString(lvl2TreeRuleDisplayName)
        dest.writeString(lvl3TreeRuleDisplayName)
        dest.writeString(lvl4TreeRuleDisplayName)
        // Parcel has no plain Boolean writer here, so true is stored as 1 and false as 0.
        // createFromParcel turns any nonzero value back into true.
        dest.writeInt(if (activeFlag) 1 else 0)
        dest.writeInt(createUser)
        dest.writeString(createUserName)
        dest.writeString(updateUserName)
        dest.writeString(createTime)
        dest.writeString(updateTime)
        dest.writeString(extBusinessKey)
    }

    // Naming the companion object CREATOR produces the static CREATOR field that Android looks up
    // when it unparcels this class.
    companion object CREATOR : Parcelable.Creator<InstrumentTreeStructure> {
        /**
         * Reads positionally in the order writeToParcel wrote. Every String is read with !!, so a
         * property that was null when written makes this throw a NullPointerException instead of
         * building the object.
         */
        override fun createFromParcel(parcel: Parcel): InstrumentTreeStructure {
            return InstrumentTreeStructure(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then fills
         * when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<InstrumentTreeStructure?> {
            return arrayOfNulls(size)
        }
    }
}
