/*
 * Holds one instrument record as Gson reads it from JSON, with each field bound to a capitalized
 * JSON key through @SerializedName. Gson fills the private fields directly by reflection, so the
 * setters play no part in parsing; they and the getters serve code that builds or reads a record
 * by hand. Every field is a boxed type or Object, so a key missing from the payload, or sent as
 * JSON null, leaves its field null. No method checks or derives anything: each getter returns the
 * stored reference and each setter overwrites it.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {
    /**
     * A JSON true or false sets this field, but an absent key leaves it null rather than false, so
     * Boolean.TRUE.equals(getActiveFlag()) is the test that tolerates null.
     */
    @SerializedName("ActiveFlag")
    @Expose
    private Boolean activeFlag;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives, and the same holds for every
     * other Object field here. With default settings, a number becomes Double (1 becomes 1.0), a
     * string stays String, an object becomes a map and an array becomes a list. Callers must check
     * the runtime type before casting.
     */
    @SerializedName("Alpha")
    @Expose
    private Object alpha;
    @SerializedName("Beta")
    @Expose
    private Object beta;
    @SerializedName("BloombergTicker")
    @Expose
    private Object bloombergTicker;
    /**
     * Double fields accept any JSON number, whole or fractional; a JSON 3 is stored as 3.0.
     */
    @SerializedName("ChangePercentRealTime")
    @Expose
    private Double changePercentRealTime;
    @SerializedName("ChangeRealTime")
    @Expose
    private Double changeRealTime;
    @SerializedName("CountryDesc")
    @Expose
    private String countryDesc;
    /**
     * Integer fields take whole JSON numbers: 7.0 reads as 7. A fractional value such as 7.5 makes
     * Gson throw a JsonSyntaxException, and that aborts the parse of the whole document, not just
     * this field.
     */
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("CountryIsoText2")
    @Expose
    private String countryIsoText2;
    /**
     * Kept as the raw text from the payload, with no date parsing here; UpdateTime, by contrast,
     * is Object-typed and keeps whatever JSON type arrives.
     */
    @SerializedName("CreateTime")
    @Expose
    private String createTime;
    @SerializedName("CreateUser")
    @Expose
    private Integer createUser;
    @SerializedName("CreateUserName")
    @Expose
    private Object createUserName;
    @SerializedName("CurrencyDesc")
    @Expose
    private String currencyDesc;
    @SerializedName("CurrencyId")
    @Expose
    private Integer currencyId;
    @SerializedName("CustomField1")
    @Expose
    private Object customField1;
    @SerializedName("CustomField2")
    @Expose
    private Object customField2;
    @SerializedName("CustomField3")
    @Expose
    private Object customField3;
    @SerializedName("CustomField4")
    @Expose
    private Object customField4;
    @SerializedName("Description")
    @Expose
    private Object description;
    @SerializedName("ExtBusinessKey")
    @Expose
    private Object extBusinessKey;
    @SerializedName("FiftyTwoWeekHigh")
    @Expose
    private Double fiftyTwoWeekHigh;
    @SerializedName("FiftyTwoWeekLow")
    @Expose
    private Double fiftyTwoWeekLow;
    @SerializedName("ForwardAnnualDividendRate")
    @Expose
    private Object forwardAnnualDividendRate;
    @SerializedName("ForwardAnnualDividendYield")
    @Expose
    private Object forwardAnnualDividendYield;
    @SerializedName("FundProviderId")
    @Expose
    private Object fundProviderId;
    @SerializedName("FundProviderName")
    @Expose
    private Object fundProviderName;
    @SerializedName("IndustryDesc")
    @Expose
    private Object industryDesc;
    @SerializedName("InstrumentId")
    @Expose
    private Integer instrumentId;
    @SerializedName("InstrumentSubTypeDesc")
    @Expose
    private String instrumentSubTypeDesc;
    @SerializedName("InstrumentSubTypeId")
    @Expose
    private Integer instrumentSubTypeId;
    @SerializedName("InstrumentTypeDesc")
    @Expose
    private String instrumentTypeDesc;
    @SerializedName("InstrumentTypeId")
    @Expose
    private Integer instrumentTypeId;
    @SerializedName("InstrumentTypeLogo")
    @Expose
    private String instrumentTypeLogo;
    /**
     * Null when the key is absent, like the other Boolean fields, so compare with Boolean.TRUE
     * rather than unboxing to treat null as false.
     */
    @SerializedName("IsMarketOpen")
    @Expose
    private Boolean isMarketOpen;
    @SerializedName("IsinNr")
    @Expose
    private String isinNr;
    /**
     * A value sent as a quoted string stays a String in this Object field, so numeric handling
     * must accept both String and Double.
     */
    @SerializedName("MarketCap")
    @Expose
    private Object marketCap;
    @SerializedName("MaxDrawdown")
    @Expose
    private Double maxDrawdown;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Order")
    @Expose
    private Object order;
    @SerializedName("OverridenProductRisk")
    @Expose
    private Object overridenProductRisk;
    @SerializedName("PreviousClose")
    @Expose
    private Double previousClose;
    @SerializedName("PreviousMonthClose")
    @Expose
    private Double previousMonthClose;
    @SerializedName("PriceBook")
    @Expose
    private Object priceBook;
    /**
     * ChangeRealTime and ChangePercentRealTime are stored as sent, not computed from this price
     * and PreviousClose. Nothing here makes these values agree with one another.
     */
    @SerializedName("PriceRealTime")
    @Expose
    private Double priceRealTime;
    @SerializedName("ProductRisk")
    @Expose
    private Object productRisk;
    /**
     * Nothing in this class requires RecordId, InstrumentId or WidgetId to be present or unique;
     * each is simply null when its key is missing.
     */
    @SerializedName("RecordId")
    @Expose
    private Integer recordId;
    @SerializedName("Return1m")
    @Expose
    private Double return1m;
    @SerializedName("Return1y")
    @Expose
    private Double return1y;
    @SerializedName("Return3m")
    @Expose
    private Double return3m;
    @SerializedName("Return3y")
    @Expose
    private Double return3y;
    @SerializedName("Return5y")
    @Expose
    private Double return5y;
    @SerializedName("Return6m")
    @Expose
    private Double return6m;
    @SerializedName("ReturnYTD")
    @Expose
    private Double returnYTD;
    @SerializedName("SectorDesc")
    @Expose
    private Object sectorDesc;
    @SerializedName("SpRating")
    @Expose
    private Object spRating;
    @SerializedName("SpRatingDesc")
    @Expose
    private Object spRatingDesc;
    @SerializedName("Symbol")
    @Expose
    private String symbol;
    @SerializedName("TrailingPe")
    @Expose
    private Object trailingPe;
    /**
     * Unlike CreateTime, this field is Object-typed: a time sent as text arrives as String, but a
     * numeric timestamp arrives as Double, which loses exactness above 2^53.
     */
    @SerializedName("UpdateTime")
    @Expose
    private Object updateTime;
    @SerializedName("UpdateUser")
    @Expose
    private Object updateUser;
    @SerializedName("UpdateUserName")
    @Expose
    private Object updateUserName;
    @SerializedName("VarNinetyfive")
    @Expose
    private Double varNinetyfive;
    @SerializedName("VarNinetynine")
    @Expose
    private Double varNinetynine;
    @SerializedName("WidgetId")
    @Expose
    private Integer widgetId;
    @SerializedName("Ytm")
    @Expose
    private Object ytm;

    /**
     * Returns the boxed value, so assigning it to an int throws NullPointerException when the key
     * was absent from the payload.
     */
    public Integer getRecordId() {
        return recordId;
    }

    /**
     * Setters assign without validation and accept null. Gson does not call them while parsing, so
     * logic added to a setter would not run for deserialized records.
     */
    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(Integer instrumentId) {
        this.instrumentId = instrumentId;
    }

    /**
     * May return null when the payload omits the price; arithmetic on the result unboxes it and
     * then throws NullPointerException.
     */
    public Double getPriceRealTime() {
        return priceRealTime;
    }

    public void setPriceRealTime(Double priceRealTime) {
        this.priceRealTime = priceRealTime;
    }

    public Double getChangeRealTime() {
        return changeRealTime;
    }

    public void setChangeRealTime(Double changeRealTime) {
        this.changeRealTime = changeRealTime;
    }

    public Double getChangePercentRealTime() {
        return changePercentRealTime;
    }

    public void setChangePercentRealTime(Double changePercentRealTime) {
        this.changePercentRealTime = changePercentRealTime;
    }

    public Double getPreviousClose() {
        return previousClose;
    }

    public void setPreviousClose(Double previousClose) {
        this.previousClose = previousClose;
    }

    public Double getPreviousMonthClose() {
        return previousMonthClose;
    }

    public void setPreviousMonthClose(Double previousMonthClose) {
        this.previousMonthClose = previousMonthClose;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getIsinNr() {
        return isinNr;
    }

    public void setIsinNr(String isinNr) {
        this.isinNr = isinNr;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencyDesc() {
        return currencyDesc;
    }

    public void setCurrencyDesc(String currencyDesc) {
        this.currencyDesc = currencyDesc;
    }

    public Integer getInstrumentTypeId() {
        return instrumentTypeId;
    }

    public void setInstrumentTypeId(Integer instrumentTypeId) {
        this.instrumentTypeId = instrumentTypeId;
    }

    public String getInstrumentTypeDesc() {
        return instrumentTypeDesc;
    }

    public void setInstrumentTypeDesc(String instrumentTypeDesc) {
        this.instrumentTypeDesc = instrumentTypeDesc;
    }

    public String getInstrumentTypeLogo() {
        return instrumentTypeLogo;
    }

    public void setInstrumentTypeLogo(String instrumentTypeLogo) {
        this.instrumentTypeLogo = instrumentTypeLogo;
    }

    public Integer getInstrumentSubTypeId() {
        return instrumentSubTypeId;
    }

    public void setInstrumentSubTypeId(Integer instrumentSubTypeId) {
        this.instrumentSubTypeId = instrumentSubTypeId;
    }

    public String getInstrumentSubTypeDesc() {
        return instrumentSubTypeDesc;
    }

    public void setInstrumentSubTypeDesc(String instrumentSubTypeDesc) {
        this.instrumentSubTypeDesc = instrumentSubTypeDesc;
    }

    public Object getBloombergTicker() {
        return bloombergTicker;
    }

    public void setBloombergTicker(Object bloombergTicker) {
        this.bloombergTicker = bloombergTicker;
    }

    public Boolean getIsMarketOpen() {
        return isMarketOpen;
    }

    public void setIsMarketOpen(Boolean isMarketOpen) {
        this.isMarketOpen = isMarketOpen;
    }

    /**
     * Returns the object Gson created; with default settings a numeric Alpha comes back as Double,
     * so cast only after an instanceof check.
     */
    public Object getAlpha() {
        return alpha;
    }

    public void setAlpha(Object alpha) {
        this.alpha = alpha;
    }

    public Object getBeta() {
        return beta;
    }

    public void setBeta(Object beta) {
        this.beta = beta;
    }

    /**
     * Returned exactly as sent; this class computes none of the return figures from the price
     * fields.
     */
    public Double getReturnYTD() {
        return returnYTD;
    }

    public void setReturnYTD(Double returnYTD) {
        this.returnYTD = returnYTD;
    }

    public Double getReturn1y() {
        return return1y;
    }

    public void setReturn1y(Double return1y) {
        this.return1y = return1y;
    }

    public Double getReturn3y() {
        return return3y;
    }

    public void setReturn3y(Double return3y) {
        this.return3y = return3y;
    }

    public Double getReturn5y() {
        return return5y;
    }

    public void setReturn5y(Double return5y) {
        this.return5y = return5y;
    }

    public Double getReturn1m() {
        return return1m;
    }

    public void setReturn1m(Double return1m) {
        this.return1m = return1m;
    }

    public Double getReturn3m() {
        return return3m;
    }

    public void setReturn3m(Double return3m) {
        this.return3m = return3m;
    }

    public Double getReturn6m() {
        return return6m;
    }

    public void setReturn6m(Double return6m) {
        this.return6m = return6m;
    }

    public Double getFiftyTwoWeekHigh() {
        return fiftyTwoWeekHigh;
    }

    public void setFiftyTwoWeekHigh(Double fiftyTwoWeekHigh) {
        this.fiftyTwoWeekHigh = fiftyTwoWeekHigh;
    }

    public Double getFiftyTwoWeekLow() {
        return fiftyTwoWeekLow;
    }

    public void setFiftyTwoWeekLow(Double fiftyTwoWeekLow) {
        this.fiftyTwoWeekLow = fiftyTwoWeekLow;
    }

    public Double getMaxDrawdown() {
        return maxDrawdown;
    }

    public void setMaxDrawdown(Double maxDrawdown) {
        this.maxDrawdown = maxDrawdown;
    }

    public Double getVarNinetyfive() {
        return varNinetyfive;
    }

    public void setVarNinetyfive(Double varNinetyfive) {
        this.varNinetyfive = varNinetyfive;
    }

    public Double getVarNinetynine() {
        return varNinetynine;
    }

    public void setVarNinetynine(Double varNinetynine) {
        this.varNinetynine = varNinetynine;
    }

    /**
     * The four custom fields follow the same Object rule, so their runtime type depends on each
     * payload and may differ from one record to the next.
     */
    public Object getCustomField1() {
        return customField1;
    }

    public void setCustomField1(Object customField1) {
        this.customField1 = customField1;
    }

    public Object getCustomField2() {
        return customField2;
    }

    public void setCustomField2(Object customField2) {
        this.customField2 = customField2;
    }

    public Object getCustomField3() {
        return customField3;
    }

    public void setCustomField3(Object customField3) {
        this.customField3 = customField3;
    }

    public Object getCustomField4() {
        return customField4;
    }

    public void setCustomField4(Object customField4) {
        this.customField4 = customField4;
    }

    public Object getProductRisk() {
        return productRisk;
    }

    public void setProductRisk(Object productRisk) {
        this.productRisk = productRisk;
    }

    public Object getOverridenProductRisk() {
        return overridenProductRisk;
    }

    public void setOverridenProductRisk(Object overridenProductRisk) {
        this.overridenProductRisk = overridenProductRisk;
    }

    public Object getForwardAnnualDividendRate() {
        return forwardAnnualDividendRate;
    }

    public void setForwardAnnualDividendRate(Object forwardAnnualDividendRate) {
        this.forwardAnnualDividendRate = forwardAnnualDividendRate;
    }

    public Object getForwardAnnualDividendYield() {
        return forwardAnnualDividendYield;
    }

    public void setForwardAnnualDividendYield(Object forwardAnnualDividendYield) {
        this.forwardAnnualDividendYield = forwardAnnualDividendYield;
    }

    public Object getMarketCap() {
        return marketCap;
    }

    public void setMarketCap(Object marketCap) {
        this.marketCap = marketCap;
    }

    public Object getTrailingPe() {
        return trailingPe;
    }

    public void setTrailingPe(Object trailingPe) {
        this.trailingPe = trailingPe;
    }

    public Object getPriceBook() {
        return priceBook;
    }

    public void setPriceBook(Object priceBook) {
        this.priceBook = priceBook;
    }

    public Object getYtm() {
        return ytm;
    }

    public void setYtm(Object ytm) {
        this.ytm = ytm;
    }

    public Object getSpRating() {
        return spRating;
    }

    public void setSpRating(Object spRating) {
        this.spRating = spRating;
    }

    public Object getSpRatingDesc() {
        return spRatingDesc;
    }

    public void setSpRatingDesc(Object spRatingDesc) {
        this.spRatingDesc = spRatingDesc;
    }

    public Object getFundProviderId() {
        return fundProviderId;
    }

    public void setFundProviderId(Object fundProviderId) {
        this.fundProviderId = fundProviderId;
    }

    public Object getFundProviderName() {
        return fundProviderName;
    }

    public void setFundProviderName(Object fundProviderName) {
        this.fundProviderName = fundProviderName;
    }

    public Object getIndustryDesc() {
        return industryDesc;
    }

    public void setIndustryDesc(Object industryDesc) {
        this.industryDesc = industryDesc;
    }

    public Object getSectorDesc() {
        return sectorDesc;
    }

    public void setSectorDesc(Object sectorDesc) {
        this.sectorDesc = sectorDesc;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public String getCountryDesc() {
        return countryDesc;
    }

    public void setCountryDesc(String countryDesc) {
        this.countryDesc = countryDesc;
    }

    public String getCountryIsoText2() {
        return countryIsoText2;
    }

    public void setCountryIsoText2(String countryIsoText2) {
        this.countryIsoText2 = countryIsoText2;
    }

    public Integer getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(Integer widgetId) {
        this.widgetId = widgetId;
    }

    /**
     * Returns the name as parsed, or null if the key was missing; no trimming or defaulting
     * happens here.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getOrder() {
        return order;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public Boolean getActiveFlag() {
        return activeFlag;
    }

    /**
     * Passing null puts the record in the same state as a payload without the ActiveFlag key.
     */
    public void setActiveFlag(Boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    public Integer getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Integer createUser) {
        this.createUser = createUser;
    }

    public Object getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(Object createUserName) {
        this.createUserName = createUserName;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    public Object getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(Object updateUserName) {
        this.updateUserName = updateUserName;
    }

    /**
     * Returns the text exactly as received; any conversion to a date or time type is left to the
     * caller.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Object-typed like the other loosely typed keys; null whenever the payload omits the key or
     * sends null.
     */
    public Object getExtBusinessKey() {
        return extBusinessKey;
    }

    public void setExtBusinessKey(Object extBusinessKey) {
        this.extBusinessKey = extBusinessKey;
    }

}
