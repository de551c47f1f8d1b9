/*
 * Carries the detail record of one instrument, filled from JSON whose keys are set by each
 * @SerializedName, and passes it between Android components as a Parcelable. writeToParcel
 * flattens the properties into a Parcel in declaration order. The CREATOR's createFromParcel
 * rebuilds the object by reading the same values back by position in that same order, so any
 * change to one side must be mirrored on the other. Nested model objects go either inline through
 * their own writeToParcel or through writeParcelable, and lists carry a leading count, so the
 * reader knows how many entries to consume.
 */
package com.bralatia.advisor.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InstrumentDetailData(
    @SerializedName("InstrumentId")
    var instrumentId: Int? = null,
    @SerializedName("InstrumentName")
    val instrumentName: String,
    @SerializedName("IsinNr")
    val isinNr: String,
    @SerializedName("ValorenNr")
    val valorenNr: String,
    @SerializedName("QuoteShort")
    val quoteShort: String,
    @SerializedName("InstrumentTypeId")
    val instrumentTypeId: Int? = null,
    @SerializedName("CurrencyId")
    val currencyId: Int? = null,
    @SerializedName("CountryId")
    val countryId: Int? = null,
    @SerializedName("ReturnYTD")
    val returnYTD: Int? = null,
    @SerializedName("ReturnLastMonth")
    val returnLastMonth: Int? = null,
    @SerializedName("ReturnOneYear")
    val returnOneYear: Int? = null,
    @SerializedName("ReturnThreeYears")
    val returnThreeYears: Int? = null,
    @SerializedName("RetunFiveYears")
    val retunFiveYears: Int? = null,
    @SerializedName("SedolNr")
    val sedolNr: String,
    @SerializedName("ExchangeId")
    val exchangeId: Int? = null,
    @SerializedName("WknNr")
    val wknNr: String,
    @SerializedName("FromCurrencyId")
    val fromCurrencyId: Int? = null,
    @SerializedName("ToCurrencyId")
    val toCurrencyId: Int? = null,
    @SerializedName("LastSyncTime")
    val lastSyncTime: String,
    @SerializedName("IsProcessed")
    val isProcessed: Boolean,
    @SerializedName("CusipNr")
    val cusipNr: String,
    @SerializedName("InstrumentSubTypeId")
    val instrumentSubTypeId: Int? = null,
    @SerializedName("SungardType")
    val sungardType: String,
    @SerializedName("IsBooked")
    val isBooked: Boolean,
    @SerializedName("IsRecomended")
    val isRecomended: Boolean,
    @SerializedName("IndexMostPositiveInstrument")
    val indexMostPositiveInstrument: String,
    @SerializedName("IndexMostNegativeInstrument")
    val indexMostNegativeInstrument: String,
    @SerializedName("IndexMostMovingUp")
    val indexMostMovingUp: String,
    @SerializedName("IndexMostMovingDown")
    val indexMostMovingDown: String,
    @SerializedName("cusip_nr")
    val cusip_nr: String,
    @SerializedName("PriceTypeId")
    val priceTypeId: Int? = null,
    @SerializedName("BenchmarkInstrumentName")
    val benchmarkInstrumentName: String,
    @SerializedName("IsMarketOpen")
    val isMarketOpen: Boolean,
    @SerializedName("LoadConstituents")
    val loadConstituents: String,
    @SerializedName("CustodianDesc")
    val custodianDesc: String,
    @SerializedName("UnderlyingIsin")
    val underlyingIsin: String,
    @SerializedName("UnderlyingSymbol")
    val underlyingSymbol: String,
    @SerializedName("ContractSize")
    val contractSize: Double,
    @SerializedName("IsManualIsin")
    val isManualIsin: Boolean,
    @SerializedName("IsNewIsin")
    val isNewIsin: String,
    @SerializedName("ExchangeLong")
    val exchangeLong: String,
    @SerializedName("CurrencyShort")
    val currencyShort: String,
    @SerializedName("CurrencyLong")
    val currencyLong: String,
    @SerializedName("CountryDesc")
    val countryDesc: String,
    @SerializedName("InstrumentTypeDesc")
    val instrumentTypeDesc: String,
    @SerializedName("InstrumentSubTypeDesc")
    val instrumentSubTypeDesc: String,
    @SerializedName("PriceTypeDesc")
    val priceTypeDesc: String,
    @SerializedName("BloombergTicker")
    val bloombergTicker: String,
    @SerializedName("MaturityDate")
    val maturityDate: String,
    @SerializedName("StrikePrice")
    val strikePrice: Double? = null,
    @SerializedName("PutCall")
    val putCall: String,
    @SerializedName("Quantity")
    val quantity: String,
    @SerializedName("PlTotal")
    val plTotal: String,
    @SerializedName("PlMarket")
    val plMarket: String,
    @SerializedName("PlTotalPerc")
    val plTotalPerc: String,
    @SerializedName("PlTotalYTD")
    val plTotalYTD: String,
    @SerializedName("PlTotalPercYTD")
    val plTotalPercYTD: String,
    @SerializedName("PercOfPortfolio")
    val percOfPortfolio: String,
    @SerializedName("CurrentPriceMarketCcy")
    val currentPriceMarketCcy: String,
    @SerializedName("CurrentNetTotalMarketCcy")
    val currentNetTotalMarketCcy: String?,
    @SerializedName("MktCurrencyShort")
    val mktCurrencyShort: String,
    @SerializedName("ClosingDate")
    val closingDate: String,
    @SerializedName("ClosingPrice")
    val closingPrice: String,
    @SerializedName("MinDenom")
    val minDenom: String,
    @SerializedName("MinInvestment")
    val minInvestment: String,
    @SerializedName("FromCurrency")
    val fromCurrency: Any? = null,
    @SerializedName("ToCurrency")
    val toCurrency: Any? = null,
    @SerializedName("Country")
    val country: Country?,
    @SerializedName("Currency")
    val currency: Currency?,
    @SerializedName("InstrumentReturn")
    val instrumentReturn: InstrumentReturn,
    @SerializedName("LiveData")
    val liveData: LiveData,
    @SerializedName("HistoricalData")
    val historicalData: List<String>,
    @SerializedName("InstrumentType")
    val instrumentType: InstrumentType,
    @SerializedName("EquityValuation")
    val equityValuation: EquityValuation?,
    @SerializedName("EquityAnalystSummary")
    val equityAnalystSummary: EquityAnalystSummary?,
    @SerializedName("EquityDividend")
    val equityDividend: EquityDividend?,
    @SerializedName("EquityShareStat")
    val equityShareStat: String,
    @SerializedName("Fund")
    val fund: Any? = null,
    @SerializedName("FundShare")
    val fundShare: Any? = null,
    @SerializedName("FundShareKeyData")
    val fundShareKeyData: String,
    @SerializedName("FundTax")
    val fundTax: FundTax,
    @SerializedName("FundRating")
    val fundRating: String,
    @SerializedName("BondTerm")
    val bondTerm: BondTerm?,
    @SerializedName("BondAnalytic")
    val bondAnalytic: BondAnalytic,
    @SerializedName("InstrumentRating")
    val instrumentRating: InstrumentRating,
    @SerializedName("Exchange")
    val exchange: Exchange?,
    @SerializedName("EquityHighlight")
    val equityHighlight: EquityHighlight,
    @SerializedName("InstrumentInvestmentReasons")
    val instrumentInvestmentReasons: List<String>,
    @SerializedName("Tags")
    val tags: List<Tags>,
    @SerializedName("InstrumentTreeStructure")
    val instrumentTreeStructure: InstrumentTreeStructure,
    @SerializedName("InstrumentProductRisk")
    val instrumentProductRisk: String,
    @SerializedName("Industry")
    val industry: String,
    @SerializedName("Sector")
    val sector: Sector,
    @SerializedName("FundSalesRegistrations")
    val fundSalesRegistrations: List<FundSalesRegistrationData>,
    @SerializedName("InstrumentSubType")
    val instrumentSubType: InstrumentSubType,
    @SerializedName("Issuer")
    val issuer: Issuer,
    @SerializedName("TaxType")
    val taxType: TaxType,
    @SerializedName("InstrumentNameData")
    val instrumentNameData: InstrumentNameData,
    @SerializedName("InstrumentCategory")
    val instrumentCategory: String,
    @SerializedName("MarketIndexReturns")
    val marketIndexReturns: List<MarketIndexReturns>,
    @SerializedName("ActiveFlag")
    val activeFlag: Boolean,
    @SerializedName("CreateUser")
    val createUser: Int? = null,
    @SerializedName("CreateUserName")
    val createUserName: String,
    @SerializedName("UpdateUser")
    val updateUser: Int? = null,
    @SerializedName("UpdateUserName")
    val updateUserName: String,
    @SerializedName("CreateTime")
    val createTime: String,
    @SerializedName("UpdateTime")
    val updateTime: String,
    @SerializedName("PriceRealtime")
    val priceRealtime: Double,
    @SerializedName("ExtBusinessKey")
    val extBusinessKey: String
) : BaseModel, Parcelable {
    // Returns 0, so no bit such as the file-descriptor flag of the Parcelable contract is set for
    // this object's contents.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For a value of 42 the parcel gets 1 then 42; for null it gets only 0. The reader's first
        // argument reads that flag and reads the Int only when the flag is non-zero.
        if (instrumentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // instrumentId is a var, so the compiler cannot smart-cast it after the null check,
            // and the !! yields the Int for writeInt.
            parcel.writeInt(instrumentId!!)
        }
        // Non-null strings are written with no flag, and createFromParcel reads each of them back
        // with readString()!!. A string therefore has to sit at the same position on both sides,
        // or a following Int or Double would be read as string data.
        parcel.writeString(instrumentName)
        parcel.writeString(isinNr)
        parcel.writeString(valorenNr)
        parcel.writeString(quoteShort)
        if (instrumentTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(instrumentTypeId!!)
        }
        if (currencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currencyId!!)
        }
        if (countryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countryId!!)
        }
        // The return fields use the same flag-then-Int pattern; they are Ints here, so any
        // fractional part has already been dropped before writing.
        if (returnYTD == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(returnYTD!!)
        }
        if (returnLastMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(returnLastMonth!!)
        }
        if (returnOneYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(returnOneYear!!)
        }
        if (returnThreeYears == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(returnThreeYears!!)
        }
        if (retunFiveYears == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(retunFiveYears!!)
        }
        parcel.writeString(sedolNr)
        if (exchangeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(exchangeId!!)
        }
        parcel.writeString(wknNr)
        if (fromCurrencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fromCurrencyId!!)
        }
        if (toCurrencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(toCurrencyId!!)
        }
        parcel.writeString(lastSyncTime)
        // Booleans are written as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true, so a 1 read back gives true and a 0 gives false.
        parcel.writeInt(if (isProcessed) 1 else 0)
        parcel.writeString(cusipNr)
        if (instrumentSubTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(instrumentSubTypeId!!)
        }
        parcel.writeString(sungardType)
        parcel.writeInt(if (isBooked) 1 else 0)
        parcel.writeInt(if (isRecomended) 1 else 0)
        parcel.writeString(indexMostPositiveInstrument)
        parcel.writeString(indexMostNegativeInstrument)
        parcel.writeString(indexMostMovingUp)
        parcel.writeString(indexMostMovingDown)
        parcel.writeString(cusip_nr)
        if (priceTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceTypeId!!)
        }
        parcel.writeString(benchmarkInstrumentName)
        parcel.writeInt(if (isMarketOpen) 1 else 0)
        parcel.writeString(loadConstituents)
        parcel.writeString(custodianDesc)
        parcel.writeString(underlyingIsin)
        parcel.writeString(underlyingSymbol)
        // contractSize is a non-null Double, so it is written bare with no presence flag and read
        // back with a plain readDouble.
        parcel.writeDouble(contractSize)
        parcel.writeInt(if (isManualIsin) 1 else 0)
        parcel.writeString(isNewIsin)
        parcel.writeString(exchangeLong)
        parcel.writeString(currencyShort)
        parcel.writeString(currencyLong)
        parcel.writeString(countryDesc)
        parcel.writeString(instrumentTypeDesc)
        parcel.writeString(instrumentSubTypeDesc)
        parcel.writeString(priceTypeDesc)
        parcel.writeString(bloombergTicker)
        parcel.writeString(maturityDate)
        // strikePrice follows the flag pattern, but its payload is a Double. The reader's matching
        // argument therefore calls readDouble after a non-zero flag, not readInt.
        if (strikePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(strikePrice!!)
        }
        parcel.writeString(putCall)
        parcel.writeString(quantity)
        parcel.writeString(plTotal)
        parcel.writeString(plMarket)
        parcel.writeString(plTotalPerc)
        parcel.writeString(plTotalYTD)
        parcel.writeString(plTotalPercYTD)
        parcel.writeString(percOfPortfolio)
        parcel.writeString(currentPriceMarketCcy)
        // currentNetTotalMarketCcy is a nullable String written without a separate flag, because
        // Parcel.writeString records null itself. Its reader argument is the one readString()
        // without !!, so null survives the round trip.
        parcel.writeString(currentNetTotalMarketCcy)
        parcel.writeString(mktCurrencyShort)
        parcel.writeString(closingDate)
        parcel.writeString(closingPrice)
        parcel.writeString(minDenom)
        parcel.writeString(minInvestment)
        // writeValue stores a type tag before the value and accepts null, which lets these Any?
        // properties be written without knowing their runtime type. They are read back with
        // readValue and this class's class loader.
        parcel.writeValue(fromCurrency)
        parcel.writeValue(toCurrency)
        // Present nested objects are written inline through their own writeToParcel, so no class
        // name goes into the parcel. The reader must therefore call the matching creator for that
        // exact type after checking the 0/1 flag.
        if (country == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            country.writeToParcel(parcel, flags)
        }
        if (currency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currency.writeToParcel(parcel, flags)
        }
        // Non-null nested objects are written inline with no flag, and the reader calls their
        // creators unconditionally at the same position.
        instrumentReturn.writeToParcel(parcel, flags)
        liveData.writeToParcel(parcel, flags)
        // writeStringList writes the element count and then each string. createStringArrayList on
        // the reader side consumes exactly that count; an empty list writes just a count of 0.
        parcel.writeStringList(historicalData)
        instrumentType.writeToParcel(parcel, flags)
        if (equityValuation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            equityValuation.writeToParcel(parcel, flags)
        }
        if (equityAnalystSummary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            equityAnalystSummary.writeToParcel(parcel, flags)
        }
        if (equityDividend == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            equityDividend.writeToParcel(parcel, flags)
        }
        parcel.writeString(equityShareStat)
        parcel.writeValue(fund)
        parcel.writeValue(fundShare)
        parcel.writeString(fundShareKeyData)
        // Unlike the inline objects, fundTax goes through writeParcelable, which also records its
        // class name. The reader uses readParcelable with a class loader so that name can be
        // resolved.
        parcel.writeParcelable(fundTax, flags)
        parcel.writeString(fundRating)
        if (bondTerm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bondTerm.writeToParcel(parcel, flags)
        }
        bondAnalytic.writeToParcel(parcel, flags)
        instrumentRating.writeToParcel(parcel, flags)
        if (exchange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            exchange.writeToParcel(parcel, flags)
        }
        equityHighlight.writeToParcel(parcel, flags)
        parcel.writeStringList(instrumentInvestmentReasons)
        // The count comes first so the reader can size its loop. With three tags the parcel holds
        // 3 followed by three inline Tags records, which the reader rebuilds with Tags.CREATOR.
        parcel.writeInt(tags.size)

        for (tag in tags) {
            tag.writeToParcel(parcel, flags)
        }

        instrumentTreeStructure.writeToParcel(parcel, flags)
        parcel.writeString(instrumentProductRisk)
        parcel.writeString(industry)
        sector.writeToParcel(parcel, flags)
        // Each registration is written with writeParcelable after the count, so every entry
        // carries its own class name. The reader loop reads each one back with readParcelable.
        parcel.writeInt(fundSalesRegistrations.size)

        for (fundSalesRegistration in fundSalesRegistrations) {
            parcel.writeParcelable(fundSalesRegistration, flags)
        }

        instrumentSubType.writeToParcel(parcel, flags)
        issuer.writeToParcel(parcel, flags)
        taxType.writeToParcel(parcel, flags)
        instrumentNameData.writeToParcel(parcel, flags)
        parcel.writeString(instrumentCategory)
        // Market index returns use the same count-then-inline layout as the tags list, and the
        // reader builds them through creatorOf<MarketIndexReturns>().
        parcel.writeInt(marketIndexReturns.size)

        for (marketIndexReturn in marketIndexReturns) {
            marketIndexReturn.writeToParcel(parcel, flags)
        }

        // The audit block closes the record: a Boolean flag, two flagged nullable user ids each
        // followed by a name string, then the two time strings.
        parcel.writeInt(if (activeFlag) 1 else 0)
        if (createUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(createUser!!)
        }
        parcel.writeString(createUserName)
        if (updateUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(updateUser!!)
        }
        parcel.writeString(updateUserName)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        // priceRealtime and extBusinessKey are the last values written. A new property must be
        // written and read at the same relative position, such as the end of both lists, to keep
        // the layout aligned.
        parcel.writeDouble(priceRealtime)
        parcel.writeString(extBusinessKey)
    }

    // CREATOR rebuilds instances from parcels produced by writeToParcel above.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstrumentDetailData> = object : Parcelable.Creator<InstrumentDetailData> {
            // The constructor is called with positional arguments, and Kotlin evaluates them left
            // to right, so each read consumes the next value the writer produced. Each "readInt()
            // == 0" test reads a presence flag first; a non-zero flag causes one more read for the
            // value itself. Reordering, removing or adding an argument without the same change in
            // writeToParcel shifts every later read.
            override fun createFromParcel(parcel: Parcel): InstrumentDetailData {
                return InstrumentDetailData(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readValue(InstrumentDetailData::class.java.classLoader),
                    parcel.readValue(InstrumentDetailData::class.java.classLoader),
                    if (parcel.readInt() == 0) null else creatorOf<Country>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Currency.CREATOR.createFromParcel(parcel),
                    creatorOf<InstrumentReturn>().createFromParcel(parcel),
                    LiveData.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList()!!,
                    InstrumentType.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else EquityValuation.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else EquityAnalystSummary.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else EquityDividend.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readValue(InstrumentDetailData::class.java.classLoader),
                    parcel.readValue(InstrumentDetailData::class.java.classLoader),
                    parcel.readString()!!,
                    parcel.readParcelable<FundTax>(InstrumentDetailData::class.java.classLoader)!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else creatorOf<BondTerm>().createFromParcel(parcel),
                    BondAnalytic.CREATOR.createFromParcel(parcel),
                    InstrumentRating.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Exchange.CREATOR.createFromParcel(parcel),
                    creatorOf<EquityHighlight>().createFromParcel(parcel),
                    parcel.createStringArrayList()!!,
                    parcel.run {
                        // Reads the count written before the tags, then decodes that many Tags
                        // records in order. A count of 0 yields an empty list.
                        val size = readInt()
                        // The list is created with the count as its initial capacity, so adding
                        // the known number of entries needs no regrowth.
                        val list = ArrayList<Tags>(size)
                        for (i in 0 until size) {
                            list.add(Tags.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    InstrumentTreeStructure.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    creatorOf<Sector>().createFromParcel(parcel),
                    parcel.run {
                        // Reads the registration count and then reads that many entries with
                        // readParcelable. Each entry is resolved through the class name stored by
                        // writeParcelable, using this class's class loader.
                        val size = readInt()
                        val list = ArrayList<FundSalesRegistrationData>(size)
                        for (i in 0 until size) {
                            // The !! turns a null result from readParcelable into an immediate
                            // exception, since the list type holds only non-null entries.
                            list.add(parcel.readParcelable<FundSalesRegistrationData>(InstrumentDetailData::class.java.classLoader)!!)
                        }
                        list
                    },
                    InstrumentSubType.CREATOR.createFromParcel(parcel),
                    Issuer.CREATOR.createFromParcel(parcel),
                    TaxType.CREATOR.createFromParcel(parcel),
                    InstrumentNameData.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.run {
                        // Reads the market index return count, then decodes that many entries
                        // inline through the creator from creatorOf. This mirrors the
                        // count-then-loop the writer used.
                        val size = readInt()
                        val list = ArrayList<MarketIndexReturns>(size)
                        for (i in 0 until size) {
                            list.add(creatorOf<MarketIndexReturns>().createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!
                )
            }

            // Part of the Parcelable.Creator contract: returns an array of the requested size with
            // every slot null, for callers that then fill it with unparcelled instances.
            override fun newArray(size: Int): Array<InstrumentDetailData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
