/*
 * Gson TypeToken that captures the MarketLiveDataModel.QUOTE type for parsing.
 */
package com.bralatia.advisor.ui.fragment_market

import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.models.MarketLiveDataModel

class QuoteTypeToken internal constructor() : TypeToken<MarketLiveDataModel.QUOTE>()
