/*
 * Holds one instrument record that Gson maps from the JSON keys named in each @SerializedName, and
 * lets it pass between Android components as a Parcelable. Gson fills the backing fields directly,
 * so some String and Double getters turn a missing value into an empty string or 0.0 when read.
 * The secondary constructor rebuilds an instance by reading a parcel in a fixed field order. The
 * CREATOR companion is what Android calls to run that constructor. Only the typed fields and tags
 * are read from a parcel; the Any?-typed fields and instrumentInvestmentReasons stay null there.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets Gson create an instance before it sets fields, and the parcel
 * constructor delegates to it, so every field starts as null before the reads.
 */
class InstrumentData() : Parcelable {

    @SerializedName("InstrumentId")
    @Expose
    var instrumentId: Int? = null

    /**
     * Gson sets the backing field, so a response without InstrumentName leaves it null and the
     * getter then returns an empty string; reading this property never yields null.
     */
    @SerializedName("InstrumentName")
    @Expose
    var instrumentName: String? = null
        get() = field ?: ""

    /**
     * Same null-to-empty getter as instrumentName, so an ISIN absent from the response reads as an
     * empty string.
     */
    @SerializedName("IsinNr")
    @Expose
    var isinNr: String? = null
        get() = field ?: ""

    @SerializedName("QuoteShort")
    @Expose
    var quoteShort: String? = null
        get() = field ?: ""

    @SerializedName("InstrumentTypeId")
    @Expose
    var instrumentTypeId: Int? = null

    @SerializedName("ExchangeId")
    @Expose
    var exchangeId: Int? = null

    @SerializedName("CurrencyId")
    @Expose
    var currencyId: Int? = null

    @SerializedName("CountryId")
    @Expose
    var countryId: Int? = null

    @SerializedName("ReturnYTD")
    @Expose
    var returnYTD: Double? = null

    @SerializedName("ReturnLastMonth")
    @Expose
    var returnLastMonth: Double? = null

    @SerializedName("ReturnOneYear")
    @Expose
    var returnOneYear: Double? = null

    @SerializedName("ReturnThreeYears")
    @Expose
    var returnThreeYears: Double? = null

    @SerializedName("RetunFiveYears")
    @Expose
    var retunFiveYears: Double? = null

    @SerializedName("FiftyTwoWeekHigh")
    @Expose
    var fiftyTwoWeekHigh: Double? = null

    @SerializedName("FiftyTwoWeekLow")
    @Expose
    var fiftyTwoWeekLow: Double? = null

    @SerializedName("PriceRealtime")
    @Expose
    var priceRealtime: Double? = null

    /**
     * Reading returns 0.0 when the stored value is null, so a missing change reads as no change;
     * assigning null is still accepted and is only replaced on read.
     */
    @SerializedName("ChangeRealtime")
    @Expose
    var changeRealtime: Double? = null
        get() = field ?: 0.0

    @SerializedName("ChangePercentRealtime")
    @Expose
    var changePercentRealtime: Double? = null
        get() = field ?: 0.0

    @SerializedName("PreviousClose")
    @Expose
    var previousClose: Double? = null

    @SerializedName("OpenPrice")
    @Expose
    var openPrice: Int? = null

    @SerializedName("LastTrade")
    @Expose
    var lastTrade: String? = null

    @SerializedName("IsMarketOpen")
    @Expose
    var isMarketOpen: Boolean? = null

    @SerializedName("HasEquitiesOnly")
    @Expose
    var hasEquitiesOnly: Boolean? = null

    @SerializedName("TotalCount")
    @Expose
    var totalCount: Int? = null

    @SerializedName("CurrencyShort")
    @Expose
    var currencyShort: String? = null

    @SerializedName("CurrencyDecimals")
    @Expose
    var currencyDecimals: Int? = null

    @SerializedName("InstrumentTypeDesc")
    @Expose
    var instrumentTypeDesc: String? = null
        get() = field ?: ""

    @SerializedName("InstrumentTypeLogo")
    @Expose
    var instrumentTypeLogo: String? = null

    @SerializedName("Bid")
    @Expose
    var bid: Double? = null

    /**
     * Fields typed Any? take whatever JSON shape Gson finds under Gson's default object handling,
     * and none of them are read in the parcel constructor.
     */
    @SerializedName("Alpha")
    @Expose
    var alpha: Any? = null

    @SerializedName("Ask")
    @Expose
    var ask: Any? = null

    @SerializedName("Beta")
    @Expose
    var beta: Any? = null

    @SerializedName("CustomAnalystTarget")
    @Expose
    var customAnalystTarget: Any? = null

