/*
 * Data class holding a code, a type, a text and a source, read from JSON by Gson through the
 * serialized names and passed between Android components as a Parcelable.
 */
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Message(
    @field:SerializedName("MessageCode") val messageCode: Int,
    @field:SerializedName("MessageType") val messageType: Int,
    @field:SerializedName("Message") val message: String,
    @field:SerializedName("MessageSource") val messageSource: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order: two ints, then two strings; createFromParcel must
     * read them back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(messageCode)
        writeInt(messageType)
        writeString(message)
        writeString(messageSource)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            // Both strings are asserted non-null on read, so a parcel carrying a null string for
            // either field throws here.
            override fun createFromParcel(source: Parcel): Message = Message(
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
        }
    }
}
