/*
 * A Gson-mapped record of one instrument's names, language, ISIN, quote and audit fields, made
 * Parcelable so it can be passed through Android Parcels. writeToParcel writes every constructor
 * field in declaration order, and createFromParcel reads them back by position in that same order.
 * The two methods must therefore change together: adding, removing or reordering a field in one
 * without the other shifts every later read. Strings are written as strings, ints as ints, and the
 * boolean as an int.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InstrumentNameData(
        @field:SerializedName("RecordId") var recordId: Int,
        @field:SerializedName("InstrumentId") var instrumentId: Int,
        @field:SerializedName("ShortName") var shortName: String,
        @field:SerializedName("LongName") var longName: String,
        @field:SerializedName("LanguageId") var languageId: Int,
        @field:SerializedName("OverridenShortName") var overridenShortName: String,
        @field:SerializedName("OverridenLongName") var overridenLongName: String,
        @field:SerializedName("ShortNameTruncated") var shortNameTruncated: String,
        @field:SerializedName("LanguageShort") var languageShort: String,
        @field:SerializedName("InstrumentName") var instrumentName: String,
        @field:SerializedName("IsinNr") var isinNr: String,
        @field:SerializedName("QuoteShort") var quoteShort: String,
        @field:SerializedName("ActiveFlag") var activeFlag: Boolean,
        @field:SerializedName("CreateUser") var createUser: Int,
        @field:SerializedName("CreateUserName") var createUserName: String,
        @field:SerializedName("UpdateUser") var updateUser: String,
        @field:SerializedName("UpdateUserName") var updateUserName: String,
        @field:SerializedName("CreateTime") var createTime: String,
        @field:SerializedName("UpdateTime") var updateTime: String,
        @field:SerializedName("ExtBusinessKey") var extBusinessKey: String
) : Parcelable {

    /**
     * A Parcel carries no field names, only a sequence of values. If the write order and the read
     * order in createFromParcel differ, reads land on the wrong fields or the wrong types. For
     * example, if a new string were written after instrumentId but not read there, languageId
     * would be read from the string's bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(recordId)
        parcel.writeInt(instrumentId)
        parcel.writeString(shortName)
        parcel.writeString(longName)
        parcel.writeInt(languageId)
        parcel.writeString(overridenShortName)
        parcel.writeString(overridenLongName)
        parcel.writeString(shortNameTruncated)
        parcel.writeString(languageShort)
        parcel.writeString(instrumentName)
        parcel.writeString(isinNr)
        parcel.writeString(quoteShort)
        // The boolean is stored as 1 or 0, and createFromParcel turns it back with != 0. Any
        // nonzero int therefore reads as true.
        parcel.writeInt(if (activeFlag) 1 else 0)
        parcel.writeInt(createUser)
        parcel.writeString(createUserName)
        parcel.writeString(updateUser)
        parcel.writeString(updateUserName)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(extBusinessKey)
    }

    /**
     * Zero declares that the parcelled contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that the
     * Android Parcelable mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<InstrumentNameData> {
        override fun createFromParcel(parcel: Parcel): InstrumentNameData {
            // Strings from ShortName through QuoteShort are asserted non-null on read, so a null
            // one makes unparcelling throw. The later strings read back null as an empty string.
            return InstrumentNameData(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "")
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then fills
         * with unparcelled instances.
         */
        override fun newArray(size: Int): Array<InstrumentNameData?> {
            return arrayOfNulls(size)
        }
    }
}
