package com.bralatia.advisor.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Received but not shown anywhere; kept so the enclosing model parcels. */
@Parcelize
class MarketIndexReturns : Parcelable
