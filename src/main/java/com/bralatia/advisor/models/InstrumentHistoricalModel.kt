/*
 * Wraps a historical-data response: a list of data rows plus an optional filter and message, and
 * makes it parcelable. The list is written as its size followed by each row. The filter and
 * message each sit behind a 0/1 presence flag, and the Parcel constructor reads them back in the
 * same order.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class InstrumentHistoricalModel (

	@SerializedName("Data")
	 var mhistoricalDataList : ArrayList<InstrumentHistoricalModelData>,
	@SerializedName("Filter")
	var filter : PEFilter?,
	@SerializedName("Message")
	var message : PEMessage?
) : Parcelable, BaseModel {
	/**
	 * Reads the count n and then n rows through the row creator. An empty list writes 0 and comes
	 * back as an empty list.
	 */
	constructor(parcel: Parcel) : this(
		arrayListOf<InstrumentHistoricalModelData>().apply {
		    val listSize = parcel.readInt()
		    repeat(listSize) {
			add(InstrumentHistoricalModelData.createFromParcel(parcel))
		    }
		},
		if (parcel.readInt() == 0) null else PEFilter.createFromParcel(parcel),
		if (parcel.readInt() == 0) null else PEMessage.CREATOR.createFromParcel(parcel)
	) {
	}

	override fun toString():String = Gson().toJson(this)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply {
			 writeInt(mhistoricalDataList.size)
			mhistoricalDataList.forEach {
				it.writeToParcel(this,flags)
			}
			// The var properties are copied to locals because Kotlin cannot smart-cast a mutable
			// property after a null check, but it can smart-cast a local val.
			val filter = this@InstrumentHistoricalModel.filter
			 if (filter == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				filter.writeToParcel(this,flags) 			}

			val message = this@InstrumentHistoricalModel.message
			 if (message == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				message.writeToParcel(this,flags) 			}
		}
	}

	/**
	 * 0 means no file descriptors are included.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * This is the creator Android uses to rebuild the model from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<InstrumentHistoricalModel> {
		override fun createFromParcel(parcel: Parcel): InstrumentHistoricalModel {
			return InstrumentHistoricalModel(parcel)
		}

		override fun newArray(size: Int): Array<InstrumentHistoricalModel?> {
			return arrayOfNulls(size)
		}
	}
}
