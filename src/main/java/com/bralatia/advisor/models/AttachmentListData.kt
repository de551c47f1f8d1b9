/*
 * Carries a list of Attachment records that Gson reads from the JSON key "Attachment", and writes
 * it into a Parcel as a length prefix followed by each entry. The parcel constructor must read in
 * that same order: the count first, then that many entries.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bralatia.advisor.requestmodels.Attachment

data class AttachmentListData(

    @SerializedName("Attachment")
    val table: ArrayList<Attachment>

) : Parcelable {

    // Entries read back as null are kept in the list, as they were written.
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { len ->
            ArrayList<Attachment?>(len).also {
                // Exactly len entries are read, so a count of 0 gives an empty list and reads
                // nothing more from the parcel.
                for (i in 0 until len) {
                    it.add(parcel.readParcelable(AttachmentListData::class.java.classLoader))
                }
            }
        } as ArrayList<Attachment>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written before the entries so that the reader knows how many follow.
        parcel.writeInt(table.size)
        table.forEach { attachment ->
            parcel.writeParcelable(attachment, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttachmentListData> {
            override fun createFromParcel(parcel: Parcel): AttachmentListData {
                return AttachmentListData(parcel)
            }

            override fun newArray(size: Int): Array<AttachmentListData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
