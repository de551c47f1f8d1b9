/*
 * Bundles an optional ChartData, POFilter and POMessage, which Gson fills from the Data, Filter
 * and Message keys, and passes them through a Parcel. Each part is written as a flag, 0 for null
 * or 1 followed by the part's own parcel data, and createFromParcel reads the flags and parts back
 * in the same order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PortFolioOverviewChartData(

    @SerializedName("Data")
    var mdataList: ChartData?,

    @SerializedName("Filter")
    var filter: POFilter?,

    @SerializedName("Message")
    var message: POMessage?
) : Parcelable, BaseModel {

    override fun toString(): String = Gson().toJson(this)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Despite its name, mdataList holds a single ChartData and not a list, so no size is
            // written.
            if (mdataList == null) writeInt(0) else {
                writeInt(1)
                mdataList!!.writeToParcel(parcel, flags)
            }
            if (filter == null) writeInt(0) else {
                writeInt(1)
                filter!!.writeToParcel(parcel, flags)
            }
            if (message == null) writeInt(0) else {
                writeInt(1)
                message!!.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PortFolioOverviewChartData> {
        override fun createFromParcel(parcel: Parcel): PortFolioOverviewChartData {
            return PortFolioOverviewChartData(
                if (parcel.readInt() == 0) null else ChartData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else POFilter.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else POMessage.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PortFolioOverviewChartData?> {
            return arrayOfNulls(size)
        }
    }
}
