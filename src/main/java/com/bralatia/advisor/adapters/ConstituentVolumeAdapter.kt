/*
 * Makes ConstituentVolumeAdapter another name for ConstituentWinnerAdapter, so both share one
 * class.
 */
package com.bralatia.advisor.adapters

typealias ConstituentVolumeAdapter = ConstituentWinnerAdapter
