/*
 * Describes one country record from JSON: its id and name, ISO codes, VAT and risk values,
 * currency id, sort order, dialling code, phone-number formats and audit fields. Gson fills every
 * field by its @SerializedName key. Absent keys leave fields null. Fields typed Object hold
 * whatever JSON type arrives, so callers must check the type before using them. The class adds no
 * logic beyond the getters and setters.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DomicileCountry {

    /**
     * An Integer, so a JSON number with a fraction, such as 12.5, makes Gson fail the whole parse.
     */
    @SerializedName("CountryId")
    @Expose
    private Integer countryId;
    @SerializedName("CountryDesc")
    @Expose
    private String countryDesc;
    /**
     * The ISO code fields are Strings. Gson also accepts a JSON number for a String field and
     * stores its text, so a numeric code sent as the string "004" keeps its leading zeros, while
     * the number 4 becomes "4".
     */
    @SerializedName("CountryIsoText2")
    @Expose
    private String countryIsoText2;
    @SerializedName("CountryIsoText3")
    @Expose
    private String countryIsoText3;
    @SerializedName("CountryIsoNr")
    @Expose
    private String countryIsoNr;
    /**
     * Object-typed, so a numeric VAT value arrives as a Double. For example, 19 becomes 19.0, and
     * a quoted "19" stays a String; cast only after an instanceof check.
     */
    @SerializedName("VatPercent")
    @Expose
    private Object vatPercent;
    /**
     * Null when absent. Unboxing it for arithmetic or comparison without a null check throws
     * NullPointerException.
     */
    @SerializedName("RiskScore")
    @Expose
    private Integer riskScore;
    /**
     * Only the id is kept; currencyLong below is a separate Object field, not looked up from this
     * id.
     */
    @SerializedName("CurrencyId")
    @Expose
    private Integer currencyId;
    @SerializedName("ClientTax")
    @Expose
    private Object clientTax;
    /**
     * A boxed Integer. A comparator that unboxes it throws NullPointerException on a record
     * without "SortOrder", so handle null when sorting.
     */
    @SerializedName("SortOrder")
    @Expose
    private Integer sortOrder;
    /**
     * Null when absent. The getter is named getIsFisCountry, which matters to any code that looks
     * it up by name.
     */
    @SerializedName("IsFisCountry")
    @Expose
    private Boolean isFisCountry;
    @SerializedName("CurrencyLong")
    @Expose
    private Object currencyLong;
    /**
     * Read from each record as sent. Nothing here derives it from a list size.
     */
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;
    @SerializedName("QualificationGroupId")
    @Expose
    private Object qualificationGroupId;
    /**
     * Kept as text, so any leading plus sign or zeros in the JSON string are preserved.
     */
    @SerializedName("CountryIsdCode")
    @Expose
    private String countryIsdCode;
    /**
     * These phone-format fields are Object-typed, so a string pattern arrives as String and a
     * number, such as a length of 10, as the Double 10.0.
     */
    @SerializedName("WebMobileNrFormat")
    @Expose
    private Object webMobileNrFormat;
    @SerializedName("IosMobileNrFormat")
    @Expose
    private Object iosMobileNrFormat;
    @SerializedName("MobileNrLength")
    @Expose
    private Object mobileNrLength;
    @SerializedName("PhoneNrFormat")
    @Expose
    private Object phoneNrFormat;
    /**
     * Null when absent, so an unguarded if (getActiveFlag()) throws NullPointerException.
     */
    @SerializedName("ActiveFlag")
    @Expose
    private Boolean activeFlag;
    @SerializedName("CreateUser")
    @Expose
    private Integer createUser;
    @SerializedName("CreateUserName")
    @Expose
    private Object createUserName;
    /**
     * An Integer here, so a non-integer JSON value fails the parse, unlike the Object-typed update
     * fields elsewhere in this package.
     */
    @SerializedName("UpdateUser")
    @Expose
    private Integer updateUser;
    @SerializedName("UpdateUserName")
    @Expose
    private Object updateUserName;
    /**
     * Both timestamps are kept as raw JSON strings. Parse them before comparing, since string
     * order need not match time order.
     */
    @SerializedName("CreateTime")
    @Expose
    private String createTime;
    @SerializedName("UpdateTime")
    @Expose
    private String updateTime;
    @SerializedName("ExtBusinessKey")
    @Expose
    private Object extBusinessKey;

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

    public String getCountryIsoText3() {
        return countryIsoText3;
    }

    public void setCountryIsoText3(String countryIsoText3) {
        this.countryIsoText3 = countryIsoText3;
    }

    public String getCountryIsoNr() {
        return countryIsoNr;
    }

    public void setCountryIsoNr(String countryIsoNr) {
        this.countryIsoNr = countryIsoNr;
    }

    public Object getVatPercent() {
        return vatPercent;
    }

    public void setVatPercent(Object vatPercent) {
        this.vatPercent = vatPercent;
    }

    public Integer getRiskScore() {
        return riskScore;
    }

    public void setRiskScore(Integer riskScore) {
        this.riskScore = riskScore;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Integer currencyId) {
        this.currencyId = currencyId;
    }

    public Object getClientTax() {
        return clientTax;
    }

    public void setClientTax(Object clientTax) {
        this.clientTax = clientTax;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Returns the wrapper, which may be null.
     */
    public Boolean getIsFisCountry() {
        return isFisCountry;
    }

    public void setIsFisCountry(Boolean isFisCountry) {
        this.isFisCountry = isFisCountry;
    }

    public Object getCurrencyLong() {
        return currencyLong;
    }

    public void setCurrencyLong(Object currencyLong) {
        this.currencyLong = currencyLong;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Object getQualificationGroupId() {
        return qualificationGroupId;
    }

    public void setQualificationGroupId(Object qualificationGroupId) {
        this.qualificationGroupId = qualificationGroupId;
    }

    public String getCountryIsdCode() {
        return countryIsdCode;
    }

    public void setCountryIsdCode(String countryIsdCode) {
        this.countryIsdCode = countryIsdCode;
    }

    public Object getWebMobileNrFormat() {
        return webMobileNrFormat;
    }

    public void setWebMobileNrFormat(Object webMobileNrFormat) {
        this.webMobileNrFormat = webMobileNrFormat;
    }

    public Object getIosMobileNrFormat() {
        return iosMobileNrFormat;
    }

    public void setIosMobileNrFormat(Object iosMobileNrFormat) {
        this.iosMobileNrFormat = iosMobileNrFormat;
    }

    public Object getMobileNrLength() {
        return mobileNrLength;
    }

    public void setMobileNrLength(Object mobileNrLength) {
        this.mobileNrLength = mobileNrLength;
    }

    public Object getPhoneNrFormat() {
        return phoneNrFormat;
    }

    public void setPhoneNrFormat(Object phoneNrFormat) {
        this.phoneNrFormat = phoneNrFormat;
    }

    public Boolean getActiveFlag() {
        return activeFlag;
    }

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

    public Integer getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Integer updateUser) {
        this.updateUser = updateUser;
    }

    public Object getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(Object updateUserName) {
        this.updateUserName = updateUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Object getExtBusinessKey() {
        return extBusinessKey;
    }

    public void setExtBusinessKey(Object extBusinessKey) {
        this.extBusinessKey = extBusinessKey;
    }

}
