/*
 * Holds an optional list of trends and an optional list of estimates from a Gson payload, and
 * carries both through Android Parcels. Each list is written as a presence flag (0 for null, 1
 * otherwise). A present list is followed by its size and then each element's own parcel data.
 * createFromParcel reads the two blocks back in the same order, so a null list and an empty list
 * stay distinct. For example, null trends and two estimates are written as the ints 0, 1 and 2,
 * followed by the two estimate records.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class InstrumentOpinionDataItem(
        @field:SerializedName("Trends") val trendsDataList: ArrayList<TrendsData>? = null,
        @field:SerializedName("Estimates") val estimatesDataList: ArrayList<EstimatesData>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (trendsDataList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size must come before the elements, because the reader uses it to know how many
            // element records follow.
            dest.writeInt(trendsDataList.size)
            // Elements are written directly with no class marker. The reader must therefore know
            // the element type and build each element with that type's creator.
            trendsDataList.forEach { trendsData ->
                trendsData.writeToParcel(dest, flags)
            }
        }

        if (estimatesDataList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(estimatesDataList.size)
            estimatesDataList.forEach { estimatesData ->
                estimatesData.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InstrumentOpinionDataItem> {
        override fun createFromParcel(parcel: Parcel): InstrumentOpinionDataItem {
            var gotTrendsList: ArrayList<TrendsData>? = null
            val listTrendsExist: Int = parcel.readInt()
            // Any nonzero flag counts as present. A zero flag means no size or elements follow for
            // this list.
            if (listTrendsExist != 0) {
                //Parcel contains List of TrendsData
                val size: Int = parcel.readInt()
                // Presizing the list to the parcelled count avoids regrowth while adding elements.
                gotTrendsList = ArrayList(size)
                for (i in 0 until size) {
                    gotTrendsList.add(TrendsData.CREATOR.createFromParcel(parcel))
                }
            }

            var gotEstimateList: ArrayList<EstimatesData>? = null
            // This flag is read only after every trends element has been consumed, because the
            // estimates block follows the trends bytes in the parcel.
            val listEstimatesExist: Int = parcel.readInt()
            if (listEstimatesExist != 0) {
                val size: Int = parcel.readInt()
                gotEstimateList = ArrayList(size)
                for (i in 0 until size) {
                    gotEstimateList.add(creatorOf<EstimatesData>().createFromParcel(parcel))
                }
            }
            // Each list comes back as null only when its flag was 0; otherwise it is a new list,
            // possibly empty.
            return InstrumentOpinionDataItem(gotTrendsList, gotEstimateList)
        }

        override fun newArray(size: Int): Array<InstrumentOpinionDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
