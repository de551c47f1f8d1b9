/*
 * Maps a nullable "Table" list of Table rows and writes it into a Parcel.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LiquidityData(

	@SerializedName("Table") val table : ArrayList<Table>?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A leading 0/1 flag keeps null apart from empty. An empty list writes 1 and then size 0.
		if (table == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(table.size)
			table.forEach {
				it.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LiquidityData> {
		override fun createFromParcel(parcel: Parcel): LiquidityData {
			// Reads must mirror writeToParcel in order: the flag, then the size, then size Table
			// entries.
			val table = if (parcel.readInt() == 0) {
				null
			} else {
				val size = parcel.readInt()
				ArrayList<Table>(size).apply {
					repeat(size) {
						add(creatorOf<Table>().createFromParcel(parcel))
					}
				}
			}
			return LiquidityData(table)
		}

		override fun newArray(size: Int): Array<LiquidityData?> {
			return arrayOfNulls(size)
		}
	}
}
