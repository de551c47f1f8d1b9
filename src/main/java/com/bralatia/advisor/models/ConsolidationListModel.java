/*
 * Maps a paged list response from JSON into Java objects with Gson. The top level holds a "Data"
 * array of Datum rows and a "Filter" object whose Page carries paging and sort values. Each Datum
 * row has flat account and portfolio values plus nested objects (booking center, bank, service
 * model, mandate subtype, investment strategy, reference currency, status and portfolio manager),
 * and PortfolioManagerData in turn nests Userdata and Roledata. Gson fills the fields by
 * reflection from the keys named in @SerializedName, and callers read them through getters.
 * Datum.getDecimals turns a missing value into 0, and Datum.equals and hashCode identify a row by
 * AccountId alone; every other method reads or writes a single field.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The root object Gson builds for the whole response. Gson also walks superclass fields, so any
 * annotated fields GlobalModel declares are bound from the same top-level JSON object as Data and
 * Filter.
 */
public class ConsolidationListModel extends GlobalModel {

    /**
     * Bound from the key "Data", and each array element becomes a Datum. When the key is missing
     * or null the field stays null rather than becoming an empty list, so callers must check for
     * null before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    /**
     * Bound from "Filter" and holds the paging and search state sent back with the rows. It stays
     * null when the response has no such key.
     */
    @SerializedName("Filter")
    @Expose
    private Filter filter;

    /**
     * Returns the list reference Gson built, not a copy, so adding or removing rows through it
     * changes this model.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Replaces the reference outright. Passing null returns the model to the state of a response
     * that had no "Data" key.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    public Filter getFilter() {
        return filter;
    }

    /**
     * Stores the reference as given. Page values read later through this Filter reflect any
     * changes the caller makes to it afterwards.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Role record nested under a portfolio manager's "Role" key. It is an inner, non-static class,
     * so code outside ConsolidationListModel must write outer.new Roledata() to build one.
     */
    public class Roledata {
        /**
         * Integer fields such as RoleId accept whole JSON numbers. Gson rejects a fractional value
         * such as 3.5 with a JsonSyntaxException, which fails the whole parse. It leaves the field
         * null when the key is absent or null.
         */
        @SerializedName("RoleId")
        @Expose
        private Integer roleId;
        /**
         * RoleDescription and RoleDesc are two separate JSON keys bound to two separate fields.
         * Nothing here copies one into the other, so a caller may find one set and the other null.
         */
        @SerializedName("RoleDescription")
        @Expose
        private String roleDescription;
        @SerializedName("RoleDesc")
        @Expose
        private String roleDesc;
        /**
         * OrgName is a plain String. Roledata and BookingCenterData each have their own OrgName,
         * bound from their own JSON objects and not linked to each other.
         */
        @SerializedName("OrgName")
        @Expose
        private String orgName;
        /**
         * CreateUserId and the CreateUser field further down come from two distinct keys and are
         * both Integers. This class keeps both and does not merge or compare them.
         */
        @SerializedName("CreateUserId")
        @Expose
        private Integer createUserId;
        @SerializedName("IsInvisibleAsUserRole")
        @Expose
        private Boolean isInvisibleAsUserRole;
        /**
         * Fields typed Object take whatever JSON form arrives. Gson's default handling yields
         * null, a String, a Double for any number, a Boolean, a LinkedTreeMap for an object or an
         * ArrayList for an array. A JSON 5 therefore reads as 5.0, so callers must check the
         * runtime type before casting.
         */
        @SerializedName("ClientSecurityLevel")
        @Expose
        private Object clientSecurityLevel;
        @SerializedName("AccountSecurityLevel")
        @Expose
        private Object accountSecurityLevel;
        @SerializedName("SortOrderUi")
        @Expose
        private Object sortOrderUi;
        /**
         * The AppliesTo and Grant flags are Boolean wrappers, so a missing key leaves null.
         * Unboxing one in an if condition then throws NullPointerException;
         * Boolean.TRUE.equals(flag) treats null as false instead.
         */
        @SerializedName("AppliesToAccount")
        @Expose
        private Boolean appliesToAccount;
        @SerializedName("AppliesToPortfolio")
        @Expose
        private Boolean appliesToPortfolio;
        @SerializedName("AppliesToClient")
        @Expose
        private Boolean appliesToClient;
        @SerializedName("GrantClientAccess")
        @Expose
        private Boolean grantClientAccess;
        @SerializedName("GrantAccountAccess")
        @Expose
        private Boolean grantAccountAccess;
        @SerializedName("GrantPortfolioAccess")
        @Expose
        private Boolean grantPortfolioAccess;
        /**
         * The four Inherit fields are typed Object, so a JSON true arrives as a Boolean while a
         * JSON 1 arrives as the Double 1.0. Code that reads them cannot assume either form without
         * checking.
         */
        @SerializedName("InheritAccountWithinTeam")
        @Expose
        private Object inheritAccountWithinTeam;
        @SerializedName("InheritClientWithinTeam")
        @Expose
        private Object inheritClientWithinTeam;
        @SerializedName("InheritAccountFromBelow")
        @Expose
        private Object inheritAccountFromBelow;
        @SerializedName("InheritClientFromBelow")
        @Expose
        private Object inheritClientFromBelow;
        /**
         * ActiveFlag, CreateUser, CreateUserName, UpdateUser, UpdateUserName, CreateTime,
         * UpdateTime and ExtBusinessKey recur in Roledata and in the other record classes, Datum
         * included, with the same keys and types. Changing a type in one class leaves the others
         * as they were.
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
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        /**
         * CreateTime is kept as the raw JSON string and nothing here parses it. Its format is
         * whatever the server sends, and callers do any date parsing themselves. UpdateTime is
         * typed Object and may arrive as null or as a String.
         */
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        /**
         * The getters and setters in this class only read and write their matching field. None of
         * them validates, converts or defaults, so a null from JSON passes straight through to the
         * caller.
         */
        public Integer getRoleId() {
            return roleId;
        }

        public void setRoleId(Integer roleId) {
            this.roleId = roleId;
        }

        public String getRoleDescription() {
            return roleDescription;
        }

        public void setRoleDescription(String roleDescription) {
            this.roleDescription = roleDescription;
        }

        public String getRoleDesc() {
            return roleDesc;
        }

