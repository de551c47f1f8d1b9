/*
 * Pairs an instrument's return figures with its live data; both are nullable and parcelled through
 * @Parcelize.
 */
package com.bralatia.advisor.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarketDataList(
    @SerializedName("InstrumentReturn") var instrumentReturn: InstrumentReturn? = null,
    @SerializedName("LiveData") var liveData: LiveData? = null
) : Parcelable
