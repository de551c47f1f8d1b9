package com.bralatia.advisor.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One pickable option (activity type, keyword, user, currency, ...), filled by hand from JSON. */
@Parcelize
data class TypeModel(var id: Int? = null, var name: String? = null, var description: String? = null) : Parcelable
