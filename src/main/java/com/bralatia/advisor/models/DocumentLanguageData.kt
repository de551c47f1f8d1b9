/*
 * Holds one language record parsed from JSON, where each @SerializedName key fills a nullable
 * field, so a missing key stays null. The record can also pass between Android components as a
 * Parcelable. writeToParcel flattens the fields in declaration order, and CREATOR.createFromParcel
 * rebuilds them by reading in that same order, so the two lists must always change together.
 * Nullable numbers and booleans get a leading flag int, while strings go through writeString,
 * which carries null itself.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class DocumentLanguageData(

    @SerializedName("RecordId")
    val recordId: Int? = null,
    @SerializedName("LanguageId")
    val languageId: Int? = null,
    @SerializedName("LanguageShort")
    val languageShort: String? = null,
    @SerializedName("LanguageLong")
    val languageLong: String? = null,
    @SerializedName("IsPrimaryLanguageOnUi")
    val isPrimaryLanguageOnUi: Boolean? = null,
    @SerializedName("LanguageIso6395")
    val languageIso6395: String? = null,
    @SerializedName("Language2")
    val language2: String? = null,
    @SerializedName("ActiveFlag")
    val activeFlag: Boolean? = null,
    @SerializedName("CreateUser")
    val createUser: Int? = null,
    @SerializedName("CreateUserName")
    val createUserName: String? = null,
    @SerializedName("CreateTime")
    val createTime: String? = null
) : Parcelable, BaseModel {

  /**
   * Renders the record as JSON through a new Gson instance, using the serialized keys such as
   * RecordId rather than the Kotlin property names.
   */
  override fun toString(): String {
    return Gson().toJson(this)
  }

  /**
   * Each nullable Int or Boolean becomes either a single int 0, or an int 1 followed by the value.
   * For example, recordId null and languageId 7 write 0, then 1, 7.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (recordId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(recordId)
    }
    if (languageId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(languageId)
    }
    parcel.writeString(languageShort)
    parcel.writeString(languageLong)
    if (isPrimaryLanguageOnUi == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // Booleans are stored as int 1 or 0 after the presence flag and are read back with != 0.
      parcel.writeInt(if (isPrimaryLanguageOnUi) 1 else 0)
    }
    parcel.writeString(languageIso6395)
    parcel.writeString(language2)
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

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Parcelable looks up this companion by the name CREATOR, and its argument order mirrors
   * writeToParcel field by field.
   */
  companion object CREATOR : Parcelable.Creator<DocumentLanguageData> {
    override fun createFromParcel(parcel: Parcel): DocumentLanguageData {
      // Nullable values are preceded by a presence flag (0 = null)
      return DocumentLanguageData(
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<DocumentLanguageData?> {
      return arrayOfNulls(size)
    }
  }
}
