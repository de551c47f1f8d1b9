package com.bralatia.advisor.models

/** An instrument's tags have the same shape as [Tag]. */
typealias Tags = Tag
