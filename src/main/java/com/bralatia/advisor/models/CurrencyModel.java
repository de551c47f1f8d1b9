/*
 * Reads a JSON response whose Data key holds an array of currency entries, which Gson turns into a
 * List of the inner Datum class. The class adds this list to what it inherits from GlobalModel.
 * Each Datum mixes currency fields with country fields and may nest a further Datum under the
 * Country key, parsed with the same field mapping. Gson sets all fields by reflection; the
 * accessors only read or replace stored references and validate nothing.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrencyModel extends GlobalModel {

    /**
     * Stays null when the response has no Data key or sends null; it becomes an empty list only
     * for an empty JSON array, so callers must check for null before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    /**
     * Returns the list Gson built (an ArrayList by default), not a copy, so changes made by one
     * caller are seen by every holder of this model.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying it, so later changes to that list show through
     * getData.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }



    /**
     * A non-static inner class, so building one in code needs an enclosing CurrencyModel instance,
     * written as model.new Datum().
     */
    public class Datum {

        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CcyAlt")
        @Expose
        private Integer ccyAlt;
        /**
         * Object-typed, so the runtime type follows the JSON: Double for a number by default,
         * String for text, and null when the key is absent.
         */
        @SerializedName("CcyCents")
        @Expose
        private Object ccyCents;
        /**
         * Typed as Datum itself, so a nested Country object is parsed with every key of this
         * class. Keys the nested object lacks stay null, and the nesting can go as deep as the
         * JSON does.
         */
        @SerializedName("Country")
        @Expose
        private Datum country;
        @SerializedName("CountryDesc")
        @Expose
        private String countryDesc;
        @SerializedName("CountryFlag")
        @Expose
        private String countryFlag;
        @SerializedName("CountryId")
        @Expose
        private Integer countryId;
        @SerializedName("CountryIsoNr")
        @Expose
        private Integer countryIsoNr;
        @SerializedName("CountryIsoText2")
        @Expose
        private String countryIsoText2;
        @SerializedName("CountryIsoText3")
        @Expose
        private String countryIsoText3;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("CurrencyId")
        @Expose
        private Integer currencyId;
        @SerializedName("CurrencyIso")
        @Expose
        private String currencyIso;
        @SerializedName("CurrencyLong")
        @Expose
        private String currencyLong;
        @SerializedName("CurrencyShort")
        @Expose
        private String currencyShort;
        /**
         * Stored as a Double, so a JSON 2 becomes 2.0; convert it with intValue() where an int is
         * needed, after a null check.
         */
        @SerializedName("Decimals")
        @Expose
        private Double decimals;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * The accessors for this field are getFisCountry and setFisCountry, without the is prefix.
         * Tools that derive property names from accessors therefore see a property named
         * fisCountry, while Gson uses the IsFisCountry key.
         */
        @SerializedName("IsFisCountry")
        @Expose
        private Boolean isFisCountry;
        @SerializedName("Risk")
        @Expose
        private Double risk;
        @SerializedName("RiskScore")
        @Expose
        private Integer riskScore;
        @SerializedName("TopFive")
        @Expose
        private String topFive;
        /**
         * Kept on each entry rather than on the list wrapper; nothing here keeps it in step with
         * the size of getData().
         */
        @SerializedName("TotalCount")
        @Expose
        private Integer totalCount;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        /**
         * An Integer, so 7.0 reads as 7, but a fractional JSON value such as 7.5 fails the whole
         * parse with a JsonSyntaxException.
         */
        @SerializedName("VatPercent")
        @Expose
        private Integer vatPercent;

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

        public Integer getCountryIsoNr() {
            return countryIsoNr;
        }

        public void setCountryIsoNr(Integer countryIsoNr) {
            this.countryIsoNr = countryIsoNr;
        }

        public Integer getVatPercent() {
            return vatPercent;
        }

        public void setVatPercent(Integer vatPercent) {
            this.vatPercent = vatPercent;
        }

        public Integer getRiskScore() {
            return riskScore;
        }

        public void setRiskScore(Integer riskScore) {
            this.riskScore = riskScore;
        }

        public Boolean getFisCountry() {
            return isFisCountry;
        }

        public void setFisCountry(Boolean fisCountry) {
            isFisCountry = fisCountry;
        }

        /**
         * Returns the nested entry or null; a chain such as getCountry().getCountryDesc() needs a
         * null check at each level.
         */
        public Datum getCountry() {
            return country;
        }

        public void setCountry(Datum country) {
            this.country = country;
        }

        public Integer getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(Integer currencyId) {
            this.currencyId = currencyId;
        }

        public String getCurrencyShort() {
            return currencyShort;
        }

        public void setCurrencyShort(String currencyShort) {
            this.currencyShort = currencyShort;
        }

        public String getCurrencyLong() {
            return currencyLong;
        }

        public void setCurrencyLong(String currencyLong) {
            this.currencyLong = currencyLong;
        }

        public String getCurrencyIso() {
            return currencyIso;
        }

        public void setCurrencyIso(String currencyIso) {
            this.currencyIso = currencyIso;
        }

        public Double getDecimals() {
            return decimals;
        }

        public void setDecimals(Double decimals) {
            this.decimals = decimals;
        }

        public Double getRisk() {
            return risk;
        }

        public void setRisk(Double risk) {
            this.risk = risk;
        }

        public String getTopFive() {
            return topFive;
        }

        public void setTopFive(String topFive) {
            this.topFive = topFive;
        }

        public String getCountryFlag() {
            return countryFlag;
        }

        public void setCountryFlag(String countryFlag) {
            this.countryFlag = countryFlag;
        }

        public Object getCcyCents() {
            return ccyCents;
        }

        public void setCcyCents(Object ccyCents) {
            this.ccyCents = ccyCents;
        }

        public Integer getCcyAlt() {
            return ccyAlt;
        }

        public void setCcyAlt(Integer ccyAlt) {
            this.ccyAlt = ccyAlt;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Null when the key is absent, so Boolean.TRUE.equals(getActiveFlag()) is the test that
         * treats a missing flag as false.
         */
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

        public Object getExtBusinessKey() {
            return extBusinessKey;
        }

        public void setExtBusinessKey(Object extBusinessKey) {
            this.extBusinessKey = extBusinessKey;
        }

    }
}
