/*
 * Holds one summary row: bank and bc identifiers, a portfolio count, quantity and amount totals,
 * and display strings, parsed by Gson and carried through a Parcel. The five numeric fields are
 * written as a flag followed by a value. The six strings are written directly, because
 * Parcel.writeString and readString carry null themselves. CREATOR must read the fields in exactly
 * the order writeToParcel writes them. Otherwise every later field is read from the wrong bytes.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ClientRelatedPortfolioSummaryModelData(
    @SerializedName("BcId") var bcId: Int?,
    @SerializedName("BankId") var bankId: Int?,
    @SerializedName("PortfolioCount") var portfolioCount: Int?,
    @SerializedName("TotalQuantity") var totalQuantity: Double?,
    @SerializedName("TotalAmount") var totalAmount: Double?,
    @SerializedName("BcShort") var bcShort: String?,
    @SerializedName("CurrencyShort") var currencyShort: String?,
    @SerializedName("BcLogo") var bcLogo: String?,
    @SerializedName("BankName") var bankName: String?,
    @SerializedName("BankCountry") var bankCountry: String?,
    @SerializedName("CrmName") var crmName: String?
) : Parcelable, BaseModel {

    /**
     * Produces JSON with the SerializedName keys. This makes it handy for logging a single row.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.also { dest ->
            bcId?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: run {
                dest.writeInt(0)
            }
            bankId?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: run {
                dest.writeInt(0)
            }
            portfolioCount?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: run {
                dest.writeInt(0)
            }
            // The totals use writeDouble, and the reader uses readDouble at the same places.
            // Pairing an int read with a double write would shift the rest of the stream.
            totalQuantity?.let {
                dest.writeInt(1)
                dest.writeDouble(it)
            } ?: run {
                dest.writeInt(0)
            }
            totalAmount?.let {
                dest.writeInt(1)
                dest.writeDouble(it)
            } ?: run {
                dest.writeInt(0)
            }
            // These strings carry no presence flag, since a null string is encoded by writeString
            // itself.
            dest.writeString(bcShort)
            dest.writeString(currencyShort)
            dest.writeString(bcLogo)
            dest.writeString(bankName)
            dest.writeString(bankCountry)
            dest.writeString(crmName)
        }
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ClientRelatedPortfolioSummaryModelData> =
            object : Parcelable.Creator<ClientRelatedPortfolioSummaryModelData> {
                override fun createFromParcel(parcel: Parcel): ClientRelatedPortfolioSummaryModelData {
                    // The second readInt runs only when the flag is non-zero, so a null field uses
                    // one int in the stream and a present field uses two.
                    val thisBcId = if (parcel.readInt() == 0) null else parcel.readInt()
                    val thisBankId = if (parcel.readInt() == 0) null else parcel.readInt()
                    val thisPfCount = if (parcel.readInt() == 0) null else parcel.readInt()
                    val thisTotalQty = if (parcel.readInt() == 0) null else parcel.readDouble()
                    val thisTotalAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                    // Kotlin evaluates arguments from left to right, so the six readString calls
                    // fill bcShort through crmName in the order they were written. Reordering the
                    // constructor parameters would silently swap these values.
                    return ClientRelatedPortfolioSummaryModelData(
                        thisBcId,
                        thisBankId,
                        thisPfCount,
                        thisTotalQty,
                        thisTotalAmount,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ClientRelatedPortfolioSummaryModelData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
