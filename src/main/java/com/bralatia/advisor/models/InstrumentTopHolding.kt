/*
 * Bundles a Message, an optional Filter and an optional list of fund chart items, and parcels them
 * for Android. Message is written first with no flag. Each optional part is written behind a 0/1
 * presence flag, and CREATOR reads everything back in the identical order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstrumentTopHolding(

	@SerializedName("Message")
	val message: Message,

	@SerializedName("Filter")
	val filter: Filter? = null,

	@SerializedName("Data")
	val fundCharts: ArrayList<FundChartsItem>?
)  : Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		message.writeToParcel(out, flags)

		// Optional values are preceded by a 0/1 presence flag
		if (filter == null)
			out.writeInt(0)
		else {
			out.writeInt(1)
			filter.writeToParcel(out, flags)
		}

		if (fundCharts == null)
			out.writeInt(0)
		else {
			out.writeInt(1)
			// The count goes before the elements so the reader knows how many to read. For
			// example, two items are written as 1, 2, item, item.
			out.writeInt(fundCharts.size)
			fundCharts.forEach { elm ->
				elm.writeToParcel(out, flags)
			}
		}
	}

	override fun describeContents() = 0

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<InstrumentTopHolding> = object : Parcelable.Creator<InstrumentTopHolding> {
			override fun createFromParcel(parcel: Parcel): InstrumentTopHolding {
				val message = Message.CREATOR.createFromParcel(parcel)

				// A flag of 0 gives null. Any other value means a Filter follows immediately.
				val filter = if (parcel.readInt() == 0) null else Filter.CREATOR.createFromParcel(parcel)

				var fundCharts : ArrayList<FundChartsItem>? =null
				if(parcel.readInt() !=0) {
					val fundChartSize = parcel.readInt()
					fundCharts = ArrayList(fundChartSize)
					// The range 1..fundChartSize reads exactly fundChartSize items. A size of 0
					// makes the range empty, which yields an empty list rather than null.
					for(i in 1..fundChartSize) {
						fundCharts.add(FundChartsItem.CREATOR.createFromParcel(parcel))
					}
				}

				return InstrumentTopHolding(message, filter, fundCharts)
			}
			override fun newArray(size: Int): Array<InstrumentTopHolding?> = arrayOfNulls(size)
		}
	}
}
