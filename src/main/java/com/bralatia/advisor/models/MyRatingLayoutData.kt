/*
 * Plain holder for a logo, rating value and rating title, all nullable strings.
 */
package com.bralatia.advisor.models

data class MyRatingLayoutData(
    var logo: String?,
    var ratingValue: String?,
    var ratingTitle: String?
)
