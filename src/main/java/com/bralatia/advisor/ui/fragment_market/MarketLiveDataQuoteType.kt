/*
 * Captures MarketLiveDataModel.QUOTE as a Gson type for generic parsing.
 */
package com.bralatia.advisor.ui.fragment_market

import com.google.gson.reflect.TypeToken
import com.bralatia.advisor.models.MarketLiveDataModel

class MarketLiveDataQuoteType : TypeToken<MarketLiveDataModel.QUOTE>() {
}
