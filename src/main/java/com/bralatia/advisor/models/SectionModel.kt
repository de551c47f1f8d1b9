/*
 * Marker interface: anything implementing SectionModel must also be Android Parcelable.
 */
package com.bralatia.advisor.models

import android.os.Parcelable

interface SectionModel : Parcelable {

}