    @SerializedName("Eps")
    @Expose
    var eps: Any? = null

    @SerializedName("EquityAnalystSummary")
    @Expose
    var equityAnalystSummary: Any? = null

    @SerializedName("ExchangeSungardPrefix")
    @Expose
    var exchangeSungardPrefix: Any? = null

    @SerializedName("ForwardAnnualDividendRate")
    @Expose
    var forwardAnnualDividendRate: Any? = null

    @SerializedName("FromCurrency")
    @Expose
    var fromCurrency: Any? = null

    @SerializedName("FromCurrencyId")
    @Expose
    var fromCurrencyId: Any? = null

    @SerializedName("HistoricalData")
    @Expose
    var historicalData: Any? = null

    @SerializedName("InstrumentInvestmentReasons")
    @Expose
    var instrumentInvestmentReasons: List<Any>? = null

    @SerializedName("MarketCap")
    @Expose
    var marketCap: Any? = null

    @SerializedName("PriceEarning")
    @Expose
    var priceEarning: Any? = null

    @SerializedName("ToCurrency")
    @Expose
    var toCurrency: Any? = null

    @SerializedName("ToCurrencyId")
    @Expose
    var toCurrencyId: Any? = null

    @SerializedName("ValorenNr")
    @Expose
    var valorenNr: Any? = null

    @SerializedName("Volume")
    @Expose
    var volume: Any? = null

    /**
     * Read back with Tag.CREATOR as a typed list, the last entry in the parcel layout.
     */
    @SerializedName("Tags")
    @Expose
    var tags: List<Tag>? = null

    /**
     * Values are consumed in exactly this sequence, with each read taking the next entry, so
     * adding, removing or reordering a line shifts every later field onto the wrong value; the as?
     * casts give null for a null or mismatched entry instead of throwing.
     */
    constructor(parcel: Parcel) : this() {
        instrumentId = parcel.readValue(Int::class.java.classLoader) as? Int
        instrumentName = parcel.readString()
        isinNr = parcel.readString()
        quoteShort = parcel.readString()
        instrumentTypeId = parcel.readValue(Int::class.java.classLoader) as? Int
        exchangeId = parcel.readValue(Int::class.java.classLoader) as? Int
        currencyId = parcel.readValue(Int::class.java.classLoader) as? Int
        countryId = parcel.readValue(Int::class.java.classLoader) as? Int
        returnYTD = parcel.readValue(Double::class.java.classLoader) as? Double
        returnLastMonth = parcel.readValue(Double::class.java.classLoader) as? Double
        returnOneYear = parcel.readValue(Double::class.java.classLoader) as? Double
        returnThreeYears = parcel.readValue(Double::class.java.classLoader) as? Double
        retunFiveYears = parcel.readValue(Double::class.java.classLoader) as? Double
        fiftyTwoWeekHigh = parcel.readValue(Double::class.java.classLoader) as? Double
        fiftyTwoWeekLow = parcel.readValue(Double::class.java.classLoader) as? Double
        priceRealtime = parcel.readValue(Double::class.java.classLoader) as? Double
        changeRealtime = parcel.readValue(Double::class.java.classLoader) as? Double
        changePercentRealtime = parcel.readValue(Double::class.java.classLoader) as? Double
        previousClose = parcel.readValue(Double::class.java.classLoader) as? Double
        openPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        lastTrade = parcel.readString()
        // readValue with as? Boolean keeps a null entry as null rather than false.
        isMarketOpen = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        hasEquitiesOnly = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        totalCount = parcel.readValue(Int::class.java.classLoader) as? Int
        currencyShort = parcel.readString()
        currencyDecimals = parcel.readValue(Int::class.java.classLoader) as? Int
        instrumentTypeDesc = parcel.readString()
        instrumentTypeLogo = parcel.readString()
        bid = parcel.readValue(Double::class.java.classLoader) as? Double
        // createTypedArrayList gives null if the list was stored as null, leaving tags null.
        tags = parcel.createTypedArrayList(Tag.CREATOR)
    }

    /**
     * 0 means the flattened content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field Android looks up to
     * unparcel this class, for example when reading it back from an Intent extra.
     */
    companion object CREATOR : Parcelable.Creator<InstrumentData> {
        override fun createFromParcel(parcel: Parcel): InstrumentData {
            return InstrumentData(parcel)
        }

        /**
         * Entries start as null and are filled as Android unparcels each element.
         */
        override fun newArray(size: Int): Array<InstrumentData?> {
            return arrayOfNulls(size)
        }
    }
}
