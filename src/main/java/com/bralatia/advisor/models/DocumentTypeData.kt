/*
 * Holds one document type record parsed from JSON, with each @SerializedName key feeding a
 * nullable field. As a Parcelable, writeToParcel flattens it and CREATOR.createFromParcel rebuilds
 * it, reading the eight values in exactly the order they were written.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class DocumentTypeData(

    @SerializedName("DocumentTypeId")
    val documentTypeId: Int? = null,
    @SerializedName("DocumentDesc")
    val documentDesc: String? = null,
    @SerializedName("DocumentShort")
    val documentShort: String? = null,
    @SerializedName("Logo")
    val logo: String? = null,
    @SerializedName("ActiveFlag")
    val activeFlag: Boolean? = null,
    @SerializedName("CreateUser")
    val createUser: Int? = null,
    @SerializedName("CreateUserName")
    val createUserName: String? = null,
    @SerializedName("CreateTime")
    val createTime: String? = null
) : Parcelable, BaseModel {

  override fun toString(): String {
    return Gson().toJson(this)
  }

  /**
   * documentTypeId, activeFlag and createUser get a presence int first: 0 for null, or else 1 and
   * then the value, with activeFlag written as 1 or 0. The four strings are written directly.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (documentTypeId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(documentTypeId)
    }
    parcel.writeString(documentDesc)
    parcel.writeString(documentShort)
    parcel.writeString(logo)
    if (activeFlag == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (activeFlag) 1 else 0)
    }
    if (createUser == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(createUser)
    }
    parcel.writeString(createUserName)
    parcel.writeString(createTime)
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<DocumentTypeData> {
    override fun createFromParcel(parcel: Parcel): DocumentTypeData {
      // Nullable values are preceded by a presence flag (0 = null)
      return DocumentTypeData(
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readString()
      )
    }

    /**
     * Gives the typed, null-filled array that Parcelable needs when it reads arrays of this class.
     */
    override fun newArray(size: Int): Array<DocumentTypeData?> {
      return arrayOfNulls(size)
    }
  }
}