        public void setRoleDesc(String roleDesc) {
            this.roleDesc = roleDesc;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public Integer getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(Integer createUserId) {
            this.createUserId = createUserId;
        }

        /**
         * Named without the "is" prefix. Gson works on fields, not accessors, so it still reads
         * and writes the key IsInvisibleAsUserRole through the field whatever this method is
         * called.
         */
        public Boolean getInvisibleAsUserRole() {
            return isInvisibleAsUserRole;
        }

        /**
         * The parameter name differs from the field name, so the assignment needs no "this."
         * qualifier. It writes the isInvisibleAsUserRole field.
         */
        public void setInvisibleAsUserRole(Boolean invisibleAsUserRole) {
            isInvisibleAsUserRole = invisibleAsUserRole;
        }

        public Object getClientSecurityLevel() {
            return clientSecurityLevel;
        }

        public void setClientSecurityLevel(Object clientSecurityLevel) {
            this.clientSecurityLevel = clientSecurityLevel;
        }

        public Object getAccountSecurityLevel() {
            return accountSecurityLevel;
        }

        public void setAccountSecurityLevel(Object accountSecurityLevel) {
            this.accountSecurityLevel = accountSecurityLevel;
        }

        public Object getSortOrderUi() {
            return sortOrderUi;
        }

        public void setSortOrderUi(Object sortOrderUi) {
            this.sortOrderUi = sortOrderUi;
        }

        public Boolean getAppliesToAccount() {
            return appliesToAccount;
        }

        public void setAppliesToAccount(Boolean appliesToAccount) {
            this.appliesToAccount = appliesToAccount;
        }

        public Boolean getAppliesToPortfolio() {
            return appliesToPortfolio;
        }

        public void setAppliesToPortfolio(Boolean appliesToPortfolio) {
            this.appliesToPortfolio = appliesToPortfolio;
        }

        public Boolean getAppliesToClient() {
            return appliesToClient;
        }

        public void setAppliesToClient(Boolean appliesToClient) {
            this.appliesToClient = appliesToClient;
        }

        public Boolean getGrantClientAccess() {
            return grantClientAccess;
        }

        public void setGrantClientAccess(Boolean grantClientAccess) {
            this.grantClientAccess = grantClientAccess;
        }

        public Boolean getGrantAccountAccess() {
            return grantAccountAccess;
        }

        public void setGrantAccountAccess(Boolean grantAccountAccess) {
            this.grantAccountAccess = grantAccountAccess;
        }

        public Boolean getGrantPortfolioAccess() {
            return grantPortfolioAccess;
        }

        public void setGrantPortfolioAccess(Boolean grantPortfolioAccess) {
            this.grantPortfolioAccess = grantPortfolioAccess;
        }

        public Object getInheritAccountWithinTeam() {
            return inheritAccountWithinTeam;
        }

        public void setInheritAccountWithinTeam(Object inheritAccountWithinTeam) {
            this.inheritAccountWithinTeam = inheritAccountWithinTeam;
        }

        public Object getInheritClientWithinTeam() {
            return inheritClientWithinTeam;
        }

        public void setInheritClientWithinTeam(Object inheritClientWithinTeam) {
            this.inheritClientWithinTeam = inheritClientWithinTeam;
        }

        public Object getInheritAccountFromBelow() {
            return inheritAccountFromBelow;
        }

        public void setInheritAccountFromBelow(Object inheritAccountFromBelow) {
            this.inheritAccountFromBelow = inheritAccountFromBelow;
        }

        public Object getInheritClientFromBelow() {
            return inheritClientFromBelow;
        }

        public void setInheritClientFromBelow(Object inheritClientFromBelow) {
            this.inheritClientFromBelow = inheritClientFromBelow;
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

    /**
     * User record nested under a portfolio manager's "User" key, holding name, contact, picture
     * and signature values. Like Roledata it is an inner class, so building one with new needs an
     * enclosing ConsolidationListModel instance.
     */
    public class Userdata {
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        /**
         * FirstName and LastName are kept apart, and nothing here joins them into a display name.
         * Callers who build a full name must handle either part being null.
         */
        @SerializedName("FirstName")
        @Expose
        private String firstName;
        @SerializedName("LastName")
        @Expose
        private String lastName;
        @SerializedName("CountryId")
        @Expose
        private Integer CountryId;
        /**
         * Phone is typed Object, so a JSON number arrives as a Double, for example 5551234 as
         * 5551234.0, while a quoted value stays a String. Formatting it for display needs a type
         * check first.
         */
        @SerializedName("Phone")
        @Expose
        private Object phone;
        /**
         * Email is a String taken as sent. No format check happens here.
         */
        @SerializedName("Email")
        @Expose
        private String email;
        /**
         * Picture is a String, while PictureData, FileType and the Signature fields are Object.
         * Those Object fields may carry any JSON form, and nothing here decodes or checks them.
         */
        @SerializedName("Picture")
        @Expose
        private String picture;
        @SerializedName("PictureData")
        @Expose
        private Object pictureData;
        @SerializedName("FileType")
        @Expose
        private Object fileType;
        @SerializedName("Signature")
        @Expose
        private Object signature;
        @SerializedName("SignatureData")
        @Expose
        private Object signatureData;
        @SerializedName("SignatureFileType")
        @Expose
        private Object signatureFileType;
        @SerializedName("GeneralName")
        @Expose
        private Object generalName;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public Integer getCountryId() {
            return CountryId;
        }

        /**
         * Writes the capitalised CountryId field. The parameter is spelled with a lower-case c, so
         * the two names do not collide.
         */
        public void setCountryId(Integer countryId) {
            CountryId = countryId;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public Object getPictureData() {
            return pictureData;
        }

        public void setPictureData(Object pictureData) {
            this.pictureData = pictureData;
        }

        public Object getFileType() {
            return fileType;
        }

        public void setFileType(Object fileType) {
            this.fileType = fileType;
        }

        public Object getSignature() {
            return signature;
        }

        public void setSignature(Object signature) {
            this.signature = signature;
        }

        public Object getSignatureData() {
            return signatureData;
        }

        public void setSignatureData(Object signatureData) {
            this.signatureData = signatureData;
        }

        public Object getSignatureFileType() {
            return signatureFileType;
        }

        public void setSignatureFileType(Object signatureFileType) {
            this.signatureFileType = signatureFileType;
        }

        public Object getGeneralName() {
            return generalName;
        }

        public void setGeneralName(Object generalName) {
            this.generalName = generalName;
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

    /**
     * Portfolio manager assignment nested under each Datum's "PortfolioManager" key. It links a
     * UserId and RoleId to a PortfolioId and carries the full User and Role records. The class
     * declares no accessors, so apart from the public portfolioId its fields are written by Gson
     * through reflection. Outside ConsolidationListModel they are not readable; Java lets a
     * top-level class reach private members of its nested classes, so code inside it can read
     * them.
     */
    public class PortfolioManagerData {

        /**
         * RecordId, UserId and RoleId are plain Integer ids. Nothing here checks that UserId and
         * RoleId match the ids inside the nested User and Role objects, so the two can differ if
         * the server sends them that way.
         */
        @SerializedName("RecordId")
        @Expose
        private Integer recordId;
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        @SerializedName("RoleId")
        @Expose
        private Integer roleId;
        /**
         * Public, so code elsewhere can read it as datum.portfolioManagerData.portfolioId. It is
         * null when the key is missing, and the chain throws NullPointerException if
         * portfolioManagerData itself is null.
         */
        @SerializedName("PortfolioId")
        @Expose
        public Integer portfolioId;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        @SerializedName("User")
        @Expose
        private Userdata userdata;
        /**
         * Filled from "Role". It stays null when the server sends no role, and Gson treats a
         * missing key the same as a JSON null.
         */
        @SerializedName("Role")
        @Expose
        private Roledata roledata;

    }

    /**
     * Status record under a Datum's "Status" key. StatusId here is an Integer while Datum's
     * statusId is a Double, so comparing them needs a conversion such as
     * datum.getStatusId().intValue() == status.getStatusId(). With intValue and unboxing, a null
     * on either side throws NullPointerException.
     */
    public class StatusData {

        @SerializedName("StatusId")
        @Expose
        private Integer statusId;
        @SerializedName("StatusDescription")
        @Expose
        private String statusDescription;
        @SerializedName("StatusShort")
        @Expose
        private String statusShort;
        /**
         * SortOrder is an Integer taken as sent. This class does not sort anything; any ordering
         * by this value happens in callers.
         */
        @SerializedName("SortOrder")
        @Expose
        private Integer sortOrder;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        public Integer getStatusId() {
            return statusId;
        }

        public void setStatusId(Integer statusId) {
            this.statusId = statusId;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        public void setStatusDescription(String statusDescription) {
            this.statusDescription = statusDescription;
        }

        public String getStatusShort() {
            return statusShort;
        }

        public void setStatusShort(String statusShort) {
            this.statusShort = statusShort;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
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

    /**
     * Reference currency record under a Datum's "PortfolioRefCurrency" key. It holds codes, a
     * conversion value, risk and country details for one currency, each bound from its own key.
     */
    public class PortfolioRefCurrencyData {

        /**
         * The field name is capitalised to match the key. The setter writes it without "this."
         * because its parameter starts with a lower-case c.
         */
        @SerializedName("CurrencyId")
        @Expose
        private Integer CurrencyId;
        @SerializedName("CurrencyShort")
        @Expose
        private String currencyShort;
        @SerializedName("CurrencyLong")
        @Expose
        private String currencyLong;
        @SerializedName("CurrencyIso")
        @Expose
        private String currencyIso;
        /**
         * Decimals is a Double here, so a JSON 2 reads as 2.0. Datum.getDecimals returns an
         * Integer and defaults a missing value to 0, but this getter applies no default and
         * returns null when the key is absent.
         */
        @SerializedName("Decimals")
        @Expose
        private Double decimals;
        /**
         * ConversionValue, Risk and TopFive are stored as sent. Nothing in this class multiplies,
         * rounds or range-checks them, so any conversion using ConversionValue happens in callers.
         */
        @SerializedName("ConversionValue")
        @Expose
        private Double conversionValue;
        @SerializedName("Risk")
        @Expose
        private Double risk;
        @SerializedName("TopFive")
        @Expose
        private Double topFive;
        @SerializedName("Country")
        @Expose
        private String country;
        @SerializedName("CountryFlag")
        @Expose
        private Boolean countryFlag;
        /**
         * CcyCents and CcyAlt are Object, so their runtime type follows the JSON: a string stays a
         * String, a number becomes a Double and null stays null.
         */
        @SerializedName("CcyCents")
        @Expose
        private Object ccyCents;
        @SerializedName("CcyAlt")
        @Expose
        private Object ccyAlt;
        /**
         * TotalCount is an Integer. A JSON value above 2147483647 or with a fraction makes Gson
         * throw a JsonSyntaxException, and the whole response then fails to parse.
         */
        @SerializedName("TotalCount")
        @Expose
        private Integer totalCount;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        /**
         * Returns the capitalised CurrencyId field unchanged. It is null when the key was absent.
         */
        public Integer getCurrencyId() {
            return CurrencyId;
        }

        public void setCurrencyId(Integer currencyId) {
            CurrencyId = currencyId;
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

        public Double getConversionValue() {
            return conversionValue;
        }

        public void setConversionValue(Double conversionValue) {
            this.conversionValue = conversionValue;
        }

        public Double getRisk() {
            return risk;
        }

        public void setRisk(Double risk) {
            this.risk = risk;
        }

        public Double getTopFive() {
            return topFive;
        }

        public void setTopFive(Double topFive) {
            this.topFive = topFive;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public Boolean getCountryFlag() {
            return countryFlag;
        }

        public void setCountryFlag(Boolean countryFlag) {
            this.countryFlag = countryFlag;
        }

        public Object getCcyCents() {
            return ccyCents;
        }

        public void setCcyCents(Object ccyCents) {
            this.ccyCents = ccyCents;
        }

        public Object getCcyAlt() {
            return ccyAlt;
        }

        public void setCcyAlt(Object ccyAlt) {
            this.ccyAlt = ccyAlt;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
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

    /**
     * Investment strategy record under a Datum's "InvestmentStrategy" key. It holds a description,
     * icon and logo strings, plus a lower and an upper range.
     */
    public class InvestmentStrategyData {
        /**
         * The id is a Double, so a JSON 4 arrives as 4.0. Compare it only with other Double values
         * or after converting both sides, because Double.valueOf(4).equals(Integer.valueOf(4)) is
         * false.
         */
        @SerializedName("InvestmentStrategyId")
        @Expose
        private Double investmentStrategyId;
        @SerializedName("InvestmentStrategyDesc")
        @Expose
        private String investmentStrategyDesc;
        /**
         * Icon and Logo are strings passed through unchanged. Nothing here loads, resolves or
         * validates them.
         */
        @SerializedName("Icon")
        @Expose
        private String icon;
        @SerializedName("Logo")
        @Expose
        private String logo;
        /**
         * LowerRange and UpperRange are stored independently. Nothing here checks that lower is at
         * most upper or that either one is present.
         */
        @SerializedName("LowerRange")
        @Expose
        private Double lowerRange;
        @SerializedName("UpperRange")
        @Expose
        private Double upperRange;
        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        public Double getInvestmentStrategyId() {
            return investmentStrategyId;
        }

        public void setInvestmentStrategyId(Double investmentStrategyId) {
            this.investmentStrategyId = investmentStrategyId;
        }

        public String getInvestmentStrategyDesc() {
            return investmentStrategyDesc;
        }

        public void setInvestmentStrategyDesc(String investmentStrategyDesc) {
            this.investmentStrategyDesc = investmentStrategyDesc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public Double getLowerRange() {
            return lowerRange;
        }

        public void setLowerRange(Double lowerRange) {
            this.lowerRange = lowerRange;
        }

        public Double getUpperRange() {
            return upperRange;
        }

        public void setUpperRange(Double upperRange) {
            this.upperRange = upperRange;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

    /**
     * Mandate subtype record under a Datum's "MandateSubType" key. Besides its own id and
     * description, it repeats the mandate type, service model, investment strategy, currency,
     * portfolio name, model portfolio and instrument ids and names. The same id can therefore
     * appear both here and on the Datum row, each bound separately.
     */
    public class MandateSubTypeData {
        /**
         * MandateSubTypeId, MandateTypeId, ServiceModelId and InvestmentStrategyId are Doubles,
         * while CurrencyId, ModelPortfolioId and InstrumentId are Integers. A fractional value is
         * accepted by the Doubles but rejected by the Integers with a JsonSyntaxException.
         */
        @SerializedName("MandateSubTypeId")
        @Expose
        private Double mandateSubTypeId;
        @SerializedName("MandateSubTypeDesc")
        @Expose
        private String mandateSubTypeDesc;
        @SerializedName("MandateTypeId")
        @Expose
        private Double mandateTypeId;
        @SerializedName("MandateTypeDesc")
        @Expose
        private String mandateTypeDesc;
        @SerializedName("ServiceModelId")
        @Expose
        private Double serviceModelId;
        @SerializedName("ServiceModelDesc")
        @Expose
        private String serviceModelDesc;
        @SerializedName("InvestmentStrategyId")
        @Expose
        private Double investmentStrategyId;
        @SerializedName("InvestmentStrategyDesc")
        @Expose
        private String investmentStrategyDesc;
        /**
         * Capitalised to match the key, as are ModelPortfolioId and InstrumentId below. Their
         * setters assign without "this." because the parameter names start in lower case.
         */
        @SerializedName("CurrencyId")
        @Expose
        private Integer CurrencyId;
        @SerializedName("CurrencyShort")
        @Expose
        private String currencyShort;
        @SerializedName("PortfolioName")
        @Expose
        private String portfolioName;
        @SerializedName("ModelPortfolioId")
        @Expose
        private Integer ModelPortfolioId;
        @SerializedName("InstrumentId")
        @Expose
        private Integer InstrumentId;
        @SerializedName("InstrumentName")
        @Expose
        private String instrumentName;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;


        /**
         * The accessors here come in a different order from the fields, but each still reads or
         * writes only its own field.
         */
        public Double getMandateSubTypeId() {
            return mandateSubTypeId;
        }

        public void setMandateSubTypeId(Double mandateSubTypeId) {
            this.mandateSubTypeId = mandateSubTypeId;
        }

        public String getMandateSubTypeDesc() {
            return mandateSubTypeDesc;
        }

        public void setMandateSubTypeDesc(String mandateSubTypeDesc) {
            this.mandateSubTypeDesc = mandateSubTypeDesc;
        }

        public Double getMandateTypeId() {
            return mandateTypeId;
        }

        public void setMandateTypeId(Double mandateTypeId) {
            this.mandateTypeId = mandateTypeId;
        }

        public Double getServiceModelId() {
            return serviceModelId;
        }

        public void setServiceModelId(Double serviceModelId) {
            this.serviceModelId = serviceModelId;
        }

        public Double getInvestmentStrategyId() {
            return investmentStrategyId;
        }

        public void setInvestmentStrategyId(Double investmentStrategyId) {
            this.investmentStrategyId = investmentStrategyId;
        }

        public Integer getCurrencyId() {
            return CurrencyId;
        }

        public void setCurrencyId(Integer currencyId) {
            CurrencyId = currencyId;
        }

        public Integer getModelPortfolioId() {
            return ModelPortfolioId;
        }

        public void setModelPortfolioId(Integer modelPortfolioId) {
            ModelPortfolioId = modelPortfolioId;
        }

        public Integer getInstrumentId() {
            return InstrumentId;
        }

        public void setInstrumentId(Integer instrumentId) {
            InstrumentId = instrumentId;
        }

        public String getMandateTypeDesc() {
            return mandateTypeDesc;
        }

        public void setMandateTypeDesc(String mandateTypeDesc) {
            this.mandateTypeDesc = mandateTypeDesc;
        }

        public String getServiceModelDesc() {
            return serviceModelDesc;
        }

        public void setServiceModelDesc(String serviceModelDesc) {
            this.serviceModelDesc = serviceModelDesc;
        }

        public String getInvestmentStrategyDesc() {
            return investmentStrategyDesc;
        }

        public void setInvestmentStrategyDesc(String investmentStrategyDesc) {
            this.investmentStrategyDesc = investmentStrategyDesc;
        }

        public String getCurrencyShort() {
            return currencyShort;
        }

        public void setCurrencyShort(String currencyShort) {
            this.currencyShort = currencyShort;
        }

        public String getPortfolioName() {
            return portfolioName;
        }

        public void setPortfolioName(String portfolioName) {
            this.portfolioName = portfolioName;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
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

    /**
     * Service model record under a Datum's "ServiceModel" key. It holds a Double id, a description
     * and an icon, plus the shared audit fields.
     */
    public class ServiceModelData {
        /**
         * Matches in type the ServiceModelId the Datum row sends, both Doubles. Neither is filled
         * from the other, so they agree only when the server sends matching values.
         */
        @SerializedName("ServiceModelId")
        @Expose
        private Double serviceModelId;
        @SerializedName("ServiceModelDesc")
        @Expose
        private String serviceModelDesc;
        /**
         * Icon is a plain string passed through unchanged, as in InvestmentStrategyData.
         */
        @SerializedName("Icon")
        @Expose
        private String icon;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        public Double getServiceModelId() {
            return serviceModelId;
        }

        public void setServiceModelId(Double serviceModelId) {
            this.serviceModelId = serviceModelId;
        }

        public String getServiceModelDesc() {
            return serviceModelDesc;
        }

        public void setServiceModelDesc(String serviceModelDesc) {
            this.serviceModelDesc = serviceModelDesc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

    /**
     * Bank record under a Datum's "Bank" key, with an id, full and short names and a logo string.
     */
    public class BankData {
        /**
         * BankId is a Double here and in BookingCenterData, so matching a booking center to its
         * bank compares two Doubles. Double.equals treats 3.0 and 3.0 as equal, but a null on
         * either side must be handled before any unboxing.
         */
        @SerializedName("BankId")
        @Expose
        private Double bankId;
        @SerializedName("BankName")
        @Expose
        private String bankName;
        @SerializedName("BankShortName")
        @Expose
        private String bankShortName;
        /**
         * BankLogo, like Datum's BookingCenterLogo and BookingCenterData's BcLogo, is a plain
         * string with no check.
         */
        @SerializedName("BankLogo")
        @Expose
        private String bankLogo;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        public Double getBankId() {
            return bankId;
        }

        public void setBankId(Double bankId) {
            this.bankId = bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankShortName() {
            return bankShortName;
        }

        public void setBankShortName(String bankShortName) {
            this.bankShortName = bankShortName;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public void setBankLogo(String bankLogo) {
            this.bankLogo = bankLogo;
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

    /**
     * Booking center record under a Datum's "BookingCenter" key. It carries its own BankId, a
     * BankName and a Bank string. Bank details for a row can therefore come from here, from the
     * Datum's Bank object or from the Datum's flat BankName, each filled separately from JSON.
     */
    public class BookingCenterData {

        /**
         * BcId is a Double, the same type as the Datum's flat BcId, so the two can be compared
         * with Double.equals when both are present.
         */
        @SerializedName("BcId")
        @Expose
        private Double bcId;
        @SerializedName("BankId")
        @Expose
        private Double bankId;
        @SerializedName("CountryId")
        @Expose
        private Integer CountryId;
        @SerializedName("CityId")
        @Expose
        private Integer cityId;
        @SerializedName("BookingCenterShort")
        @Expose
        private String bookingCenterShort;
        @SerializedName("BcLogo")
        @Expose
        private String bcLogo;
        /**
         * DateOffset and Lei are Object, so their runtime type depends on what the server sends:
         * null, String, Double, Boolean, map or list.
         */
        @SerializedName("DateOffset")
        @Expose
        private Object dateOffset;
        @SerializedName("Lei")
        @Expose
        private Object lei;
        /**
         * Country, CountryDesc and CountryId come from separate keys. Nothing here derives the
         * description or the id from the country string, or the other way round.
         */
        @SerializedName("Country")
        @Expose
        private String country;
        @SerializedName("Bank")
        @Expose
        private String bank;
        @SerializedName("BussinessUser")
        @Expose
        private String bussinessUser;
        @SerializedName("ITUser")
        @Expose
        private String iTUser;
        @SerializedName("CountryDesc")
        @Expose
        private String countryDesc;
        @SerializedName("CityDesc")
        @Expose
        private String cityDesc;
        /**
         * OrgName and Website are plain strings taken as sent, without format checks.
         */
        @SerializedName("OrgName")
        @Expose
        private String orgName;
        @SerializedName("Website")
        @Expose
        private String website;
        /**
         * This BankName is separate from both the Bank string above and the BankName inside the
         * Datum's Bank object. Each is read from its own place in the JSON.
         */
        @SerializedName("BankName")
        @Expose
        private String bankName;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        public Double getBcId() {
            return bcId;
        }

        public void setBcId(Double bcId) {
            this.bcId = bcId;
        }

        public Double getBankId() {
            return bankId;
        }

        public void setBankId(Double bankId) {
            this.bankId = bankId;
        }

        public Integer getCountryId() {
            return CountryId;
        }

        public void setCountryId(Integer countryId) {
            CountryId = countryId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public String getBookingCenterShort() {
            return bookingCenterShort;
        }

        public void setBookingCenterShort(String bookingCenterShort) {
            this.bookingCenterShort = bookingCenterShort;
        }

        public String getBcLogo() {
            return bcLogo;
        }

        public void setBcLogo(String bcLogo) {
            this.bcLogo = bcLogo;
        }

        public Object getDateOffset() {
            return dateOffset;
        }

        public void setDateOffset(Object dateOffset) {
            this.dateOffset = dateOffset;
        }

        public Object getLei() {
            return lei;
        }

        public void setLei(Object lei) {
            this.lei = lei;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBussinessUser() {
            return bussinessUser;
        }

        public void setBussinessUser(String bussinessUser) {
            this.bussinessUser = bussinessUser;
        }

        public String getiTUser() {
            return iTUser;
        }

        public void setiTUser(String iTUser) {
            this.iTUser = iTUser;
        }

        public String getCountryDesc() {
            return countryDesc;
        }

        public void setCountryDesc(String countryDesc) {
            this.countryDesc = countryDesc;
        }

        public String getCityDesc() {
            return cityDesc;
        }

        public void setCityDesc(String cityDesc) {
            this.cityDesc = cityDesc;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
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

    /**
     * One element of the "Data" array: an account with its portfolio, valuation, performance,
     * risk, activity and ownership values, plus nested lookup records. It is the only static
     * nested class here, so it can be built with new ConsolidationListModel.Datum() without an
     * outer instance. Its equals and hashCode make rows with the same AccountId interchangeable in
     * sets and maps.
     */
    public static class Datum {

        /**
         * The row's identity: equals and hashCode look only at this value. Two rows from different
         * pages with the same AccountId count as the same element, so adding both to a HashSet
         * keeps only the first.
         */
        @SerializedName("AccountId")
        @Expose
        private Integer AccountId;
        /**
         * AccountNr2 and AccountNr are separate keys bound to separate fields. The flat AccountNr
         * field is declared much further down, next to AccountName.
         */
        @SerializedName("AccountNr2")
        @Expose
        private String AccountNr2;
        /**
         * AccountRefCcy, PortfolioRefCcyId and PortfolioRefCurrencyId are three distinct Integer
         * fields from three distinct keys, and none is derived from another here. The nested
         * PortfolioRefCurrency object also carries its own CurrencyId.
         */
        @SerializedName("AccountRefCcy")
        @Expose
        private Integer accountRefCcy;
        @SerializedName("PortfolioNr2")
        @Expose
        private Object portfolioNr2;
        @SerializedName("ClosingDate")
        @Expose
        private Object closingDate;
        /**
         * The key and field keep the "Is" prefix while the accessors are named getManual and
         * setManual. Gson ignores accessor names, so only the field and annotation matter for
         * binding.
         */
        @SerializedName("IsManual")
        @Expose
        private Boolean isManual;
        /**
         * StatusId is a Double here but an Integer inside the nested StatusData, so equals cannot
         * compare them directly. For example, Double.valueOf(2).equals(Integer.valueOf(2)) is
         * false.
         */
        @SerializedName("StatusId")
        @Expose
        private Double statusId;
        @SerializedName("OriginalAccountId")
        @Expose
        private Integer originalAccountId;
        @SerializedName("Pseudo")
        @Expose
        private Object pseudo;
        @SerializedName("PortfolioRefCcyId")
        @Expose
        private Integer portfolioRefCcyId;
        @SerializedName("PortfolioRefCcyCode")
        @Expose
        private String portfolioRefCcyCode;
        /**
         * Asset and liability totals come both in the portfolio reference currency and in the
         * organisation reference currency. This class stores all four as sent and does not compute
         * any of them from FxRate or FxFactor.
         */
        @SerializedName("TotalAssetInRefCurrency")
        @Expose
        private Double totalAssetInRefCurrency;
        @SerializedName("TotalLiabilityInRefCurrency")
        @Expose
        private Double totalLiabilityInRefCurrency;
        @SerializedName("OrgRefCcyId")
        @Expose
        private Double orgRefCcyId;
        @SerializedName("OrgRefCcyCode")
        @Expose
        private String orgRefCcyCode;
        /**
         * An Integer that getDecimals replaces with 0 on first read when the key was missing or
         * null.
         */
        @SerializedName("Decimals")
        @Expose
        private Integer decimals;
        /**
         * FxRate and FxFactor are stored as sent. No conversion in this class uses them.
         */
        @SerializedName("FxRate")
        @Expose
        private Double fxRate;
        @SerializedName("FxFactor")
        @Expose
        private Double fxFactor;
        @SerializedName("TotalAssetInOrgCurrency")
        @Expose
        private Double totalAssetInOrgCurrency;
        @SerializedName("TotalLiabilityInOrgCurrency")
        @Expose
        private Double totalLiabilityInOrgCurrency;
        /**
         * PositionDate, LastTransactionDate, PerformanceInception, OverriddenPerformanceInception
         * and NotificationDrawdownDate are raw strings. Nothing here parses them or checks their
         * format.
         */
        @SerializedName("PositionDate")
        @Expose
        private String positionDate;
        /**
         * MaxAsset, PcentOfAssetMax and LiabilityPcentOfAsset are taken as sent, and no ratio is
         * computed here. Changing MaxAsset through its setter does not update PcentOfAssetMax.
         */
        @SerializedName("MaxAsset")
        @Expose
        private Double maxAsset;
        @SerializedName("PcentOfAssetMax")
        @Expose
        private Double pcentOfAssetMax;
        @SerializedName("LiabilityPcentOfAsset")
        @Expose
        private Double liabilityPcentOfAsset;
        @SerializedName("BcId")
        @Expose
        private Double bcId;
        @SerializedName("BookingCenterShort")
        @Expose
        private String bookingCenterShort;
        @SerializedName("BookingCenterCountry")
        @Expose
        private String bookingCenterCountry;
        @SerializedName("BookingCenterLogo")
        @Expose
        private String bookingCenterLogo;
        @SerializedName("BankName")
        @Expose
        private String bankName;
        /**
         * AssetColor and the other colour fields typed String are passed through unchanged.
         * VolatilityColor, NetNewMoneyColor, InvestmentAlertsColor and InvestmentConstraintsColor
         * are typed Object, so they may arrive as null or as non-string JSON.
         */
        @SerializedName("AssetColor")
        @Expose
        private String assetColor;
        /**
         * Performance, risk, client interaction, trading and profitability each come as a value, a
         * percentage and a colour. The three are independent fields, so setting one leaves the
         * other two unchanged.
         */
        @SerializedName("PerformanceYTD")
        @Expose
        private Double performanceYTD;
        @SerializedName("PerformancePercentage")
        @Expose
        private Double performancePercentage;
        @SerializedName("PerformanceColor")
        @Expose
        private String performanceColor;
        @SerializedName("RiskLevel")
        @Expose
        private Double riskLevel;
        @SerializedName("RiskPercentage")
        @Expose
        private Double riskPercentage;
        @SerializedName("RiskColor")
        @Expose
        private String riskColor;
        /**
         * Volatility and its percentage are Object, so a number arrives as a Double and a missing
         * value as null. Cast only after an instanceof check.
         */
        @SerializedName("Volatility")
        @Expose
        private Object volatility;
        @SerializedName("VolatilityPercentage")
        @Expose
        private Object volatilityPercentage;
        @SerializedName("VolatilityColor")
        @Expose
        private Object volatilityColor;
        /**
         * Counts such as ClientInteractCount, TaskCount, Pendings, RestrictionCount and
         * ConstraintCount are Doubles, so a JSON 3 reads as 3.0. A display that needs a whole
         * number must convert, for example with intValue() after a null check.
         */
        @SerializedName("ClientInteractCount")
        @Expose
        private Double clientInteractCount;
        @SerializedName("ClientInteractPercentage")
        @Expose
        private Double clientInteractPercentage;
        @SerializedName("ClientInteractColor")
        @Expose
        private String clientInteractColor;
        @SerializedName("TradingAmountRefCcy")
        @Expose
        private Double tradingAmountRefCcy;
        @SerializedName("TradingPercentage")
        @Expose
        private Object tradingPercentage;
        @SerializedName("TradingColor")
        @Expose
        private String tradingColor;
        @SerializedName("Profitability")
        @Expose
        private Double profitability;
        @SerializedName("ProfitabilityPercentage")
        @Expose
        private Double profitabilityPercentage;
        @SerializedName("ProfitabilityColor")
        @Expose
        private String profitabilityColor;
        /**
         * The NetNewMoney value, percentage and colour are all Object, unlike their Performance
         * and Profitability counterparts. Their runtime type can therefore differ from row to row.
         */
        @SerializedName("NetNewMoneyRefCcy")
        @Expose
        private Object netNewMoneyRefCcy;
        @SerializedName("NetNewMoneyPercentage")
        @Expose
        private Object netNewMoneyPercentage;
        @SerializedName("NetNewMoneyColor")
        @Expose
        private Object netNewMoneyColor;
        @SerializedName("Ranking")
        @Expose
        private Object ranking;
        @SerializedName("TaskCount")
        @Expose
        private Double taskCount;
        @SerializedName("TaskCountColor")
        @Expose
        private String taskCountColor;
        @SerializedName("Pendings")
        @Expose
        private Double pendings;
        @SerializedName("PendingsColor")
        @Expose
        private String pendingsColor;
        @SerializedName("AvailableCashRefCcy")
        @Expose
        private Double availableCashRefCcy;
        @SerializedName("AvailableCashColor")
        @Expose
        private String availableCashColor;
        @SerializedName("RestrictionCount")
        @Expose
        private Double restrictionCount;
        /**
         * InvestmentAlerts and InvestmentConstraints are Object fields with no declared element
         * type. An array from the server becomes an ArrayList and an object becomes a
         * LinkedTreeMap.
         */
        @SerializedName("InvestmentAlerts")
        @Expose
        private Object investmentAlerts;
        @SerializedName("InvestmentAlertsColor")
        @Expose
        private Object investmentAlertsColor;
        @SerializedName("InvestmentConstraints")
        @Expose
        private Object investmentConstraints;
        @SerializedName("InvestmentConstraintsColor")
        @Expose
        private Object investmentConstraintsColor;
        /**
         * RelationshipManager and ServiceManager are plain name strings. The relationship
         * manager's phone and email come in separate fields further down, and no code here links
         * them.
         */
        @SerializedName("RelationshipManager")
        @Expose
        private String relationshipManager;
        @SerializedName("ServiceManager")
        @Expose
        private String serviceManager;
        /**
         * ServiceModelId, InvestmentStrategyId and MandateSubTypeId repeat ids that also appear
         * inside the nested ServiceModel, InvestmentStrategy and MandateSubType objects. Each copy
         * is bound from its own key.
         */
        @SerializedName("ServiceModelId")
        @Expose
        private Double serviceModelId;
        @SerializedName("ServiceModelName")
        @Expose
        private String serviceModelName;
        @SerializedName("InvestmentStrategyId")
        @Expose
        private Double investmentStrategyId;
        @SerializedName("InvestmentStrategyName")
        @Expose
        private String investmentStrategyName;
        @SerializedName("InvestmentProfileId")
        @Expose
        private Object investmentProfileId;
        @SerializedName("InvestmentProfileName")
        @Expose
        private Object investmentProfileName;
        /**
         * The flat MandateSubTypeName here and MandateSubTypeDesc inside the nested MandateSubType
         * object are different keys. Either can be null while the other is set.
         */
        @SerializedName("MandateSubTypeId")
        @Expose
        private Double mandateSubTypeId;
        @SerializedName("MandateSubTypeName")
        @Expose
        private String mandateSubTypeName;
        @SerializedName("PerformanceYTDInRefCurrency")
        @Expose
        private Double performanceYTDInRefCurrency;
        @SerializedName("GeneralComments")
        @Expose
        private String generalComments;
        @SerializedName("ConstraintCount")
        @Expose
        private Double constraintCount;
        @SerializedName("AccountTypeId")
        @Expose
        private Double accountTypeId;
        @SerializedName("AccountTypeDesc")
        @Expose
        private String accountTypeDesc;
        @SerializedName("BenchMarkName")
        @Expose
        private Object benchMarkName;
        @SerializedName("RelationshipManagerPhone")
        @Expose
        private String relationshipManagerPhone;
        @SerializedName("RelationshipManagerEmail")
        @Expose
        private String relationshipManagerEmail;
        @SerializedName("PortfolioStatusDesc")
        @Expose
        private Object portfolioStatusDesc;
        /**
         * IsActive has two accessor pairs, getActive/setActive and getIsActive/setIsActive, both
         * reading and writing this one field. A change through either pair shows through the
         * other.
         */
        @SerializedName("IsActive")
        @Expose
        private Boolean isActive;
        @SerializedName("Nationality")
        @Expose
        private Object nationality;
        @SerializedName("PerformanceInception")
        @Expose
        private String performanceInception;
        @SerializedName("OverriddenPerformanceInception")
        @Expose
        private String overriddenPerformanceInception;
        /**
         * CityId is Object here but an Integer inside BookingCenterData. A numeric CityId on the
         * row therefore reads as a Double such as 7.0, which does not equal the booking center's
         * Integer 7 under equals.
         */
        @SerializedName("CityId")
        @Expose
        private Object cityId;
        @SerializedName("CityDesc")
        @Expose
        private Object cityDesc;
        /**
         * AssetByCategories is Object, so structured content arrives as a LinkedTreeMap or
         * ArrayList of untyped values rather than as typed objects.
         */
        @SerializedName("AssetByCategories")
        @Expose
        private Object assetByCategories;
        /**
         * ReportingLanguageId and ReportingLanguageDesc are separate keys. The description is not
         * looked up from the id here.
         */
        @SerializedName("ReportingLanguageId")
        @Expose
        private Integer reportingLanguageId;
        /**
         * The field is capitalised to match the key, so setAccountName assigns it without "this.".
         */
        @SerializedName("AccountName")
        @Expose
        private String AccountName;
        @SerializedName("AccountNr")
        @Expose
        private String accountNr;
        @SerializedName("PortfolioTypeDesc")
        @Expose
        private String portfolioTypeDesc;
        @SerializedName("ReportingLanguageDesc")
        @Expose
        private String reportingLanguageDesc;
        @SerializedName("LastTransactionDate")
        @Expose
        private String lastTransactionDate;
        /**
         * The issue fields, from OldPriceIssue to TransactionCheckIssue, are all Object and are
         * stored without interpretation. Their runtime type follows the JSON value.
         */
        @SerializedName("OldPriceIssue")
        @Expose
        private Object oldPriceIssue;
        @SerializedName("ReconIssue")
        @Expose
        private Object reconIssue;
        @SerializedName("PerformanceIssue")
        @Expose
        private Object performanceIssue;
        @SerializedName("QualityCheckIssue")
        @Expose
        private Object qualityCheckIssue;
        @SerializedName("ExcessPlIssue")
        @Expose
        private Object excessPlIssue;
        @SerializedName("PositionCheckIssue")
        @Expose
        private Object positionCheckIssue;
        @SerializedName("TransactionCheckIssue")
        @Expose
        private Object transactionCheckIssue;
        /**
         * Benchmark, BenchMarkName and BenchmarkId are three separate keys. BenchmarkId is an
         * Integer, while the other two are Object.
         */
        @SerializedName("Benchmark")
        @Expose
        private Object benchmark;
        @SerializedName("BlockingCode")
        @Expose
        private Object blockingCode;
        @SerializedName("OverriddenFrequency")
        @Expose
        private Object overriddenFrequency;
        @SerializedName("AmlRiskLevelId")
        @Expose
        private Object amlRiskLevelId;

        /**
         * The row's nested records. Gson builds each one from its JSON object and leaves the field
         * null when the key is missing or null. Chained reads such as
         * getBookingCenterData().getBankName() therefore need a null check on the first step.
         */
        @SerializedName("BookingCenter")
        @Expose
        private BookingCenterData bookingCenterData;
        @SerializedName("Bank")
        @Expose
        private BankData bankData;
        @SerializedName("ServiceModel")
        @Expose
        private ServiceModelData serviceModelData;
        @SerializedName("MandateSubType")
        @Expose
        private MandateSubTypeData mandateSubTypeData;
        @SerializedName("InvestmentStrategy")
        @Expose
        private InvestmentStrategyData investmentStrategyData;
        /**
         * InvestmentProfile and InvestmentAdvisor have no typed class and are stored as Object. A
         * JSON object here becomes a LinkedTreeMap keyed by the JSON field names.
         */
        @SerializedName("InvestmentProfile")
        @Expose
        private Object investmentProfile;
        /**
         * PortfolioRefCurrency and Status are typed records. The flat PortfolioRefCcyId and
         * StatusId on this row are bound separately, so each can be read without going through
         * these objects.
         */
        @SerializedName("PortfolioRefCurrency")
        @Expose
        private PortfolioRefCurrencyData portfolioRefCurrencyData;
        @SerializedName("Status")
        @Expose
        private StatusData statusData;
        @SerializedName("InvestmentAdvisor")
        @Expose
        private Object investmentAdvisor;
        /**
         * Public and also has accessors, so code may read or assign it either way. Both routes
         * touch the same field.
         */
        @SerializedName("PortfolioManager")
        @Expose
        public PortfolioManagerData portfolioManagerData;
        /**
         * AmlRiskLevel is a String while AmlRiskLevelId above is Object. They come from separate
         * keys, and no code here keeps them in step.
         */
        @SerializedName("AmlRiskLevel")
        @Expose
        private String amlRiskLevel;
        @SerializedName("Comments")
        @Expose
        private String comments;
        /**
         * PortfolioTypeId is an Integer, and PortfolioTypeDesc further up is a String. They are
         * bound from separate keys and not checked against each other.
         */
        @SerializedName("PortfolioTypeId")
        @Expose
        private Integer portfolioTypeId;
        @SerializedName("PortfolioRefCurrencyId")
        @Expose
        private Integer portfolioRefCurrencyId;
        @SerializedName("ClosingReason")
        @Expose
        private Object closingReason;
        @SerializedName("NoSAACompare")
        @Expose
        private Object noSAACompare;
        @SerializedName("IncludeLoansPerf")
        @Expose
        private Object includeLoansPerf;
        @SerializedName("IncludeMortPerf")
        @Expose
        private Object includeMortPerf;
        @SerializedName("IncludeNfaPerf")
        @Expose
        private Object includeNfaPerf;
        @SerializedName("NoAmlCheck")
        @Expose
        private Object noAmlCheck;
        /**
         * IsTransactionBased is a Boolean wrapper and may be null. getTransactionBased returns it
         * unchanged, so unboxing needs a null check.
         */
        @SerializedName("IsTransactionBased")
        @Expose
        private Boolean isTransactionBased;
        @SerializedName("BenchmarkId")
        @Expose
        private Integer benchmarkId;
        @SerializedName("BenchmarkObjectTypeId")
        @Expose
        private Double benchmarkObjectTypeId;
        /**
         * The field name is capitalised to match the key. The setter assigns without "this."
         * because its parameter begins in lower case.
         */
        @SerializedName("TotalPotential")
        @Expose
        private Object TotalPotential;
        @SerializedName("OverriddenMaxDrawdown")
        @Expose
        private Object overriddenMaxDrawdown;
        @SerializedName("OverriddenFrequencyId")
        @Expose
        private Object overriddenFrequencyId;
        @SerializedName("NotificationDrawdownDate")
        @Expose
        private String notificationDrawdownDate;
        /**
         * BlockingCodeId is a Double while BlockingCode is Object. They come from separate keys.
         */
        @SerializedName("BlockingCodeId")
        @Expose
        private Double blockingCodeId;
        /**
         * The ten CustomField values are Object and carry whatever the server puts in them.
         * Nothing here gives them names or types.
         */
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
        @SerializedName("CustomField5")
        @Expose
        private Object customField5;
        @SerializedName("CustomField6")
        @Expose
        private Object customField6;
        @SerializedName("CustomField7")
        @Expose
        private Object customField7;
        @SerializedName("CustomField8")
        @Expose
        private Object customField8;
        @SerializedName("CustomField9")
        @Expose
        private Object customField9;
        @SerializedName("CustomField10")
        @Expose
        private Object customField10;
        /**
         * The audit fields use the same keys and types as in the nested records above: CreateTime
         * is a String and UpdateTime is Object.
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
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        public Integer getAccountRefCcy() {
            return accountRefCcy;
        }

        public void setAccountRefCcy(Integer accountRefCcy) {
            this.accountRefCcy = accountRefCcy;
        }

        public Integer getAccountId() {
            return AccountId;
        }

        public void setAccountId(Integer accountId) {
            AccountId = accountId;
        }

        public String getAccountNr2() {
            return AccountNr2;
        }

        public void setAccountNr2(String accountNr2) {
            AccountNr2 = accountNr2;
        }

        /**
         * One of two accessor pairs for isActive; getIsActive further down returns the same field.
         */
        public Boolean getActive() {
            return isActive;
        }

        public void setActive(Boolean active) {
            isActive = active;
        }

        /**
         * Returns accountRelationDesc, which is declared just below rather than with the other
         * fields.
         */
        public String getAccountRelationDesc() {
            return accountRelationDesc;
        }

        public void setAccountRelationDesc(String accountRelationDesc) {
            this.accountRelationDesc = accountRelationDesc;
        }

        private String accountRelationDesc;


        public Object getPortfolioNr2() {
            return portfolioNr2;
        }

        public void setPortfolioNr2(Object portfolioNr2) {
            this.portfolioNr2 = portfolioNr2;
        }

        public Object getClosingDate() {
            return closingDate;
        }

        public void setClosingDate(Object closingDate) {
            this.closingDate = closingDate;
        }

        /**
         * The accessors drop the "Is" prefix that the field isManual and the key IsManual keep.
         * Gson ignores accessor names.
         */
        public Boolean getManual() {
            return isManual;
        }

        public void setManual(Boolean manual) {
            isManual = manual;
        }

        public Double getStatusId() {
            return statusId;
        }

        public void setStatusId(Double statusId) {
            this.statusId = statusId;
        }

        public Integer getOriginalAccountId() {
            return originalAccountId;
        }

        public void setOriginalAccountId(Integer originalAccountId) {
            this.originalAccountId = originalAccountId;
        }

        public Object getPseudo() {
            return pseudo;
        }

        public void setPseudo(Object pseudo) {
            this.pseudo = pseudo;
        }

        public Integer getPortfolioRefCcyId() {
            return portfolioRefCcyId;
        }

        public void setPortfolioRefCcyId(Integer portfolioRefCcyId) {
            this.portfolioRefCcyId = portfolioRefCcyId;
        }

        public String getPortfolioRefCcyCode() {
            return portfolioRefCcyCode;
        }

        public void setPortfolioRefCcyCode(String portfolioRefCcyCode) {
            this.portfolioRefCcyCode = portfolioRefCcyCode;
        }

        public Double getTotalAssetInRefCurrency() {
            return totalAssetInRefCurrency;
        }

        public void setTotalAssetInRefCurrency(Double totalAssetInRefCurrency) {
            this.totalAssetInRefCurrency = totalAssetInRefCurrency;
        }

        public Double getTotalLiabilityInRefCurrency() {
            return totalLiabilityInRefCurrency;
        }

        public void setTotalLiabilityInRefCurrency(Double totalLiabilityInRefCurrency) {
            this.totalLiabilityInRefCurrency = totalLiabilityInRefCurrency;
        }

        public Double getOrgRefCcyId() {
            return orgRefCcyId;
        }

        public void setOrgRefCcyId(Double orgRefCcyId) {
            this.orgRefCcyId = orgRefCcyId;
        }

        public String getOrgRefCcyCode() {
            return orgRefCcyCode;
        }

        public void setOrgRefCcyCode(String orgRefCcyCode) {
            this.orgRefCcyCode = orgRefCcyCode;
        }

        /**
         * Returns the decimal count and, when the value is missing, stores 0 into the field first,
         * so this getter never returns null. For example, a row whose JSON had "Decimals": null
         * returns 0, and the field then holds 0. Serialising that row with Gson afterwards writes
         * "Decimals": 0 instead of leaving the key out.
         */
        public Integer getDecimals() {
            // Writing the default back means a read changes the object. A later setDecimals(null)
            // clears it again, and the next getDecimals call sets it back to 0.
            if (decimals == null) {
                decimals = 0;
            }
            return decimals;
        }

        /**
         * Accepts null, which getDecimals turns into 0 on its next call.
         */
        public void setDecimals(Integer decimals) {
            this.decimals = decimals;
        }

        public Double getFxRate() {
            return fxRate;
        }

        public void setFxRate(Double fxRate) {
            this.fxRate = fxRate;
        }

        public Double getFxFactor() {
            return fxFactor;
        }

        public void setFxFactor(Double fxFactor) {
            this.fxFactor = fxFactor;
        }

        public Double getTotalAssetInOrgCurrency() {
            return totalAssetInOrgCurrency;
        }

        public void setTotalAssetInOrgCurrency(Double totalAssetInOrgCurrency) {
            this.totalAssetInOrgCurrency = totalAssetInOrgCurrency;
        }

        public Double getTotalLiabilityInOrgCurrency() {
            return totalLiabilityInOrgCurrency;
        }

        public void setTotalLiabilityInOrgCurrency(Double totalLiabilityInOrgCurrency) {
            this.totalLiabilityInOrgCurrency = totalLiabilityInOrgCurrency;
        }

        public String getPositionDate() {
            return positionDate;
        }

        public void setPositionDate(String positionDate) {
            this.positionDate = positionDate;
        }

        public Double getMaxAsset() {
            return maxAsset;
        }

        public void setMaxAsset(Double maxAsset) {
            this.maxAsset = maxAsset;
        }

        public Double getPcentOfAssetMax() {
            return pcentOfAssetMax;
        }

        public void setPcentOfAssetMax(Double pcentOfAssetMax) {
            this.pcentOfAssetMax = pcentOfAssetMax;
        }

        public Double getLiabilityPcentOfAsset() {
            return liabilityPcentOfAsset;
        }

        public void setLiabilityPcentOfAsset(Double liabilityPcentOfAsset) {
            this.liabilityPcentOfAsset = liabilityPcentOfAsset;
        }

        public Double getBcId() {
            return bcId;
        }

        public void setBcId(Double bcId) {
            this.bcId = bcId;
        }

        public String getBookingCenterShort() {
            return bookingCenterShort;
        }

        public void setBookingCenterShort(String bookingCenterShort) {
            this.bookingCenterShort = bookingCenterShort;
        }

        public String getBookingCenterCountry() {
            return bookingCenterCountry;
        }

        public void setBookingCenterCountry(String bookingCenterCountry) {
            this.bookingCenterCountry = bookingCenterCountry;
        }

        public String getBookingCenterLogo() {
            return bookingCenterLogo;
        }

        public void setBookingCenterLogo(String bookingCenterLogo) {
            this.bookingCenterLogo = bookingCenterLogo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getAssetColor() {
            return assetColor;
        }

        public void setAssetColor(String assetColor) {
            this.assetColor = assetColor;
        }

        public Double getPerformanceYTD() {
            return performanceYTD;
        }

        public void setPerformanceYTD(Double performanceYTD) {
            this.performanceYTD = performanceYTD;
        }

        public Double getPerformancePercentage() {
            return performancePercentage;
        }

        public void setPerformancePercentage(Double performancePercentage) {
            this.performancePercentage = performancePercentage;
        }

        public String getPerformanceColor() {
            return performanceColor;
        }

        public void setPerformanceColor(String performanceColor) {
            this.performanceColor = performanceColor;
        }

        public Double getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(Double riskLevel) {
            this.riskLevel = riskLevel;
        }

        public Double getRiskPercentage() {
            return riskPercentage;
        }

        public void setRiskPercentage(Double riskPercentage) {
            this.riskPercentage = riskPercentage;
        }

        public String getRiskColor() {
            return riskColor;
        }

        public void setRiskColor(String riskColor) {
            this.riskColor = riskColor;
        }

        public Object getVolatility() {
            return volatility;
        }

        public void setVolatility(Object volatility) {
            this.volatility = volatility;
        }

        public Object getVolatilityPercentage() {
            return volatilityPercentage;
        }

        public void setVolatilityPercentage(Object volatilityPercentage) {
            this.volatilityPercentage = volatilityPercentage;
        }

        public Object getVolatilityColor() {
            return volatilityColor;
        }

        public void setVolatilityColor(Object volatilityColor) {
            this.volatilityColor = volatilityColor;
        }

        public Double getClientInteractCount() {
            return clientInteractCount;
        }

        public void setClientInteractCount(Double clientInteractCount) {
            this.clientInteractCount = clientInteractCount;
        }

        public Double getClientInteractPercentage() {
            return clientInteractPercentage;
        }

        public void setClientInteractPercentage(Double clientInteractPercentage) {
            this.clientInteractPercentage = clientInteractPercentage;
        }

        public String getClientInteractColor() {
            return clientInteractColor;
        }

        public void setClientInteractColor(String clientInteractColor) {
            this.clientInteractColor = clientInteractColor;
        }

        public Double getTradingAmountRefCcy() {
            return tradingAmountRefCcy;
        }

        public void setTradingAmountRefCcy(Double tradingAmountRefCcy) {
            this.tradingAmountRefCcy = tradingAmountRefCcy;
        }

        public Object getTradingPercentage() {
            return tradingPercentage;
        }

        public void setTradingPercentage(Object tradingPercentage) {
            this.tradingPercentage = tradingPercentage;
        }

        public String getTradingColor() {
            return tradingColor;
        }

        public void setTradingColor(String tradingColor) {
            this.tradingColor = tradingColor;
        }

        public Double getProfitability() {
            return profitability;
        }

        public void setProfitability(Double profitability) {
            this.profitability = profitability;
        }

        public Double getProfitabilityPercentage() {
            return profitabilityPercentage;
        }

        public void setProfitabilityPercentage(Double profitabilityPercentage) {
            this.profitabilityPercentage = profitabilityPercentage;
        }

        public String getProfitabilityColor() {
            return profitabilityColor;
        }

        public void setProfitabilityColor(String profitabilityColor) {
            this.profitabilityColor = profitabilityColor;
        }

        public Object getNetNewMoneyRefCcy() {
            return netNewMoneyRefCcy;
        }

        public void setNetNewMoneyRefCcy(Object netNewMoneyRefCcy) {
            this.netNewMoneyRefCcy = netNewMoneyRefCcy;
        }

        public Object getNetNewMoneyPercentage() {
            return netNewMoneyPercentage;
        }

        public void setNetNewMoneyPercentage(Object netNewMoneyPercentage) {
            this.netNewMoneyPercentage = netNewMoneyPercentage;
        }

        public Object getNetNewMoneyColor() {
            return netNewMoneyColor;
        }

        public void setNetNewMoneyColor(Object netNewMoneyColor) {
            this.netNewMoneyColor = netNewMoneyColor;
        }

        public Object getRanking() {
            return ranking;
        }

        public void setRanking(Object ranking) {
            this.ranking = ranking;
        }

        public Double getTaskCount() {
            return taskCount;
        }

        public void setTaskCount(Double taskCount) {
            this.taskCount = taskCount;
        }

        public String getTaskCountColor() {
            return taskCountColor;
        }

        public void setTaskCountColor(String taskCountColor) {
            this.taskCountColor = taskCountColor;
        }

        public Double getPendings() {
            return pendings;
        }

        public void setPendings(Double pendings) {
            this.pendings = pendings;
        }

        public String getPendingsColor() {
            return pendingsColor;
        }

        public void setPendingsColor(String pendingsColor) {
            this.pendingsColor = pendingsColor;
        }

        public Double getAvailableCashRefCcy() {
            return availableCashRefCcy;
        }

        public void setAvailableCashRefCcy(Double availableCashRefCcy) {
            this.availableCashRefCcy = availableCashRefCcy;
        }

        public String getAvailableCashColor() {
            return availableCashColor;
        }

        public void setAvailableCashColor(String availableCashColor) {
            this.availableCashColor = availableCashColor;
        }

        public Double getRestrictionCount() {
            return restrictionCount;
        }

        public void setRestrictionCount(Double restrictionCount) {
            this.restrictionCount = restrictionCount;
        }

        public Object getInvestmentAlerts() {
            return investmentAlerts;
        }

        public void setInvestmentAlerts(Object investmentAlerts) {
            this.investmentAlerts = investmentAlerts;
        }

        public Object getInvestmentAlertsColor() {
            return investmentAlertsColor;
        }

        public void setInvestmentAlertsColor(Object investmentAlertsColor) {
            this.investmentAlertsColor = investmentAlertsColor;
        }

        public Object getInvestmentConstraints() {
            return investmentConstraints;
        }

        public void setInvestmentConstraints(Object investmentConstraints) {
            this.investmentConstraints = investmentConstraints;
        }

        public Object getInvestmentConstraintsColor() {
            return investmentConstraintsColor;
        }

        public void setInvestmentConstraintsColor(Object investmentConstraintsColor) {
            this.investmentConstraintsColor = investmentConstraintsColor;
        }

        public String getRelationshipManager() {
            return relationshipManager;
        }

        public void setRelationshipManager(String relationshipManager) {
            this.relationshipManager = relationshipManager;
        }

        public String getServiceManager() {
            return serviceManager;
        }

        public void setServiceManager(String serviceManager) {
            this.serviceManager = serviceManager;
        }

        public Double getServiceModelId() {
            return serviceModelId;
        }

        public void setServiceModelId(Double serviceModelId) {
            this.serviceModelId = serviceModelId;
        }

        public String getServiceModelName() {
            return serviceModelName;
        }

        public void setServiceModelName(String serviceModelName) {
            this.serviceModelName = serviceModelName;
        }

        public Double getInvestmentStrategyId() {
            return investmentStrategyId;
        }

        public void setInvestmentStrategyId(Double investmentStrategyId) {
            this.investmentStrategyId = investmentStrategyId;
        }

        public String getInvestmentStrategyName() {
            return investmentStrategyName;
        }

        public void setInvestmentStrategyName(String investmentStrategyName) {
            this.investmentStrategyName = investmentStrategyName;
        }

        public Object getInvestmentProfileId() {
            return investmentProfileId;
        }

        public void setInvestmentProfileId(Object investmentProfileId) {
            this.investmentProfileId = investmentProfileId;
        }

        public Object getInvestmentProfileName() {
            return investmentProfileName;
        }

        public void setInvestmentProfileName(Object investmentProfileName) {
            this.investmentProfileName = investmentProfileName;
        }

        public Double getMandateSubTypeId() {
            return mandateSubTypeId;
        }

        public void setMandateSubTypeId(Double mandateSubTypeId) {
            this.mandateSubTypeId = mandateSubTypeId;
        }

        public String getMandateSubTypeName() {
            return mandateSubTypeName;
        }

        public void setMandateSubTypeName(String mandateSubTypeName) {
            this.mandateSubTypeName = mandateSubTypeName;
        }

        public Double getPerformanceYTDInRefCurrency() {
            return performanceYTDInRefCurrency;
        }

        public void setPerformanceYTDInRefCurrency(Double performanceYTDInRefCurrency) {
            this.performanceYTDInRefCurrency = performanceYTDInRefCurrency;
        }

        public String getGeneralComments() {
            return generalComments;
        }

        public void setGeneralComments(String generalComments) {
            this.generalComments = generalComments;
        }

        public Double getConstraintCount() {
            return constraintCount;
        }

        public void setConstraintCount(Double constraintCount) {
            this.constraintCount = constraintCount;
        }

        public Double getAccountTypeId() {
            return accountTypeId;
        }

        public void setAccountTypeId(Double accountTypeId) {
            this.accountTypeId = accountTypeId;
        }

        public String getAccountTypeDesc() {
            return accountTypeDesc;
        }

        public void setAccountTypeDesc(String accountTypeDesc) {
            this.accountTypeDesc = accountTypeDesc;
        }

        public Object getBenchMarkName() {
            return benchMarkName;
        }

        public void setBenchMarkName(Object benchMarkName) {
            this.benchMarkName = benchMarkName;
        }

        public String getRelationshipManagerPhone() {
            return relationshipManagerPhone;
        }

        public void setRelationshipManagerPhone(String relationshipManagerPhone) {
            this.relationshipManagerPhone = relationshipManagerPhone;
        }

        public String getRelationshipManagerEmail() {
            return relationshipManagerEmail;
        }

        public void setRelationshipManagerEmail(String relationshipManagerEmail) {
            this.relationshipManagerEmail = relationshipManagerEmail;
        }

        public Object getPortfolioStatusDesc() {
            return portfolioStatusDesc;
        }

        public void setPortfolioStatusDesc(Object portfolioStatusDesc) {
            this.portfolioStatusDesc = portfolioStatusDesc;
        }

        /**
         * The second getter for isActive, returning the same field as getActive.
         */
        public Boolean getIsActive() {
            return isActive;
        }

        /**
         * Writes the same field as setActive, so whichever of the two setters runs last determines
         * the value.
         */
        public void setIsActive(Boolean active) {
            isActive = active;
        }

        public Object getNationality() {
            return nationality;
        }

        public void setNationality(Object nationality) {
            this.nationality = nationality;
        }

        public String getPerformanceInception() {
            return performanceInception;
        }

        public void setPerformanceInception(String performanceInception) {
            this.performanceInception = performanceInception;
        }

        public String getOverriddenPerformanceInception() {
            return overriddenPerformanceInception;
        }

        public void setOverriddenPerformanceInception(String overriddenPerformanceInception) {
            this.overriddenPerformanceInception = overriddenPerformanceInception;
        }

        public Object getCityId() {
            return cityId;
        }

        public void setCityId(Object cityId) {
            this.cityId = cityId;
        }

        public Object getCityDesc() {
            return cityDesc;
        }

        public void setCityDesc(Object cityDesc) {
            this.cityDesc = cityDesc;
        }

        public Object getAssetByCategories() {
            return assetByCategories;
        }

        public void setAssetByCategories(Object assetByCategories) {
            this.assetByCategories = assetByCategories;
        }

        public Integer getReportingLanguageId() {
            return reportingLanguageId;
        }

        public void setReportingLanguageId(Integer reportingLanguageId) {
            this.reportingLanguageId = reportingLanguageId;
        }

        public String getAccountName() {
            return AccountName;
        }

        public void setAccountName(String accountName) {
            AccountName = accountName;
        }

        public String getAccountNr() {
            return accountNr;
        }

        public void setAccountNr(String accountNr) {
            this.accountNr = accountNr;
        }

        public String getPortfolioTypeDesc() {
            return portfolioTypeDesc;
        }

        public void setPortfolioTypeDesc(String portfolioTypeDesc) {
            this.portfolioTypeDesc = portfolioTypeDesc;
        }

        public String getReportingLanguageDesc() {
            return reportingLanguageDesc;
        }

        public void setReportingLanguageDesc(String reportingLanguageDesc) {
            this.reportingLanguageDesc = reportingLanguageDesc;
        }

        public String getLastTransactionDate() {
            return lastTransactionDate;
        }

        public void setLastTransactionDate(String lastTransactionDate) {
            this.lastTransactionDate = lastTransactionDate;
        }

        public Object getOldPriceIssue() {
            return oldPriceIssue;
        }

        public void setOldPriceIssue(Object oldPriceIssue) {
            this.oldPriceIssue = oldPriceIssue;
        }

        public Object getReconIssue() {
            return reconIssue;
        }

        public void setReconIssue(Object reconIssue) {
            this.reconIssue = reconIssue;
        }

        public Object getPerformanceIssue() {
            return performanceIssue;
        }

        public void setPerformanceIssue(Object performanceIssue) {
            this.performanceIssue = performanceIssue;
        }

        public Object getQualityCheckIssue() {
            return qualityCheckIssue;
        }

        public void setQualityCheckIssue(Object qualityCheckIssue) {
            this.qualityCheckIssue = qualityCheckIssue;
        }

        public Object getExcessPlIssue() {
            return excessPlIssue;
        }

        public void setExcessPlIssue(Object excessPlIssue) {
            this.excessPlIssue = excessPlIssue;
        }

        public Object getPositionCheckIssue() {
            return positionCheckIssue;
        }

        public void setPositionCheckIssue(Object positionCheckIssue) {
            this.positionCheckIssue = positionCheckIssue;
        }

        public Object getTransactionCheckIssue() {
            return transactionCheckIssue;
        }

        public void setTransactionCheckIssue(Object transactionCheckIssue) {
            this.transactionCheckIssue = transactionCheckIssue;
        }

        public Object getBenchmark() {
            return benchmark;
        }

        public void setBenchmark(Object benchmark) {
            this.benchmark = benchmark;
        }

        public Object getBlockingCode() {
            return blockingCode;
        }

        public void setBlockingCode(Object blockingCode) {
            this.blockingCode = blockingCode;
        }

        public Object getOverriddenFrequency() {
            return overriddenFrequency;
        }

        public void setOverriddenFrequency(Object overriddenFrequency) {
            this.overriddenFrequency = overriddenFrequency;
        }

        public Object getAmlRiskLevelId() {
            return amlRiskLevelId;
        }

        public void setAmlRiskLevelId(Object amlRiskLevelId) {
            this.amlRiskLevelId = amlRiskLevelId;
        }

        /**
         * These nested-record getters return the objects Gson built by reference. Changes made
         * through them change this row.
         */
        public BookingCenterData getBookingCenterData() {
            return bookingCenterData;
        }

        public void setBookingCenterData(BookingCenterData bookingCenterData) {
            this.bookingCenterData = bookingCenterData;
        }

        public BankData getBankData() {
            return bankData;
        }

        public void setBankData(BankData bankData) {
            this.bankData = bankData;
        }

        public ServiceModelData getServiceModelData() {
            return serviceModelData;
        }

        public void setServiceModelData(ServiceModelData serviceModelData) {
            this.serviceModelData = serviceModelData;
        }

        public MandateSubTypeData getMandateSubTypeData() {
            return mandateSubTypeData;
        }

        public void setMandateSubTypeData(MandateSubTypeData mandateSubTypeData) {
            this.mandateSubTypeData = mandateSubTypeData;
        }

        public InvestmentStrategyData getInvestmentStrategyData() {
            return investmentStrategyData;
        }

        public void setInvestmentStrategyData(InvestmentStrategyData investmentStrategyData) {
            this.investmentStrategyData = investmentStrategyData;
        }

        public Object getInvestmentProfile() {
            return investmentProfile;
        }

        public void setInvestmentProfile(Object investmentProfile) {
            this.investmentProfile = investmentProfile;
        }

        public PortfolioRefCurrencyData getPortfolioRefCurrencyData() {
            return portfolioRefCurrencyData;
        }

        public void setPortfolioRefCurrencyData(PortfolioRefCurrencyData portfolioRefCurrencyData) {
            this.portfolioRefCurrencyData = portfolioRefCurrencyData;
        }

        public StatusData getStatusData() {
            return statusData;
        }

        public void setStatusData(StatusData statusData) {
            this.statusData = statusData;
        }

        public Object getInvestmentAdvisor() {
            return investmentAdvisor;
        }

        public void setInvestmentAdvisor(Object investmentAdvisor) {
            this.investmentAdvisor = investmentAdvisor;
        }

        /**
         * Returns the same public field that other code may also read or assign directly.
         */
        public PortfolioManagerData getPortfolioManagerData() {
            return portfolioManagerData;
        }

        public void setPortfolioManagerData(PortfolioManagerData portfolioManagerData) {
            this.portfolioManagerData = portfolioManagerData;
        }

        public String getAmlRiskLevel() {
            return amlRiskLevel;
        }

        public void setAmlRiskLevel(String amlRiskLevel) {
            this.amlRiskLevel = amlRiskLevel;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public Integer getPortfolioTypeId() {
            return portfolioTypeId;
        }

        public void setPortfolioTypeId(Integer portfolioTypeId) {
            this.portfolioTypeId = portfolioTypeId;
        }

        public Integer getPortfolioRefCurrencyId() {
            return portfolioRefCurrencyId;
        }

        public void setPortfolioRefCurrencyId(Integer portfolioRefCurrencyId) {
            this.portfolioRefCurrencyId = portfolioRefCurrencyId;
        }

        public Object getClosingReason() {
            return closingReason;
        }

        public void setClosingReason(Object closingReason) {
            this.closingReason = closingReason;
        }

        public Object getNoSAACompare() {
            return noSAACompare;
        }

        public void setNoSAACompare(Object noSAACompare) {
            this.noSAACompare = noSAACompare;
        }

        public Object getIncludeLoansPerf() {
            return includeLoansPerf;
        }

        public void setIncludeLoansPerf(Object includeLoansPerf) {
            this.includeLoansPerf = includeLoansPerf;
        }

        public Object getIncludeMortPerf() {
            return includeMortPerf;
        }

        public void setIncludeMortPerf(Object includeMortPerf) {
            this.includeMortPerf = includeMortPerf;
        }

        public Object getIncludeNfaPerf() {
            return includeNfaPerf;
        }

        public void setIncludeNfaPerf(Object includeNfaPerf) {
            this.includeNfaPerf = includeNfaPerf;
        }

        public Object getNoAmlCheck() {
            return noAmlCheck;
        }

        public void setNoAmlCheck(Object noAmlCheck) {
            this.noAmlCheck = noAmlCheck;
        }

        /**
         * Named without "Is", while the field isTransactionBased and the key IsTransactionBased
         * keep it.
         */
        public Boolean getTransactionBased() {
            return isTransactionBased;
        }

        public void setTransactionBased(Boolean transactionBased) {
            isTransactionBased = transactionBased;
        }

        public Integer getBenchmarkId() {
            return benchmarkId;
        }

        public void setBenchmarkId(Integer benchmarkId) {
            this.benchmarkId = benchmarkId;
        }

        public Double getBenchmarkObjectTypeId() {
            return benchmarkObjectTypeId;
        }

        public void setBenchmarkObjectTypeId(Double benchmarkObjectTypeId) {
            this.benchmarkObjectTypeId = benchmarkObjectTypeId;
        }

        public Object getTotalPotential() {
            return TotalPotential;
        }

        public void setTotalPotential(Object totalPotential) {
            TotalPotential = totalPotential;
        }

        public Object getOverriddenMaxDrawdown() {
            return overriddenMaxDrawdown;
        }

        public void setOverriddenMaxDrawdown(Object overriddenMaxDrawdown) {
            this.overriddenMaxDrawdown = overriddenMaxDrawdown;
        }

        public Object getOverriddenFrequencyId() {
            return overriddenFrequencyId;
        }

        public void setOverriddenFrequencyId(Object overriddenFrequencyId) {
            this.overriddenFrequencyId = overriddenFrequencyId;
        }

        public String getNotificationDrawdownDate() {
            return notificationDrawdownDate;
        }

        public void setNotificationDrawdownDate(String notificationDrawdownDate) {
            this.notificationDrawdownDate = notificationDrawdownDate;
        }

        public Double getBlockingCodeId() {
            return blockingCodeId;
        }

        public void setBlockingCodeId(Double blockingCodeId) {
            this.blockingCodeId = blockingCodeId;
        }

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

        public Object getCustomField5() {
            return customField5;
        }

        public void setCustomField5(Object customField5) {
            this.customField5 = customField5;
        }

        public Object getCustomField6() {
            return customField6;
        }

        public void setCustomField6(Object customField6) {
            this.customField6 = customField6;
        }

        public Object getCustomField7() {
            return customField7;
        }

        public void setCustomField7(Object customField7) {
            this.customField7 = customField7;
        }

        public Object getCustomField8() {
            return customField8;
        }

        public void setCustomField8(Object customField8) {
            this.customField8 = customField8;
        }

        public Object getCustomField9() {
            return customField9;
        }

        public void setCustomField9(Object customField9) {
            this.customField9 = customField9;
        }

        public Object getCustomField10() {
            return customField10;
        }

        public void setCustomField10(Object customField10) {
            this.customField10 = customField10;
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

        /**
         * Treats two rows as equal when their AccountId values are equal and ignores every other
         * field. Two snapshots of the same account with different totals therefore compare equal.
         * The instanceof test accepts subclasses of Datum.
         */
        @Override
        public boolean equals(Object obj) {
            // instanceof is false for null, so equals(null) returns false without throwing.
            if (obj instanceof Datum) {
                Datum datum = (Datum) obj;
                // Null-safe comparison: two rows with no AccountId are equal to each other, and a
                // row with an id never equals one without. Otherwise Integer.equals compares
                // values, so 500 equals 500 even when the two Integer objects are distinct
                // instances outside the -128 to 127 cache.
                if (this.AccountId == null ? datum.AccountId == null : this.AccountId.equals(datum.AccountId))
                    return true;
                else return false;
            } else {
                // Any argument that is not a Datum is unequal, including a plain Integer holding
                // the same id.
                return false;
            }
        }

        /**
         * Hashes only AccountId, so objects that are equal under equals share a hash code, as
         * HashSet and HashMap require. A null AccountId hashes to 0, matching how equals treats
         * two rows without an id. Changing AccountId while the object sits in a hash-based
         * collection leaves it filed under the old hash, and lookups and removals stop finding it.
         * Take it out first, change the id, then add it back.
         */
        @Override
        public int hashCode() {
            return this.AccountId == null ? 0 : this.AccountId.hashCode();
        }
    }

    /**
     * Paging and search state under the top-level "Filter" key. It is an inner class, so building
     * one needs an enclosing ConsolidationListModel, and building a Page inside it needs an
     * enclosing Filter.
     */
    public class Filter {
        @SerializedName("Page")
        @Expose
        private Page page;
        /**
         * SearchText is Object, so a string search arrives as a String and an absent or null one
         * as null.
         */
        @SerializedName("SearchText")
        @Expose
        private Object searchText;

        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        public Object getSearchText() {
            return searchText;
        }

        public void setSearchText(Object searchText) {
            this.searchText = searchText;
        }


        /**
         * Paging values sent back with the rows. Nothing here computes a page count or checks
         * ranges, so callers do that arithmetic and must guard against a null or zero PageSize.
         * For example, with TotalRecords 95 and PageSize 20, (95 + 20 - 1) / 20 gives 5 pages in
         * integer arithmetic, while 95 / 20 alone gives 4.
         */
        public class Page {

            /**
             * All Page values are Integer wrappers and stay null when their keys are absent.
             * Unboxing one into an int then throws NullPointerException.
             */
            @SerializedName("PageSize")
            @Expose
            private Integer pageSize;
            /**
             * PageIndex is stored as sent. This class does not set whether counting starts at 0 or
             * at 1.
             */
            @SerializedName("PageIndex")
            @Expose
            private Integer pageIndex;
            @SerializedName("TotalRecords")
            @Expose
            private Integer totalRecords;
            /**
             * SortOrder is an Integer and OrderBy is a String, both taken as sent. This class does
             * no sorting.
             */
            @SerializedName("SortOrder")
            @Expose
            private Integer sortOrder;
            @SerializedName("OrderBy")
            @Expose
            private String orderBy;

            /**
             * The Page accessors only read and write their own field, with no defaults or range
             * checks, unlike Datum.getDecimals.
             */
            public Integer getPageSize() {
                return pageSize;
            }

            public void setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
            }

            public Integer getPageIndex() {
                return pageIndex;
            }

            public void setPageIndex(Integer pageIndex) {
                this.pageIndex = pageIndex;
            }

            public Integer getTotalRecords() {
                return totalRecords;
            }

            public void setTotalRecords(Integer totalRecords) {
                this.totalRecords = totalRecords;
            }

            public Integer getSortOrder() {
                return sortOrder;
            }

            public void setSortOrder(Integer sortOrder) {
                this.sortOrder = sortOrder;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

        }

    }

}
