/*
 * Holds one summary row (display name, valuation, percent, two currency-keyed maps, a color level)
 * plus nested child rows of the same type, read from JSON through Gson field names and passed
 * between Android components as a Parcelable. writeToParcel lays the fields out in a fixed order
 * and createFromParcel reads them back in that same order, recursing into the children. toString
 * renders the whole tree as JSON.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class SummaryDataListFinal(

	@field:SerializedName("Level1DisplayName")
	var level1DisplayName: String? = null,

	@field:SerializedName("ValuationValue")
	var valuationValue: Double? = null,

	@field:SerializedName("ValuePercent")
	var valuePercent: Double? = null,

	@field:SerializedName("currencyShortValue")
	var currencyShortValue: HashMap<String,Double>?= null,

	@field:SerializedName("currencyShortPercentage")
	var currencyShortPercentage: HashMap<String,Double>?= null,

	var colorLevel: Int? = 0,

	var array: ArrayList<SummaryDataListFinal> = ArrayList()

): Parcelable,BaseModel {

	companion object CREATOR : Parcelable.Creator<SummaryDataListFinal> {
		// Each nullable value is preceded by a presence flag (0 = null)
		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(parcel: Parcel): SummaryDataListFinal {
			return SummaryDataListFinal(
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				if (parcel.readInt() == 0) null else run {
					// Each map arrives as a count followed by key/value pairs, so {"USD": 1.5} is
					// read as flag 1, size 1, "USD", 1.5; a null key makes the !! throw.
					val size = parcel.readInt()
					val hashMap: HashMap<String, Double> = HashMap(size)
					repeat(size) {
						val key = parcel.readString()!!
						val value = parcel.readDouble()

						hashMap[key] = value
					}
					hashMap
				},
				if (parcel.readInt() == 0) null else run {
					val size = parcel.readInt()
					val hashMap: HashMap<String, Double> = HashMap(size)
					repeat(size) {
						val key = parcel.readString()!!
						val value = parcel.readDouble()

						hashMap[key] = value
					}
					hashMap
				},
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readInt().let { size ->
					ArrayList<SummaryDataListFinal?>(size).apply {
						repeat(size) {
							// Each child carries its own presence flag and is then rebuilt
							// recursively from the same parcel position.
							add(if (parcel.readInt() == 0) null else CREATOR.createFromParcel(parcel))
						}
					}
				} as ArrayList<SummaryDataListFinal>
			)
		}

		override fun newArray(size: Int): Array<SummaryDataListFinal?> {
			return arrayOfNulls(size)
		}
	}

	override fun toString(): String {

		// Gson also serializes the children in array, so the output covers the whole subtree.
		return Gson().toJson(this)

	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The write order here must match the read order in createFromParcel, otherwise every
		// later field is read from the wrong offset.
		parcel.apply {
			writeString(level1DisplayName)

			if (valuationValue==null){
				writeInt(0)
			}else{
				writeInt(1)
				writeDouble(valuationValue!!)
			}

			if (valuePercent==null){
				writeInt(0)
			}else{
				writeInt(1)
				writeDouble(valuePercent!!)
			}

			if (currencyShortValue==null){
				writeInt(0)
			}else{
				writeInt(1)
				writeInt(currencyShortValue!!.size)
				currencyShortValue!!.forEach {
					writeString(it.key)
					writeDouble(it.value)
				}
			}

			if (currencyShortPercentage==null){
				writeInt(0)
			}else{
				writeInt(1)
				writeInt(currencyShortPercentage!!.size)
				currencyShortPercentage!!.forEach {
					writeString(it.key)
					writeDouble(it.value)
				}
			}

			if (colorLevel==null){
				writeInt(0)
			}else{
				writeInt(1)
				writeInt(colorLevel!!)
			}

			// The reader needs the child count written before the children to know how many to
			// read.
			writeInt(array.size)

			array.forEach {
				if (it==null){
					writeInt(0)
				}else{
					writeInt(1)
					// Children are written inline into this parcel, so nesting depth sets how deep
					// the recursion goes.
					it.writeToParcel(this,flags)
				}


			}

		}
	}

}
