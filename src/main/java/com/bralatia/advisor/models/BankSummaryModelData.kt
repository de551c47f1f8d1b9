/*
 * A recursive financial summary record that Gson fills from JSON keys and that Android passes
 * between components as a Parcelable. Each record holds three lists of nested records of the same
 * type, so one value can carry a whole tree of account, portfolio and summary entries.
 * writeToParcel and createFromParcel must use one shared layout: the three lists (a count, then a
 * 0/1 presence flag and a nested record per entry), then six strings, then six nullable numbers,
 * each as a flag plus a value. toString renders the tree as JSON.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class BankSummaryModelData(
    @SerializedName("AccountSummary") var accountSummary: ArrayList<BankSummaryModelData?>,
    @SerializedName("PortfolioSummary") var portfolioSummary: ArrayList<BankSummaryModelData?>,
    @SerializedName("Summary") var summary: ArrayList<BankSummaryModelData?>,
    @SerializedName("Name") var bankSummaryName: String?,
    @SerializedName("Level1DisplayName") var bankSummaryLevel1DisplayName: String?,
    @SerializedName("PortfolioName") var portfolioName: String?,
    @SerializedName("PortfolioNr") var portfolioNr: String?,
    @SerializedName("BankName") var bankName: String?,
    @SerializedName("BookingCenterCountry") var bookingCenterCountry: String?,
    @SerializedName("ValuationValue") var bankSummaryValuationValue: Int?,
    @SerializedName("PortfolioId") var portfolioId: Int?,
    @SerializedName("PortfolioTotalValue") var portfolioTotalValue: Int?,
    @SerializedName("ValuePercent") var bankSummaryValuePercent: Double?,
    @SerializedName("PortfolioTotalPercent") var portfolioTotalPercent: Double?,
    @SerializedName("Rank") var bankSummaryRank: Int?
) : Parcelable, BaseModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankSummaryModelData> =
            object : Parcelable.Creator<BankSummaryModelData> {
                // Nested entries are read by calling this same method, which consumes exactly the
                // span the writer's recursive call produced before the next flag.
                override fun createFromParcel(parcel: Parcel): BankSummaryModelData {
                    // Each list is a count followed by entries, each prefixed by a presence flag
                    val accountCount = parcel.readInt()
                    // The capacity comes straight from the parcel, so a negative count makes the
                    // ArrayList constructor throw.
                    val tmpAccountSummary = ArrayList<BankSummaryModelData?>(accountCount)
                    repeat(accountCount) {
                        // A flag of 0 stores null and reads nothing more, so null slots keep their
                        // positions, e.g. flags 1, 0, 1 give [record, null, record].
                        tmpAccountSummary.add(if (parcel.readInt() == 0) null else createFromParcel(parcel))
                    }
                    val portfolioCount = parcel.readInt()
                    val tmpPortfolioSummary = ArrayList<BankSummaryModelData?>(portfolioCount)
                    repeat(portfolioCount) {
                        tmpPortfolioSummary.add(if (parcel.readInt() == 0) null else createFromParcel(parcel))
                    }
                    val summaryCount = parcel.readInt()
                    val tmpSummary = ArrayList<BankSummaryModelData?>(summaryCount)
                    repeat(summaryCount) {
                        tmpSummary.add(if (parcel.readInt() == 0) null else createFromParcel(parcel))
                    }
                    // Kotlin evaluates arguments in the order they are written at the call site,
                    // so these named arguments must stay in the write order.
                    return BankSummaryModelData(
                        accountSummary = tmpAccountSummary,
                        portfolioSummary = tmpPortfolioSummary,
                        summary = tmpSummary,
                        bankSummaryName = parcel.readString(),
                        bankSummaryLevel1DisplayName = parcel.readString(),
                        portfolioName = parcel.readString(),
                        portfolioNr = parcel.readString(),
                        bankName = parcel.readString(),
                        bookingCenterCountry = parcel.readString(),
                        bankSummaryValuationValue = if (parcel.readInt() == 0) null else parcel.readInt(),
                        portfolioId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        portfolioTotalValue = if (parcel.readInt() == 0) null else parcel.readInt(),
                        bankSummaryValuePercent = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        portfolioTotalPercent = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        bankSummaryRank = if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                // Android uses this to build typed arrays when unparcelling arrays of this type.
                override fun newArray(size: Int): Array<BankSummaryModelData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun toString(): String {
        // A new Gson is built on each call, and it walks every nested list using the
        // @SerializedName keys.
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many flagged entries follow.
        parcel.writeInt(accountSummary.size)
        for (item in accountSummary) {
            if (item == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                // The nested record writes its whole subtree here before the loop moves on to the
                // next entry.
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(portfolioSummary.size)
        for (item in portfolioSummary) {
            if (item == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(summary.size)
        for (item in summary) {
            if (item == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                item.writeToParcel(parcel, flags)
            }
        }

        // writeString encodes null by itself, so the strings need no presence flag.
        parcel.writeString(bankSummaryName)
        parcel.writeString(bankSummaryLevel1DisplayName)
        parcel.writeString(portfolioName)
        parcel.writeString(portfolioNr)
        parcel.writeString(bankName)
        parcel.writeString(bookingCenterCountry)
        // A primitive int cannot hold null, so a 0 or 1 flag precedes the value and tells the
        // reader whether to read it.
        if (bankSummaryValuationValue == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(bankSummaryValuationValue!!)
        }
        if (portfolioId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(portfolioId!!)
        }
        if (portfolioTotalValue == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(portfolioTotalValue!!)
        }
        // The percentages go out as doubles and must be read back with readDouble, not readInt.
        if (bankSummaryValuePercent == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(bankSummaryValuePercent!!)
        }
        if (portfolioTotalPercent == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(portfolioTotalPercent!!)
        }
        if (bankSummaryRank == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(bankSummaryRank!!)
        }
    }
}
