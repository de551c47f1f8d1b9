/*
 * Carries one live quote snapshot between Android components as a Parcelable and prints it as
 * JSON. writeToParcel and CREATOR must walk the six constructor values in one fixed order with
 * matching presence flags. xAxisDate sits outside the constructor, so parceling, equals and
 * hashCode skip it, while the Gson output still includes it.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import java.util.Date

data class OverViewLiveDeta(
	var changePercentRealtime: Double?,

	var changeRealtime: Double?,

	var lastTrade: String?,

	var quoteShort: String?,

	var marketOpen: Boolean?,
	var priceRealtime: Double?
) : Parcelable, BaseModel {
	/**
	 * Not carried through a Parcel, so an instance rebuilt by createFromParcel always has this
	 * null.
	 */
	var xAxisDate:Date?= null

	override fun toString(): String {
		return Gson().toJson(this)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OverViewLiveDeta) return false

		if (changePercentRealtime != other.changePercentRealtime) return false
		if (changeRealtime != other.changeRealtime) return false
		if (lastTrade != other.lastTrade) return false
		if (quoteShort != other.quoteShort) return false
		if (marketOpen != other.marketOpen) return false
		if (priceRealtime != other.priceRealtime) return false
		return true
	}

	override fun hashCode(): Int {
		// Calling hashCode on the nullable Double uses Kotlin's Any?.hashCode, which yields 0 for
		// null, matching the explicit ?: 0 on the following lines.
		var result = changePercentRealtime.hashCode()
		result = 31 * result + changeRealtime.hashCode()
		result = 31 * result + (lastTrade?.hashCode() ?: 0)
		result = 31 * result + (quoteShort?.hashCode() ?: 0)
		result = 31 * result + (marketOpen?.hashCode() ?: 0)
		result = 31 * result + (priceRealtime?.hashCode() ?: 0)
		return result
	}


	// Nullable values are written as a presence flag followed by the value
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Copying each mutable property into a local val lets the compiler smart-cast it to
		// non-null; the strings need no flag because writeString accepts null.
		val changePercentRealtime = this.changePercentRealtime
		if (changePercentRealtime == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeDouble(changePercentRealtime)
		}
		val changeRealtime = this.changeRealtime
		if (changeRealtime == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeDouble(changeRealtime)
		}
		parcel.writeString(this.lastTrade)
		parcel.writeString(this.quoteShort)
		val marketOpen = this.marketOpen
		if (marketOpen == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// Example: marketOpen false writes 1 then 0; the reader sees the flag 1, then 0 != 0
			// gives false.
			parcel.writeInt(if (marketOpen) 1 else 0)
		}
		val priceRealtime = this.priceRealtime
		if (priceRealtime == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeDouble(priceRealtime)
		}
	}

	companion object CREATOR : Parcelable.Creator<OverViewLiveDeta> {
		override fun createFromParcel(parcel: Parcel): OverViewLiveDeta {
			return OverViewLiveDeta(
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else parcel.readDouble()
			)
		}

		override fun newArray(size: Int): Array<OverViewLiveDeta?> {
			return arrayOfNulls(size)
		}
	}
	}
