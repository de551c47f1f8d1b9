/*
 * Maps a response's Data, Filter and Message keys for Gson, with @Parcelize generating its parcel
 * code.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class InstrumentDataModel(
    @SerializedName("Data")
    var data: InstrumentDetailData? = null,
    @SerializedName("Filter")
    var filter: String? = null,
    @SerializedName("Message")
    var message: Message? = null
): Parcelable
