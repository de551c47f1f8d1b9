/*
 * Wraps a single LegalEntity that Gson reads from the LegalEntity JSON key.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

data class LegalData(
        @SerializedName("LegalEntity")
        val legalEntity: LegalEntity
)
