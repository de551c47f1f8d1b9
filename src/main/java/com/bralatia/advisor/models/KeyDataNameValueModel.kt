/*
 * Carries one name and value pair, both nullable, filled by Gson from the JSON keys name and
 * value, and passes it between Android components as a Parcelable.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class KeyDataNameValueModel(@SerializedName("name") val name: String?,
                                 @SerializedName("value") val value: String?) : Parcelable {

    /**
     * Reads name and then value, the order writeToParcel writes them. Neither value is defaulted,
     * so a null stays null.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyDataNameValueModel> = object : Parcelable.Creator<KeyDataNameValueModel> {
            override fun createFromParcel(source: Parcel): KeyDataNameValueModel = KeyDataNameValueModel(source)
            override fun newArray(size: Int): Array<KeyDataNameValueModel?> = arrayOfNulls(size)
        }
    }
}
