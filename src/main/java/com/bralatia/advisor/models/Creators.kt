package com.bralatia.advisor.models

import android.os.Parcelable

/** The CREATOR that @Parcelize generates, which Kotlin source cannot name directly. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> creatorOf() =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
