/*
 * Holds a message's code, text, source and type, all defaulted.
 */
package com.bralatia.advisor.models

data class InstrumentBreakDownMessage(val messageCode: Int = 0,
val message: String = "",
val messageSource: String = "",
val messageType: Int = 0)
