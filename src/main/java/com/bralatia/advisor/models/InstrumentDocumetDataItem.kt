/*
 * Holds one instrument document record that Gson fills from JSON keys such as "DocumentTitle", and
 * that can be passed between Android components through a Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in exactly the same order. Nullable Int, Boolean and nested
 * fields are preceded by a 0/1 presence flag. Strings go in without a flag, because
 * Parcel.writeString accepts null and readString returns it. toString renders the record as JSON.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class InstrumentDocumetDataItem (

		@SerializedName("DocumentType")
	val documentType : DocumentTypeData? = null,
		@SerializedName("ValidityCountry")
	val validityCountry : ValidityCountryData? = null,
		@SerializedName("DocumentLanguage")
	val documentLanguage : DocumentLanguageData? = null,
		@SerializedName("ActiveFlag")
	val activeFlag : Boolean? = null,
		@SerializedName("CreateUser")
	val createUser : Int? = null,
		@SerializedName("CreateUserName")
	val createUserName : String? = null,
		@SerializedName("CreateTime")
	val createTime : String? = null,
		@SerializedName("RecordId")
	val recordId : Int? = null,
		@SerializedName("DocumentId")
	val documentId : Int? = null,
		@SerializedName("DocumentTypeId")
	val documentTypeId : Int? = null,
		@SerializedName("DocumentTitle")
	val documentTitle : String? = null,
		@SerializedName("FundinfoUpdatedDate")
	val fundinfoUpdatedDate : String? = null,
		@SerializedName("DocumentCountryId")
	val documentCountryId : Int? = null,
		@SerializedName("DocumentLanguageId")
	val documentLanguageId : Int? = null,
		@SerializedName("DocumentUrl")
	val documentUrl : String? = null,
		@SerializedName("DocumentUpdateDate")
	val documentUpdateDate : String? = null
) : Parcelable, BaseModel {
	/**
	 * Reads the fields back in the order writeToParcel wrote them. For a flagged field, a leading
	 * int of 0 yields null and skips the value, and any other int means the value follows. Nested
	 * objects are rebuilt by their own createFromParcel.
	 */
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else DocumentTypeData.createFromParcel(parcel),
		if (parcel.readInt() == 0) null else ValidityCountryData.createFromParcel(parcel),
		if (parcel.readInt() == 0) null else DocumentLanguageData.createFromParcel(parcel),
		if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	/**
	 * A new Gson instance is created on every call, so the output is the JSON form of all fields
	 * instead of the data class default format.
	 */
	override fun toString():String = Gson().toJson(this)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply {
			 // The nested type writes its own fields after flag 1, and the constructor reads this
			 // flag before delegating to that type's creator.
			 if (documentType == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				documentType.writeToParcel(this,flags) 			}

			 if (validityCountry == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				validityCountry.writeToParcel(this,flags) 			}

			 if (documentLanguage == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				documentLanguage.writeToParcel(this,flags) 			}

			 // The Boolean takes two ints: true writes 1,1, false writes 1,0 and null writes only
			 // 0.
			 if (activeFlag == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
				writeInt (if (activeFlag) 1 else 0)	 			}

			 // Int fields follow the same pattern, so a createUser of 42 writes 1 then 42.
			 if (createUser == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				writeInt(createUser) 			}

			// Any new field must be added at the same position here and in the Parcel constructor,
			// or every later read gets shifted.
			writeString(createUserName)
			writeString(createTime)

			 if (recordId == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				writeInt(recordId) 			}

			 if (documentId == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				writeInt(documentId) 			}

			 if (documentTypeId == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				writeInt(documentTypeId) 			}

			writeString(documentTitle)
			writeString(fundinfoUpdatedDate)

			 if (documentCountryId == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				writeInt(documentCountryId) 			}

			 if (documentLanguageId == null) {
				writeInt(0)
			 		} else {
				writeInt(1)
 				writeInt(documentLanguageId) 			}

			writeString(documentUrl)
			writeString(documentUpdateDate)
		}
	}

	/**
	 * 0 says the parcelled contents hold no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android looks up this CREATOR to rebuild instances. newArray returns an array of the given
	 * size filled with nulls.
	 */
	companion object CREATOR : Parcelable.Creator<InstrumentDocumetDataItem> {
		override fun createFromParcel(parcel: Parcel): InstrumentDocumetDataItem {
			return InstrumentDocumetDataItem(parcel)
		}

		override fun newArray(size: Int): Array<InstrumentDocumetDataItem?> {
			return arrayOfNulls(size)
		}
	}
}
