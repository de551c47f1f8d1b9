/*
 * Wraps one optional Attachment so that Gson can fill it from the JSON key "Attachment" and
 * Android components can pass it as a Parcelable. The parcel constructor reads back exactly what
 * writeToParcel wrote, and CREATOR sends unparcelling to that constructor.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bralatia.advisor.requestmodels.Attachment

data class AttachmentData(

    @SerializedName("Attachment")
    val attachment: Attachment?

) : Parcelable {

    /**
     * Reads the single entry written by writeToParcel, so a null attachment comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AttachmentData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(attachment, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttachmentData> {
            override fun createFromParcel(parcel: Parcel): AttachmentData {
                return AttachmentData(parcel)
            }

            override fun newArray(size: Int): Array<AttachmentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
