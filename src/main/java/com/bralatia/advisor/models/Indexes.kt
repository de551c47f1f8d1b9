/*
 * Holds one instrument record that Gson reads from JSON, with each property bound to a capitalized
 * key by its SerializedName annotation. The record carries identifiers, currency and exchange ids,
 * period returns, realtime prices, market state and descriptive text. Nothing here computes or
 * checks values, and the data class takes its equality, hashing, toString and copy from every
 * listed property.
 */
package com.bralatia.advisor.models

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each JSON key to the exact SerializedName text. Renaming a Kotlin property
 * therefore leaves the mapping as it is, while editing an annotation string, including
 * RetunFiveYears, changes which key fills that field. Several market figures, such as
 * FiftyTwoWeekHigh, Volume, MarketCap and Ask, are typed String, while Bid and the realtime prices
 * are Double, so callers must parse those strings before doing arithmetic with them. Property
 * order also fixes the constructor parameter order and the componentN numbering used in
 * destructuring.
 */
data class Indexes(
    @SerializedName("InstrumentId")
    val instrumentId : Int,
    @SerializedName("InstrumentName")
    val instrumentName : String,
    @SerializedName("IsinNr")
    val isinNr : String,
    @SerializedName("ValorenNr")
    val valorenNr : String,
    @SerializedName("QuoteShort")
    val quoteShort : String,
    @SerializedName("InstrumentTypeId")
    val instrumentTypeId : Int,
    @SerializedName("ExchangeId")
    val exchangeId : Int,
    @SerializedName("CurrencyId")
    val currencyId : Int,
    @SerializedName("FromCurrencyId")
    val fromCurrencyId : String,
    @SerializedName("ToCurrencyId")
    val toCurrencyId : String,
    @SerializedName("CountryId")
    val countryId : Int,
    @SerializedName("ReturnYTD")
    val returnYTD : Double,
    @SerializedName("ReturnLastMonth")
    val returnLastMonth : Double,
    @SerializedName("ReturnOneYear")
    val returnOneYear : Double,
    @SerializedName("ReturnThreeYears")
    val returnThreeYears : Double,
    @SerializedName("RetunFiveYears")
    val retunFiveYears : Double,
    @SerializedName("FiftyTwoWeekHigh")
    val fiftyTwoWeekHigh : String,
    @SerializedName("FiftyTwoWeekLow")
    val fiftyTwoWeekLow : String,
    @SerializedName("PriceRealtime")
    val priceRealtime : Double,
    @SerializedName("ChangeRealtime")
    val changeRealtime : Double,
    @SerializedName("ChangePercentRealtime")
    val changePercentRealtime : Double,
    @SerializedName("PreviousClose")
    val previousClose : Double,
    @SerializedName("OpenPrice")
    val openPrice : Double,
    @SerializedName("LastTrade")
    val lastTrade : String,
    @SerializedName("Volume")
    val volume : String,
    @SerializedName("IsMarketOpen")
    val isMarketOpen : Boolean,
    @SerializedName("HasEquitiesOnly")
    val hasEquitiesOnly : Boolean,
    @SerializedName("TotalCount")
    val totalCount : Int,
    @SerializedName("CurrencyShort")
    val currencyShort : String,
    @SerializedName("CurrencyDecimals")
    val currencyDecimals : Int,
    @SerializedName("InstrumentTypeDesc")
    val instrumentTypeDesc : String,
    @SerializedName("InstrumentTypeLogo")
    val instrumentTypeLogo : String,
    @SerializedName("ExchangeSungardPrefix")
    val exchangeSungardPrefix : String,
    @SerializedName("MarketCap")
    val marketCap : String,
    @SerializedName("CustomAnalystTarget")
    val customAnalystTarget : String,
    @SerializedName("PriceEarning")
    val priceEarning : String,
    @SerializedName("ForwardAnnualDividendRate")
    val forwardAnnualDividendRate : String,
    @SerializedName("Eps")
    val eps : String,
    @SerializedName("Alpha")
    val alpha : String,
    @SerializedName("Beta")
    val beta : String,
    @SerializedName("Bid")
    val bid : Double,
    @SerializedName("Ask")
    val ask : String,
    @SerializedName("FromCurrency")
    val fromCurrency : String,
    @SerializedName("ToCurrency")
    val toCurrency : String,
    @SerializedName("EquityAnalystSummary")
    val equityAnalystSummary : String,
    @SerializedName("InstrumentInvestmentReasons")
    val instrumentInvestmentReasons : String,
    @SerializedName("Tags")
    val tags : String,
    @SerializedName("HistoricalData")
    val historicalData : String
)
