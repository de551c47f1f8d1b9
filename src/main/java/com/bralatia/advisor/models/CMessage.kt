/*
 * Holds a message code, text and source, read from JSON by Gson and made Parcelable by Parcelize.
 */
package com.bralatia.advisor.models

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Модель МЕССАГЕ
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class CMessage(
    @SerializedName("MessageCode")
    var messageCode: Int? = 0,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("MessageSource")
    var messageSource: String? = null
) : Parcelable, BaseModel {
    /**
     * Renders the message as JSON; Gson's defaults leave out a null text or source.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
