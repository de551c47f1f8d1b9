/*
 * Carries a required message, an optional filter and an optional list of breakdown items, which
 * Gson maps through field-level @SerializedName, and moves them through Android parcels. The
 * parcel layout is the message body with no flag, then a flag and body for filter, then a flag, a
 * count and the items for data; createFromParcel must read in exactly that order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InstrumentBreakDown(

    @field:SerializedName("Message")
    val message: Message,

    @field:SerializedName("Filter")
    val filter: Filter? = null,

    @field:SerializedName("Data")
    val data: ArrayList<InstrumentBreakDownDataItem>?
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InstrumentBreakDown> =
            object : Parcelable.Creator<InstrumentBreakDown> {
                override fun createFromParcel(source: Parcel): InstrumentBreakDown {

                    var data: ArrayList<InstrumentBreakDownDataItem>?

                    val message = Message.CREATOR.createFromParcel(source)

                    // Any non-zero flag means a Filter body follows.
                    val hasFilter = source.readInt()
                    val filter = if (hasFilter != 0) {
                        Filter.CREATOR.createFromParcel(source)
                    } else null

                    val hasData = source.readInt()
                    // A 0 flag yields null data with nothing more to read; otherwise a count
                    // follows and that many items are read back to back, each with no per-item
                    // flag.
                    data = if (hasData == 0) null else {
                        data = arrayListOf()
                        val size = source.readInt()
                        for (i in 0 until size) {
                            data.add(InstrumentBreakDownDataItem.CREATOR.createFromParcel(source))
                        }
                        data
                    }

                    return InstrumentBreakDown(message, filter, data)
                }

                override fun newArray(size: Int): Array<InstrumentBreakDown?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstrumentBreakDown) return false
        if (message != other.message) return false
        if (filter != other.filter) return false
        // Compares lists element by element, so a null list and an empty list are not equal.
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written first without a presence flag, since message is non-null and the reader calls
        // Message.CREATOR unconditionally.
        message.writeToParcel(dest, flags)
        // filter is a val, so the null check smart-casts it and no !! is needed.
        if (filter == null) dest.writeInt(0) else {
            dest.writeInt(1)
            filter.writeToParcel(dest, flags)
        }

        // For two items this writes 1, 2 and then both item bodies; an empty list writes 1, 0 and
        // reads back as an empty list, not null.
        if (data == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            data.forEach { v ->
                v.writeToParcel(dest, flags)
            }
        }
    }
}
