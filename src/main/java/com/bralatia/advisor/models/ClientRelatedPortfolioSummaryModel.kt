/*
 * Holds a server response of portfolio summary rows with an optional filter and message, parsed by
 * Gson and passed between Android components as a Parcel. The Gson annotations map the JSON keys
 * Data, Filter and Message onto the three properties. writeToParcel and CREATOR.createFromParcel
 * must read and write the same sequence: the list, then the filter, then the message. Each list
 * element is written and read by ClientRelatedPortfolioSummaryModelData.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ClientRelatedPortfolioSummaryModel(
    @SerializedName("Data") var mClientSummaryModelDataList: ArrayList<ClientRelatedPortfolioSummaryModelData>?,
    @SerializedName("Filter") var filter: PEFilter?,
    @SerializedName("Message") var message: PEMessage?
) : Parcelable, BaseModel {

    /**
     * Serializes the whole object, including nested rows, to JSON with a new Gson instance on each
     * call, so log output uses the same keys as the server payload.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.also { dest ->
            // Each nullable field is preceded by a presence flag (1 = present, 0 = null)
            this@ClientRelatedPortfolioSummaryModel.mClientSummaryModelDataList?.let {
                dest.writeInt(1)
                it.let {
                    // The element count follows the flag so the reader knows how many rows to
                    // rebuild. For example, two rows give 1, 2 and then both rows; an empty list
                    // gives 1, 0 and comes back as an empty list rather than null.
                    dest.writeInt(it.size)
                    it.forEach { data ->
                        data.writeToParcel(dest, flags)
                    }
                }
            } ?: run {
                dest.writeInt(0)
            }
            this@ClientRelatedPortfolioSummaryModel.filter?.let {
                dest.writeInt(1)
                // The reader calls PEFilter.CREATOR at this same position, so that class's own
                // write and read methods must match each other.
                it.writeToParcel(dest, flags)
            } ?: run {
                dest.writeInt(0)
            }
            this@ClientRelatedPortfolioSummaryModel.message?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: run {
                dest.writeInt(0)
            }
        }
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ClientRelatedPortfolioSummaryModel> =
            object : Parcelable.Creator<ClientRelatedPortfolioSummaryModel> {
                override fun createFromParcel(parcel: Parcel): ClientRelatedPortfolioSummaryModel {
                    // If the flag is non-zero, the next int is the row count, and that many rows
                    // are read in order from the same parcel.
                    val thisData = if (parcel.readInt() == 0) null else parcel.let {
                        (0 until it.readInt()).map { _ ->
                            ClientRelatedPortfolioSummaryModelData.CREATOR.createFromParcel(
                                parcel
                            )
                        }
                    }
                    val thisFilter = if (parcel.readInt() == 0) null else PEFilter.CREATOR.createFromParcel(parcel)
                    val thisMessage = if (parcel.readInt() == 0) null else PEMessage.CREATOR.createFromParcel(parcel)
                    // map returns a read-only List, so it is copied into an ArrayList to fit the
                    // declared property type.
                    return ClientRelatedPortfolioSummaryModel(
                        thisData?.let { ArrayList<ClientRelatedPortfolioSummaryModelData>(it) },
                        thisFilter,
                        thisMessage
                    )
                }

                override fun newArray(size: Int): Array<ClientRelatedPortfolioSummaryModel?> {
                    return arrayOfNulls(size)
                }
            }

    }
}
