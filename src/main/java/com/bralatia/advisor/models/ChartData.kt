/*
 * Holds account and portfolio ids with an optional list of yearly PODataList entries, and can be
 * turned into Gson JSON or written to a Parcel. writeToParcel writes the two ids and the list in a
 * fixed order, each behind a presence flag, and CREATOR.createFromParcel reads them back in that
 * same order, so the two must change together.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class ChartData(
    @SerializedName("AccountId")
    var AccountId: Int? = 0,
    @SerializedName("PortfolioId")
    var PortfolioId: Int? = null,
    @SerializedName("YearlyData")
    var yearlyDataList: ArrayList<PODataList?>? = null
) : Parcelable, BaseModel {

    override fun toString(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // AccountId defaults to 0 but can be null; the flag keeps the two apart, for example 7
        // writes 1 then 7, while null writes only 0.
        val accountId = AccountId
        if (accountId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(accountId)
        }
        val portfolioId = PortfolioId
        if (portfolioId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(portfolioId)
        }
        val yearlyDataList = yearlyDataList
        // A null list and an empty list are different in the parcel: null writes 0, empty writes 1
        // then a size of 0, and each reads back as it was written.
        if (yearlyDataList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(yearlyDataList.size)
            for (item in yearlyDataList) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // Written inline without a type marker, so the reader must consume exactly
                    // what PODataList writes here.
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChartData> {
        override fun createFromParcel(parcel: Parcel): ChartData {
            val accountId = if (parcel.readInt() == 0) null else parcel.readInt()
            val portfolioId = if (parcel.readInt() == 0) null else parcel.readInt()
            var yearlyDataList: ArrayList<PODataList?>? = null
            // Any non-zero flag counts as present, which matches the 1 written for a non-null
            // list.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                yearlyDataList = ArrayList(size)
                for (i in 0 until size) {
                    // Each element is read directly by creatorOf<PODataList>(), matching the untyped
                    // inline write above.
                    yearlyDataList.add(if (parcel.readInt() == 0) null else creatorOf<PODataList>().createFromParcel(parcel))
                }
            }
            // Arguments are positional, so they must follow the constructor order AccountId,
            // PortfolioId, yearlyDataList.
            return ChartData(accountId, portfolioId, yearlyDataList)
        }

        override fun newArray(size: Int): Array<ChartData?> {
            return arrayOfNulls(size)
        }
    }
}
