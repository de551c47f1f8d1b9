/*
 * Describes one left menu entry, built by Gson from JSON or restored from a Parcel, and shown as
 * JSON text by toString. Every field is nullable, and in the parcel each nullable number or flag
 * is preceded by a presence int.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class LeftMenuItems(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("username")
        var userName: String? = null,

        @SerializedName("action")
        var action: Int? = null,

        @SerializedName("isselected")
        var isSeleted: Boolean? = false,

        @SerializedName("icon")
        var iconUrl: String? = null) : Parcelable, BaseModel {

    /**
     * Each presence int is 0 for null, and the value follows only when it is nonzero. For example,
     * action 5 is stored as 1 then 5, while a null action is a lone 0.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt() != 0,
            source.readString()
    )

    override fun describeContents() = 0


    /**
     * Builds a new Gson on each call, so the text uses the annotated JSON key names.
     */
    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(userName)
        if (action == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(action!!)
        }

        if (isSeleted == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt((if (isSeleted == true) 1 else 0))
        }

        writeString(iconUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeftMenuItems> = object : Parcelable.Creator<LeftMenuItems> {
            override fun createFromParcel(source: Parcel): LeftMenuItems = LeftMenuItems(source)
            override fun newArray(size: Int): Array<LeftMenuItems?> = arrayOfNulls(size)
        }
    }

}
