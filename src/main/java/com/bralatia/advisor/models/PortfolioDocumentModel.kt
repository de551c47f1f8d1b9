/*
 * Holds a document response with an optional list of PortFolioDocumentData, an optional Filter and
 * an optional Message, named by their JSON keys, and makes it Parcelable. The list is written as
 * one presence flag, then its size, then each element with no per-element null marker. Filter and
 * message each follow as a 0/1 flag plus body, and createFromParcel mirrors that exact order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PortfolioDocumentModel(
    @SerializedName("Data") val data: ArrayList<PortFolioDocumentData>?,
    @SerializedName("Filter") val filter: Filter?,
    @SerializedName("Message") val message: Message?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The size follows the presence flag, so a two-item list writes 1, then 2, then both
            // bodies, while a null list writes only 0.
            parcel.writeInt(data.size)
            data.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (filter == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            filter?.writeToParcel(parcel, flags)
        }
        if (message == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            message?.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PortfolioDocumentModel> {
            override fun createFromParcel(parcel: Parcel): PortfolioDocumentModel {
                // The outer flag is read first. Only when it is not 0 is the next int taken as the
                // size that sizes the ArrayList and bounds the loop.
                return PortfolioDocumentModel(if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<PortFolioDocumentData>(size).apply {
                        repeat(size) {
                            add(creatorOf<PortFolioDocumentData>().createFromParcel(parcel))
                        }
                    }
                },
                    if (parcel.readInt() == 0) null else Filter.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Message.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PortfolioDocumentModel?> {
                return Array(size) { null }
            }
        }
    }
}
