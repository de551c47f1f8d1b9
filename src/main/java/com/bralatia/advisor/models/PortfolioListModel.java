/*
 * Maps a paged list response onto Java objects through Gson. The top-level "Filter" object becomes
 * a Filter holding a Page, and the "Data" array becomes a List of Datum rows. Each Datum holds
 * flat scalar values next to nested objects decoded into the sibling classes here, such as
 * BankData, BookingCenterData, StatusData and PortfolioManagerData, which in turn nests Userdata
 * and Roledata. Every JSON key is bound by its @SerializedName value, so Java field names can
 * change without affecting parsing, but the annotation strings cannot. Beyond plain field access,
 * the only behavior is that Datum.getDecimals turns a null into 0 and that Datum equality and
 * hashing depend on PortfolioId alone.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Adds Filter and Data to whatever GlobalModel declares. Gson walks superclass fields too, so one
 * parse fills both this class and the inherited part. Declaring a field anywhere in that hierarchy
 * with a JSON key that is already used makes Gson reject the class for duplicate field names.
 */
public class PortfolioListModel extends GlobalModel {

    @SerializedName("Filter")
    @Expose
    private Filter filter;

    /**
     * Initialized to null rather than an empty list. A response without "Data" leaves getData()
     * returning null, while "Data": [] yields an empty List, so code that loops over the rows has
     * to handle both.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    /**
     * Returns the stored reference, not a copy, so adding, removing or sorting through it changes
     * the list this model holds.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list are visible
     * through getData(). Passing null restores the no-rows state that a response without "Data"
     * produces.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }


    /**
     * Record decoded from the "PortfolioManager" object inside a Datum, carrying PortfolioId,
     * UserId and RoleId alongside the full "User" and "Role" objects. As a non-static inner class,
     * an instance built in ordinary Java code needs an enclosing PortfolioListModel, written
     * model.new PortfolioManagerData(), and keeps a hidden reference to it.
     */
    public class PortfolioManagerData implements Serializable {


        /**
         * Boolean wrapper, so a missing "ActiveFlag" stays null. Writing if (getActiveFlag())
         * unboxes it and throws NullPointerException in that case, while
         * Boolean.TRUE.equals(getActiveFlag()) treats null as false.
         */
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        /**
         * Kept as the raw JSON text, with no date parsing in this class. A JSON number under this
         * key still parses and arrives as its text, so 5 becomes "5".
         */
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        /**
         * Integer, while CreateUserName and UpdateUser below are Object. A fractional JSON value
         * such as 7.5 makes Gson abort the whole parse with a JsonSyntaxException, whereas 7.0 is
         * accepted as 7.
         */
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        /**
         * Typed Object, so Gson chooses the runtime type from the JSON token: a string arrives as
         * String, a number as Double, an object as a Map, an array as a List, and null or absence
         * as null. Callers need an instanceof check before casting.
         */
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        /**
         * ExtBusinessKey recurs as Object in each nested class except Filter and Page, so the
         * runtime-type rule described for CreateUserName applies to every copy.
         */
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * Integer here. The Datum that owns this record has its own Integer PortfolioId from a
         * separate key, and nothing here checks that the two match.
         */
        @SerializedName("PortfolioId")
        @Expose
        private Integer portfolioId;
        /**
         * Integer wrapper; reading it as an int through auto-unboxing throws NullPointerException
         * when "RecordId" was absent.
         */
        @SerializedName("RecordId")
        @Expose
        private Integer recordId;
        /**
         * RoleId here and Roledata.getRoleId() come from different keys of the same JSON branch.
         * Both are Integer, so Objects.equals compares them directly, for example 3 against 3, and
         * also copes with null on either side.
         */
        @SerializedName("RoleId")
        @Expose
        private Integer roleId;

        /**
         * The Java name differs from the key "Role". Gson matches only the annotation value, so
         * the field can be renamed freely, but the key string cannot.
         */
        @SerializedName("Role")
        @Expose
        private Roledata roledata;
        /**
         * UpdateTime is Object while CreateTime is String. A timestamp text still arrives as
         * String, but the declared type forces a cast or String.valueOf, and String.valueOf on a
         * null Object gives "null", not an empty string.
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
        /**
         * Userdata also carries a UserId filled from the nested object's own key. The two are
         * separate values, and this class does nothing to keep them equal.
         */
        @SerializedName("UserId")
        @Expose
        private Integer userId;


        /**
         * Nested "User" object decoded into Userdata; null when absent, so chains like
         * getUserdata().getFirstName() need a null check first.
         */
        @SerializedName("User")
        @Expose
        private Userdata userdata;

        public Integer getRecordId() {
            return recordId;
        }

        public void setRecordId(Integer recordId) {
            this.recordId = recordId;
        }


        public Integer getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Integer portfolioId) {
            this.portfolioId = portfolioId;
        }

        public Integer getRoleId() {
            return roleId;
        }

        public void setRoleId(Integer roleId) {
            this.roleId = roleId;
        }


        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public Userdata getUserdata() {
            return userdata;
        }

        public void setUserdata(Userdata userdata) {
            this.userdata = userdata;
        }

        public Roledata getRoledata() {
            return roledata;
        }

        public void setRoledata(Roledata roledata) {
            this.roledata = roledata;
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
     * Record decoded from the "Status" object inside a Datum. Its StatusId is Integer, while Datum
     * keeps a flat StatusId typed Double. Comparing them needs a conversion such as
     * datum.getStatusId().intValue() == status.getStatusId() after null checks on both, because a
     * Double never equals an Integer through equals.
     */
    public class StatusData implements Serializable {


        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * Integer sort key. A Comparator built on Integer.compareTo throws NullPointerException on
         * a row whose "SortOrder" was absent, so sorting by it needs a null-aware comparator such
         * as Comparator.nullsLast.
         */
        @SerializedName("SortOrder")
        @Expose
        private Integer sortOrder;
        /**
         * StatusDescription and StatusShort are filled from separate keys, and either can be null
         * while the other is set.
         */
        @SerializedName("StatusDescription")
        @Expose
        private String statusDescription;
        /**
         * Integer, unlike the Double StatusId on Datum; the class comment shows how to compare
         * them.
         */
        @SerializedName("StatusId")
        @Expose
        private Integer statusId;
        @SerializedName("StatusShort")
        @Expose
        private String statusShort;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;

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
     * Record decoded from the "BookingCenter" object inside a Datum. It repeats values Datum also
     * carries flat, such as BcId, BookingCenterShort and BankName, each filled from its own key
     * with no check that the copies agree. Its BcId and BankId are Double while CountryId and
     * CityId are Integer, so the same JSON number 3 reads as 3.0 from one getter and 3 from
     * another.
     */
    public class BookingCenterData implements Serializable {


        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        /**
         * Plain string under "Bank", whereas the "Bank" key inside Datum holds a nested object
         * decoded into BankData. The same key name carries different shapes at the two levels.
         */
        @SerializedName("Bank")
        @Expose
        private String bank;
        /**
         * Double id: a JSON 8 arrives as 8.0. Double.valueOf(8.0).equals(8) is false because the
         * argument autoboxes to Integer, so compare through doubleValue() or intValue().
         */
        @SerializedName("BankId")
        @Expose
        private Double bankId;
        /**
         * BankName here and BankData.getBankName() on the owning Datum come from different JSON
         * branches; both are String and nothing keeps them in step.
         */
        @SerializedName("BankName")
        @Expose
        private String bankName;
        /**
         * Same Double type as Datum.getBcId(), so Objects.equals(datum.getBcId(),
         * center.getBcId()) works without conversion when both keys are present.
         */
        @SerializedName("BcId")
        @Expose
        private Double bcId;
        /**
         * String from "BcLogo"; this class does not load or decode it.
         */
        @SerializedName("BcLogo")
        @Expose
        private String bcLogo;
        /**
         * Duplicates Datum's flat value of the same key name. The two can differ if the JSON sends
         * different values in the two places.
         */
        @SerializedName("BookingCenterShort")
        @Expose
        private String bookingCenterShort;
        /**
         * The field and accessors spell bussinessUser with a double s, matching the key
         * "BussinessUser". Gson binds by the annotation, so only callers depend on the spelling of
         * getBussinessUser.
         */
        @SerializedName("BussinessUser")
        @Expose
        private String bussinessUser;
        /**
         * CityDesc is a String here but Object on Datum, so the same text needs a cast when read
         * from the Datum copy.
         */
        @SerializedName("CityDesc")
        @Expose
        private String cityDesc;
        /**
         * Integer here, while Datum's CityId is Object, where a numeric id arrives as Double. That
         * gives 12 here versus 12.0 there, so comparing needs ((Number)
         * datum.getCityId()).intValue().
         */
        @SerializedName("CityId")
        @Expose
        private Integer cityId;
        /**
         * Country and CountryDesc are two separate strings from separate keys, beside the Integer
         * CountryId.
         */
        @SerializedName("Country")
        @Expose
        private String country;
        /**
         * The field name starts with a capital letter. Because the setter's parameter is
         * countryId, a different identifier, setCountryId can assign it without this. and nothing
         * is shadowed.
         */
        @SerializedName("CountryId")
        @Expose
        private Integer CountryId;
        @SerializedName("CountryDesc")
        @Expose
        private String countryDesc;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        /**
         * Typed Object. A numeric offset arrives as Double, so 2 becomes 2.0, and ((Number)
         * getDateOffset()).intValue() after a null check yields the int 2.
         */
        @SerializedName("DateOffset")
        @Expose
        private Object dateOffset;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * The field iTUser pairs with the accessors getiTUser and setiTUser, with a lowercase i
         * after get and set; callers must use those exact names.
         */
        @SerializedName("ITUser")
        @Expose
        private String iTUser;
        /**
         * Object typed; a string value arrives as String and must be cast before string
         * operations.
         */
        @SerializedName("Lei")
        @Expose
        private Object lei;
        /**
         * OrgName appears here and in Roledata as String, each filled from its own record's key.
         */
        @SerializedName("OrgName")
        @Expose
        private String orgName;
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
         * Kept as the plain string from the JSON; nothing here validates its form.
         */
        @SerializedName("Website")
        @Expose
        private String website;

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

        /**
         * Assigns the capitalized field directly. The lowercase parameter is a different
         * identifier, so there is no shadowing and no this. is required.
         */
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

        /**
         * The accessor keeps the lowercase i, getiTUser rather than getITUser, so a rename here
         * would require changing every caller.
         */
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
     * Record decoded from the "Role" object inside PortfolioManagerData. Its AppliesTo and Grant
     * switches and IsInvisibleAsUserRole are Boolean wrappers. The four Inherit values and the two
     * security levels are typed Object and arrive as Boolean, Double, String, List or Map
     * depending on the JSON token, so callers must test those six with instanceof or
     * Boolean.TRUE.equals rather than cast blindly.
     */
    public class Roledata implements Serializable {

        /**
         * A JSON number here arrives as Double, so 2 becomes 2.0 and (Integer)
         * getAccountSecurityLevel() throws ClassCastException. Using ((Number) value).intValue()
         * after a null check gives 2.
         */
        @SerializedName("AccountSecurityLevel")
        @Expose
        private Object accountSecurityLevel;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        /**
         * AppliesToAccount, AppliesToClient and AppliesToPortfolio are independent Boolean
         * wrappers. Any of them can be null, and unboxing a null one throws NullPointerException.
         */
        @SerializedName("AppliesToAccount")
        @Expose
        private Boolean appliesToAccount;
        @SerializedName("AppliesToClient")
        @Expose
        private Boolean appliesToClient;
        @SerializedName("AppliesToPortfolio")
        @Expose
        private Boolean appliesToPortfolio;
        /**
         * Same typing as AccountSecurityLevel, so a number must be read out of it through Number
         * rather than by casting to Integer.
         */
        @SerializedName("ClientSecurityLevel")
        @Expose
        private Object clientSecurityLevel;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        /**
         * Separate from CreateUser above. Both are Integer and filled from distinct keys, and this
         * is the only class in the file that declares both.
         */
        @SerializedName("CreateUserId")
        @Expose
        private Integer createUserId;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * GrantAccountAccess, GrantClientAccess and GrantPortfolioAccess are Boolean wrappers
         * filled independently of the AppliesTo values; nothing here ties a Grant flag to its
         * AppliesTo counterpart.
         */
        @SerializedName("GrantAccountAccess")
        @Expose
        private Boolean grantAccountAccess;
        @SerializedName("GrantClientAccess")
        @Expose
        private Boolean grantClientAccess;
        @SerializedName("GrantPortfolioAccess")
        @Expose
        private Boolean grantPortfolioAccess;
        /**
         * Object, although the Grant values are Boolean. A JSON true arrives as Boolean.TRUE, so
         * Boolean.TRUE.equals(getInheritAccountFromBelow()) tests it without a cast and yields
         * false for null, a string or a number.
         */
        @SerializedName("InheritAccountFromBelow")
        @Expose
        private Object inheritAccountFromBelow;
        /**
         * InheritAccountWithinTeam, InheritClientFromBelow and InheritClientWithinTeam share the
         * Object typing of InheritAccountFromBelow and need the same Boolean.TRUE.equals style
         * test.
         */
        @SerializedName("InheritAccountWithinTeam")
        @Expose
        private Object inheritAccountWithinTeam;
        @SerializedName("InheritClientFromBelow")
        @Expose
        private Object inheritClientFromBelow;
        @SerializedName("InheritClientWithinTeam")
        @Expose
        private Object inheritClientWithinTeam;
        /**
         * The field keeps the is prefix, but its accessors are getInvisibleAsUserRole and
         * setInvisibleAsUserRole without it. The JSON key stays "IsInvisibleAsUserRole" because
         * the annotation fixes it.
         */
        @SerializedName("IsInvisibleAsUserRole")
        @Expose
        private Boolean isInvisibleAsUserRole;
        @SerializedName("OrgName")
        @Expose
        private String orgName;
        /**
         * RoleDesc and RoleDescription are two separate keys, both String, and either may be
         * present without the other.
         */
        @SerializedName("RoleDesc")
        @Expose
        private String roleDesc;
        @SerializedName("RoleDescription")
        @Expose
        private String roleDescription;
        /**
         * Integer role id. Objects.equals against PortfolioManagerData.getRoleId() compares it
         * safely even when one side is null.
         */
        @SerializedName("RoleId")
        @Expose
        private Integer roleId;
        /**
         * Object, unlike the Integer SortOrder of StatusData. A numeric value arrives as Double
         * and needs ((Number) value).intValue() before integer comparison.
         */
        @SerializedName("SortOrderUi")
        @Expose
        private Object sortOrderUi;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;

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
         * Returns the field spelled isInvisibleAsUserRole; null when the key was absent.
         */
        public Boolean getInvisibleAsUserRole() {
            return isInvisibleAsUserRole;
        }

        /**
         * Assigns without this. because the parameter name invisibleAsUserRole differs from the
         * field name.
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
     * Record decoded from the "User" object inside PortfolioManagerData, holding name, contact and
     * picture values plus audit fields. FirstName, LastName, Email and Picture are String. Phone,
     * PictureData, Signature, SignatureData and both file types are Object, so a string in those
     * arrives as String and a JSON array as a List whose numbers are Double.
     */
    public class Userdata implements Serializable {

        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        /**
         * String from "Email". A JSON number here would still parse and arrive as its text.
         */
        @SerializedName("Email")
        @Expose
        private String email;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * FileType and SignatureFileType echo Picture and Signature by name only. Nothing in this
         * class links them, and each is read and written on its own.
         */
        @SerializedName("FileType")
        @Expose
        private Object fileType;
        /**
         * FirstName and LastName are separate, and either can be null. Joining them as first + " "
         * + last with LastName absent gives "A null" for a first name "A", so a display name needs
         * null checks.
         */
        @SerializedName("FirstName")
        @Expose
        private String firstName;
        /**
         * Object, unlike the String first and last names, and filled from its own key.
         */
        @SerializedName("GeneralName")
        @Expose
        private Object generalName;
        @SerializedName("LastName")
        @Expose
        private String lastName;
        /**
         * Phone is Object while Email is String. A phone value sent as a JSON number arrives as
         * Double, so 123456789 becomes 1.23456789E8 when printed with toString.
         */
        @SerializedName("Phone")
        @Expose
        private Object phone;
        /**
         * Picture is String, while PictureData next to it is Object, so callers cannot treat the
         * two the same way.
         */
        @SerializedName("Picture")
        @Expose
        private String picture;
        @SerializedName("PictureData")
        @Expose
        private Object pictureData;
        /**
         * Signature and SignatureData follow the same Object typing as PictureData.
         */
        @SerializedName("Signature")
        @Expose
        private Object signature;
        @SerializedName("SignatureData")
        @Expose
        private Object signatureData;
        @SerializedName("SignatureFileType")
        @Expose
        private Object signatureFileType;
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
         * Integer from "UserId". PortfolioManagerData carries its own UserId from a different key.
         */
        @SerializedName("UserId")
        @Expose
        private Integer userId;
        /**
         * Capitalized field name. setCountryId assigns it through this., which is equivalent to
         * the bare assignment BookingCenterData uses for its own CountryId.
         */
        @SerializedName("CountryId")
        @Expose
        private Integer CountryId;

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

        public void setCountryId(Integer countryId) {
            this.CountryId = countryId;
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
     * One row of the "Data" array, and the only static nested class in this file, so new
     * PortfolioListModel.Datum() works without an enclosing model. equals and hashCode look at
     * PortfolioId alone, so two rows with the same id but different values count as one element in
     * a HashSet or one key in a HashMap. Most numeric values are Double, a few are Integer, and
     * many loosely typed ones are Object, as the field comments below show.
     */
    public static class Datum implements Serializable {


        /**
         * Capitalized field. Its accessors getTotalPotential and setTotalPotential use ordinary
         * casing, and because it is Object, a numeric value arrives as Double.
         */
        @SerializedName("TotalPotential")
        @Expose
        private Object TotalPotential;
        /**
         * Plain text, separate from the nested PortfolioManager object. Nothing ties this text to
         * the names held in that object's Userdata.
         */
        @SerializedName("AccountManager")
        @Expose
        private String accountManager;
        /**
         * AccountNr is a String, so a value sent as text such as "00123" keeps its leading zeros,
         * which a numeric type would drop.
         */
        @SerializedName("AccountName")
        @Expose
        private String accountName;
        @SerializedName("AccountNr")
        @Expose
        private String accountNr;
        @SerializedName("AccountTypeDesc")
        @Expose
        private String accountTypeDesc;
        /**
         * Double id: a JSON 4 arrives as 4.0. Java cannot switch on a Double, so branching on it
         * needs getAccountTypeId().intValue() after a null check.
         */
        @SerializedName("AccountTypeId")
        @Expose
        private Double accountTypeId;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        /**
         * AmlRiskLevel is String while AmlRiskLevelId is Object. The id arrives as Double when
         * numeric and needs a cast through Number.
         */
        @SerializedName("AmlRiskLevel")
        @Expose
        private String amlRiskLevel;
        @SerializedName("AmlRiskLevelId")
        @Expose
        private Object amlRiskLevelId;
        /**
         * Object. If the JSON holds an array of objects, it arrives as a List of Maps whose
         * numeric entries are Double; no typed class for it is declared in this file.
         */
        @SerializedName("AssetByCategories")
        @Expose
        private Object assetByCategories;
        /**
         * AssetColor and the other String Color values are kept as the plain string from the JSON;
         * no parsing into a color happens in this class.
         */
        @SerializedName("AssetColor")
        @Expose
        private String assetColor;
        @SerializedName("AvailableCashColor")
        @Expose
        private String availableCashColor;
        /**
         * Double. Arithmetic on getAvailableCashRefCcy() unboxes it and throws
         * NullPointerException when the key was absent.
         */
        @SerializedName("AvailableCashRefCcy")
        @Expose
        private Double availableCashRefCcy;
        /**
         * The key "Bank" maps to the nested BankData here, while the flat BankName below comes
         * from its own key. When both exist, they are independent copies.
         */
        @SerializedName("Bank")
        @Expose
        private BankData bankData;
        @SerializedName("BankName")
        @Expose
        private String bankName;
        /**
         * Same Double type as BookingCenterData.getBcId(), so Objects.equals compares them without
         * conversion, for example 5.0 with 5.0.
         */
        @SerializedName("BcId")
        @Expose
        private Double bcId;
        /**
         * Spelled benchMarkName with a capital M to match its key. Benchmark is Object and
         * BenchmarkId is Integer, so the three benchmark values have three different types.
         */
        @SerializedName("BenchMarkName")
        @Expose
        private Object benchMarkName;
        @SerializedName("Benchmark")
        @Expose
        private Object benchmark;
        @SerializedName("BenchmarkId")
        @Expose
        private Integer benchmarkId;
        /**
         * Double, while BenchmarkId is Integer, so a value 2 reads as 2.0 here and 2 there.
         */
        @SerializedName("BenchmarkObjectTypeId")
        @Expose
        private Double benchmarkObjectTypeId;
        /**
         * BlockingCode is Object and BlockingCodeId is Double; they come from separate keys and
         * nothing links them.
         */
        @SerializedName("BlockingCode")
        @Expose
        private Object blockingCode;
        @SerializedName("BlockingCodeId")
        @Expose
        private Double blockingCodeId;
        /**
         * BookingCenterCountry and BookingCenterLogo are flat Strings. The nested
         * BookingCenterData below carries its own Country and BcLogo from separate keys.
         */
        @SerializedName("BookingCenterCountry")
        @Expose
        private String bookingCenterCountry;
        /**
         * Nested "BookingCenter" object; null when absent, so getBookingCenterData().getBankName()
         * needs a null check.
         */
        @SerializedName("BookingCenter")
        @Expose
        private BookingCenterData bookingCenterData;
        @SerializedName("BookingCenterLogo")
        @Expose
        private String bookingCenterLogo;
        @SerializedName("BookingCenterShort")
        @Expose
        private String bookingCenterShort;
        /**
         * CityDesc and CityId are Object here, while BookingCenterData types them String and
         * Integer, so a numeric city id 12 arrives here as 12.0.
         */
        @SerializedName("CityDesc")
        @Expose
        private Object cityDesc;
        @SerializedName("CityId")
        @Expose
        private Object cityId;
        @SerializedName("ClientInteractColor")
        @Expose
        private String clientInteractColor;
        /**
         * A count typed Double, so 3 arrives as 3.0 and String.valueOf prints "3.0". Converting
         * with intValue() gives "3" for display.
         */
        @SerializedName("ClientInteractCount")
        @Expose
        private Double clientInteractCount;
        /**
         * Percentage values such as this one are stored as delivered; this class does not scale
         * them between fractions and percents.
         */
        @SerializedName("ClientInteractPercentage")
        @Expose
        private Double clientInteractPercentage;
        /**
         * ClosingDate is Object while OpeningDate is String. A date text still arrives as String
         * here, but reading it needs a cast.
         */
        @SerializedName("ClosingDate")
        @Expose
        private Object closingDate;
        @SerializedName("ClosingReason")
        @Expose
        private Object closingReason;
        /**
         * Comments and GeneralComments are separate String keys, and either can be null.
         */
        @SerializedName("Comments")
        @Expose
        private String comments;
        /**
         * Double count, so 0 arrives as 0.0. Comparing with == 0 works after unboxing but throws
         * NullPointerException when the key was absent.
         */
        @SerializedName("ConstraintCount")
        @Expose
        private Double constraintCount;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        /**
         * CustomField1 to CustomField10 are Object and declared in the text order of their keys:
         * 1, 10, 2 and on. Gson binds each by its own key, so the declaration order has no effect
         * on parsing.
         */
        @SerializedName("CustomField1")
        @Expose
        private Object customField1;
        @SerializedName("CustomField10")
        @Expose
        private Object customField10;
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
        /**
         * Integer; getDecimals, the only accessor in this file that changes state, supplies the
         * zero default.
         */
        @SerializedName("Decimals")
        @Expose
        private Integer decimals;
        /**
         * ExcessPlIssue, OldPriceIssue, PerformanceIssue, PositionCheckIssue, QualityCheckIssue,
         * ReconIssue and TransactionCheckIssue are all Object. A JSON true arrives as Boolean and
         * a number as Double, so test them with instanceof before use.
         */
        @SerializedName("ExcessPlIssue")
        @Expose
        private Object excessPlIssue;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * FxFactor and FxRate are Doubles stored as delivered. This class computes nothing from
         * them, so the Org and Ref currency totals each come from their own keys rather than being
         * converted here.
         */
        @SerializedName("FxFactor")
        @Expose
        private Double fxFactor;
        @SerializedName("FxRate")
        @Expose
        private Double fxRate;
        @SerializedName("GeneralComments")
        @Expose
        private String generalComments;
        /**
         * IncludeLoansPerf, IncludeMortPerf and IncludeNfaPerf are Object. A JSON boolean arrives
         * as Boolean, so Boolean.TRUE.equals(value) reads them without a cast.
         */
        @SerializedName("IncludeLoansPerf")
        @Expose
        private Object includeLoansPerf;
        @SerializedName("IncludeMortPerf")
        @Expose
        private Object includeMortPerf;
        @SerializedName("IncludeNfaPerf")
        @Expose
        private Object includeNfaPerf;
        /**
         * Object. A nested JSON object here arrives as a Map rather than a typed class.
         */
        @SerializedName("InvestmentAdvisor")
        @Expose
        private Object investmentAdvisor;
        /**
         * InvestmentAlerts, InvestmentConstraints and their Color values are Object, unlike the
         * String Color values elsewhere in Datum.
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
         * InvestmentProfile, InvestmentProfileId and InvestmentProfileName are all Object, while
         * the neighbouring InvestmentStrategy has a typed class, a Double id and a String name.
         */
        @SerializedName("InvestmentProfile")
        @Expose
        private Object investmentProfile;
        @SerializedName("InvestmentProfileId")
        @Expose
        private Object investmentProfileId;
        @SerializedName("InvestmentProfileName")
        @Expose
        private Object investmentProfileName;
        /**
         * Nested "InvestmentStrategy" object. Its own InvestmentStrategyId is Double like the flat
         * one below, and the two come from separate keys.
         */
        @SerializedName("InvestmentStrategy")
        @Expose
        private InvestmentStrategyData investmentStrategyData;
        @SerializedName("InvestmentStrategyId")
        @Expose
        private Double investmentStrategyId;
        @SerializedName("InvestmentStrategyName")
        @Expose
        private String investmentStrategyName;
        /**
         * Separate from ActiveFlag. Both are Boolean wrappers from different keys, and either can
         * be null while the other is set. Its accessors are getIsActive and setIsActive.
         */
        @SerializedName("IsActive")
        @Expose
        private Boolean isActive;
        /**
         * The field keeps the is prefix, but the accessors are getManual and setManual; the value
         * is null when the key is absent.
         */
        @SerializedName("IsManual")
        @Expose
        private Boolean isManual;
        /**
         * The accessors for this field are getTransactionBased and setTransactionBased, without
         * the is prefix.
         */
        @SerializedName("IsTransactionBased")
        @Expose
        private Boolean isTransactionBased;
        /**
         * Dates in Datum such as LastTransactionDate, OpeningDate and PositionDate are raw
         * Strings. Ordering them by their text is only correct when the format happens to sort
         * lexicographically.
         */
        @SerializedName("LastTransactionDate")
        @Expose
        private String lastTransactionDate;
        /**
         * LiabilityPcentOfAsset and PcentOfAssetMax are Doubles stored as delivered; nothing here
         * derives them from the asset and liability totals.
         */
        @SerializedName("LiabilityPcentOfAsset")
        @Expose
        private Double liabilityPcentOfAsset;
        /**
         * Nested "MandateSubType" object. Its MandateSubTypeId is Double, matching the flat
         * MandateSubTypeId below.
         */
        @SerializedName("MandateSubType")
        @Expose
        private MandateSubTypeData mandateSubTypeData;
        @SerializedName("MandateSubTypeId")
        @Expose
        private Double mandateSubTypeId;
        @SerializedName("MandateSubTypeName")
        @Expose
        private String mandateSubTypeName;
        /**
         * Double; like the other totals, it is null when the key is absent.
         */
        @SerializedName("MaxAsset")
        @Expose
        private Double maxAsset;
        @SerializedName("Nationality")
        @Expose
        private Object nationality;
        /**
         * The three NetNewMoney values are Object, unlike the Double Performance and Profitability
         * values. Reading one as a number takes ((Number) getNetNewMoneyRefCcy()).doubleValue()
         * after a null check.
         */
        @SerializedName("NetNewMoneyColor")
        @Expose
        private Object netNewMoneyColor;
        @SerializedName("NetNewMoneyPercentage")
        @Expose
        private Object netNewMoneyPercentage;
        @SerializedName("NetNewMoneyRefCcy")
        @Expose
        private Object netNewMoneyRefCcy;
        /**
         * NoAmlCheck and NoSAACompare are Object, so a JSON boolean arrives as Boolean and needs
         * Boolean.TRUE.equals or a cast.
         */
        @SerializedName("NoAmlCheck")
        @Expose
        private Object noAmlCheck;
        @SerializedName("NoSAACompare")
        @Expose
        private Object noSAACompare;
        @SerializedName("NotificationDrawdownDate")
        @Expose
        private String notificationDrawdownDate;
        @SerializedName("OldPriceIssue")
        @Expose
        private Object oldPriceIssue;
        @SerializedName("OpeningDate")
        @Expose
        private String openingDate;
        /**
         * OrgRefCcyCode is String and OrgRefCcyId is Double, while the portfolio reference ids
         * below are Integer. A currency id 1 reads as 1.0 here and 1 there, so comparing needs
         * intValue().
         */
        @SerializedName("OrgRefCcyCode")
        @Expose
        private String orgRefCcyCode;
        @SerializedName("OrgRefCcyId")
        @Expose
        private Double orgRefCcyId;
        /**
         * Integer. A fractional value would fail the whole parse with a JsonSyntaxException.
         */
        @SerializedName("OriginalAccountId")
        @Expose
        private Integer originalAccountId;
        /**
         * OverriddenFrequency, OverriddenFrequencyId and OverriddenMaxDrawdown are Object;
         * OverriddenPerformanceInception below is String.
         */
        @SerializedName("OverriddenFrequency")
        @Expose
        private Object overriddenFrequency;
        @SerializedName("OverriddenFrequencyId")
        @Expose
        private Object overriddenFrequencyId;
        @SerializedName("OverriddenMaxDrawdown")
        @Expose
        private Object overriddenMaxDrawdown;
        /**
         * OverriddenPerformanceInception and PerformanceInception are separate Strings. This class
         * does not choose between them, so a caller preferring one must check it for null itself.
         */
        @SerializedName("OverriddenPerformanceInception")
        @Expose
        private String overriddenPerformanceInception;
        @SerializedName("PcentOfAssetMax")
        @Expose
        private Double pcentOfAssetMax;
        /**
         * A Double count, so whole numbers print with a trailing .0, as for ClientInteractCount.
         */
        @SerializedName("Pendings")
        @Expose
        private Double pendings;
        @SerializedName("PendingsColor")
        @Expose
        private String pendingsColor;
        @SerializedName("PerformanceColor")
        @Expose
        private String performanceColor;
        @SerializedName("PerformanceInception")
        @Expose
        private String performanceInception;
        @SerializedName("PerformanceIssue")
        @Expose
        private Object performanceIssue;
        /**
         * PerformancePercentage, PerformanceYTD and PerformanceYTDInRefCurrency are separate
         * Doubles from separate keys; none is computed from another here.
         */
        @SerializedName("PerformancePercentage")
        @Expose
        private Double performancePercentage;
        @SerializedName("PerformanceYTD")
        @Expose
        private Double performanceYTD;
        @SerializedName("PerformanceYTDInRefCurrency")
        @Expose
        private Double performanceYTDInRefCurrency;
        /**
         * The only value equals and hashCode read. Changing it with setPortfolioId while the row
         * sits in a HashSet or serves as a HashMap key leaves the entry under its old hash, so
         * lookups stop finding it.
         */
        @SerializedName("PortfolioId")
        @Expose
        private Integer portfolioId;
        /**
         * Nested "PortfolioManager" object, itself holding Userdata and Roledata. Reaching a name
         * takes getPortfolioManagerData().getUserdata().getFirstName(), with a null check at each
         * step.
         */
        @SerializedName("PortfolioManager")
        @Expose
        private PortfolioManagerData portfolioManagerData;
        /**
         * PortfolioName and PortfolioNr are Strings, while PortfolioNr2 below is Object.
         */
        @SerializedName("PortfolioName")
        @Expose
        private String portfolioName;
        @SerializedName("PortfolioNr")
        @Expose
        private String portfolioNr;
        @SerializedName("PortfolioNr2")
        @Expose
        private Object portfolioNr2;
        /**
         * PortfolioRefCcyId and PortfolioRefCurrencyId are both Integer and filled from different
         * keys. Nothing here reconciles them with each other or with the nested
         * PortfolioRefCurrencyData's CurrencyId.
         */
        @SerializedName("PortfolioRefCcyCode")
        @Expose
        private String portfolioRefCcyCode;
        @SerializedName("PortfolioRefCcyId")
        @Expose
        private Integer portfolioRefCcyId;
        /**
         * Nested "PortfolioRefCurrency" object. Its Decimals is Double and has no zero default,
         * unlike Datum's own Decimals.
         */
        @SerializedName("PortfolioRefCurrency")
        @Expose
        private PortfolioRefCurrencyData portfolioRefCurrencyData;
        @SerializedName("PortfolioRefCurrencyId")
        @Expose
        private Integer portfolioRefCurrencyId;
        /**
         * Object, while the nested StatusData holds its descriptions as String.
         */
        @SerializedName("PortfolioStatusDesc")
        @Expose
        private Object portfolioStatusDesc;
        /**
         * PortfolioTypeId is Integer, unlike the Double AccountTypeId, so it can go into a switch
         * directly after a null check.
         */
        @SerializedName("PortfolioTypeDesc")
        @Expose
        private String portfolioTypeDesc;
        @SerializedName("PortfolioTypeId")
        @Expose
        private Integer portfolioTypeId;
        @SerializedName("PositionCheckIssue")
        @Expose
        private Object positionCheckIssue;
        @SerializedName("PositionDate")
        @Expose
        private String positionDate;
        /**
         * Profitability and ProfitabilityPercentage are Doubles; ProfitabilityColor is a String
         * like the other Color values.
         */
        @SerializedName("Profitability")
        @Expose
        private Double profitability;
        @SerializedName("ProfitabilityColor")
        @Expose
        private String profitabilityColor;
        @SerializedName("ProfitabilityPercentage")
        @Expose
        private Double profitabilityPercentage;
        /**
         * Pseudo and Ranking are Object, so a number in either arrives as Double.
         */
        @SerializedName("Pseudo")
        @Expose
        private Object pseudo;
        @SerializedName("QualityCheckIssue")
        @Expose
        private Object qualityCheckIssue;
        @SerializedName("Ranking")
        @Expose
        private Object ranking;
        @SerializedName("ReconIssue")
        @Expose
        private Object reconIssue;
        /**
         * RelationshipManager, RelationshipManagerEmail and RelationshipManagerPhone are Strings.
         * A phone sent as text keeps its leading zeros and plus sign, unlike Userdata's Object
         * Phone, where a JSON number becomes a Double.
         */
        @SerializedName("RelationshipManager")
        @Expose
        private String relationshipManager;
        @SerializedName("RelationshipManagerEmail")
        @Expose
        private String relationshipManagerEmail;
        @SerializedName("RelationshipManagerPhone")
        @Expose
        private String relationshipManagerPhone;
        /**
         * ReportingLanguageDesc is String and ReportingLanguageId is Integer; both are filled from
         * their own keys.
         */
        @SerializedName("ReportingLanguageDesc")
        @Expose
        private String reportingLanguageDesc;
        @SerializedName("ReportingLanguageId")
        @Expose
        private Integer reportingLanguageId;

        private String accountRelationDesc;

        /**
         * Under the Expose-only Gson setup, returns null until setAccountRelationDesc has been
         * called.
         */
        public String getAccountRelationDesc() {
            return accountRelationDesc;
        }

        public void setAccountRelationDesc(String accountRelationDesc) {
            this.accountRelationDesc = accountRelationDesc;
        }

        /**
         * Reads a field declared further down. Java resolves instance fields anywhere in the class
         * body, so the order is only cosmetic.
         */
        public Double getRestrictionCount() {
            return restrictionCount;
        }

        public void setRestrictionCount(Double restrictionCount) {
            this.restrictionCount = restrictionCount;
        }

        /**
         * A Double count, mapped like the other annotated fields even though it sits between
         * accessors.
         */
        @SerializedName("RestrictionCount")
        @Expose
        private Double restrictionCount;

        @SerializedName("RiskColor")
        @Expose
        private String riskColor;
        /**
         * RiskLevel and RiskPercentage are Doubles. A level of 3 arrives as 3.0, so matching it
         * against int constants needs intValue().
         */
        @SerializedName("RiskLevel")
        @Expose
        private Double riskLevel;
        @SerializedName("RiskPercentage")
        @Expose
        private Double riskPercentage;
        /**
         * Plain text, separate from the nested ServiceModel object below.
         */
        @SerializedName("ServiceManager")
        @Expose
        private String serviceManager;

        /**
         * Nested "ServiceModel" object. Its Double ServiceModelId has the same type as the flat
         * ServiceModelId below.
         */
        @SerializedName("ServiceModel")
        @Expose
        private ServiceModelData serviceModelData;
        @SerializedName("ServiceModelId")
        @Expose
        private Double serviceModelId;
        @SerializedName("ServiceModelName")
        @Expose
        private String serviceModelName;
        /**
         * Nested "Status" object. Its StatusId is Integer while the flat StatusId below is Double;
         * StatusData's comment shows how to compare them.
         */
        @SerializedName("Status")
        @Expose
        private StatusData statusData;
        /**
         * Double, so a JSON 2 arrives as 2.0.
         */
        @SerializedName("StatusId")
        @Expose
        private Double statusId;
        /**
         * A Double count paired with the String TaskCountColor.
         */
        @SerializedName("TaskCount")
        @Expose
        private Double taskCount;
        @SerializedName("TaskCountColor")
        @Expose
        private String taskCountColor;
        /**
         * Asset and liability totals come in Org and Ref variants as four separate Doubles. A
         * caller computing asset minus liability must check both for null, since unboxing null
         * throws NullPointerException.
         */
        @SerializedName("TotalAssetInOrgCurrency")
        @Expose
        private Double totalAssetInOrgCurrency;
        @SerializedName("TotalAssetInRefCurrency")
        @Expose
        private Double totalAssetInRefCurrency;
        @SerializedName("TotalLiabilityInOrgCurrency")
        @Expose
        private Double totalLiabilityInOrgCurrency;
        @SerializedName("TotalLiabilityInRefCurrency")
        @Expose
        private Double totalLiabilityInRefCurrency;
        /**
         * TradingAmountRefCcy is Double but TradingPercentage is Object, so only the amount can be
         * used directly as a number.
         */
        @SerializedName("TradingAmountRefCcy")
        @Expose
        private Double tradingAmountRefCcy;
        @SerializedName("TradingColor")
        @Expose
        private String tradingColor;
        @SerializedName("TradingPercentage")
        @Expose
        private Object tradingPercentage;
        @SerializedName("TransactionCheckIssue")
        @Expose
        private Object transactionCheckIssue;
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
         * Volatility, VolatilityColor and VolatilityPercentage are all Object, unlike the Double
         * Risk values above.
         */
        @SerializedName("Volatility")
        @Expose
        private Object volatility;
        @SerializedName("VolatilityColor")
        @Expose
        private Object volatilityColor;
        @SerializedName("VolatilityPercentage")
        @Expose
        private Object volatilityPercentage;


        public Integer getPortfolioId() {
            return portfolioId;
        }

        public void setPortfolioId(Integer portfolioId) {
            this.portfolioId = portfolioId;
        }

        public String getPortfolioName() {
            return portfolioName;
        }

        public void setPortfolioName(String portfolioName) {
            this.portfolioName = portfolioName;
        }

        public String getPortfolioNr() {
            return portfolioNr;
        }

        public void setPortfolioNr(String portfolioNr) {
            this.portfolioNr = portfolioNr;
        }

        public Object getPortfolioNr2() {
            return portfolioNr2;
        }

        public void setPortfolioNr2(Object portfolioNr2) {
            this.portfolioNr2 = portfolioNr2;
        }

        public String getOpeningDate() {
            return openingDate;
        }

        public void setOpeningDate(String openingDate) {
            this.openingDate = openingDate;
        }

        public Object getClosingDate() {
            return closingDate;
        }

        public void setClosingDate(Object closingDate) {
            this.closingDate = closingDate;
        }

        /**
         * Returns the isManual field; this accessor pair drops the is prefix.
         */
        public Boolean getManual() {
            return isManual;
        }

        public void setManual(Boolean manual) {
            isManual = manual;
        }

        /**
         * Returns the Double id, which needs intValue() before comparison with StatusData's
         * Integer id.
         */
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
         * Writes 0 into the field when it is null, so the first call changes the row. A later Gson
         * serialization, which omits null fields by default, would then include "Decimals": 0
         * where the source JSON had none. With "Decimals": 2, the method returns 2 untouched.
         */
        public Integer getDecimals() {
            // Null means the key was absent or null in the JSON. Substituting 0 lets callers unbox
            // the result into an int without a NullPointerException.
            if (decimals == null) {
                decimals = 0;
            }
            return decimals;
        }

        /**
         * Accepts null; the next getDecimals call turns it back into 0.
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
         * Named getIsActive, unlike getManual and getTransactionBased, which drop the is prefix.
         */
        public Boolean getIsActive() {
            return isActive;
        }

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
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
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
         * Returns the nested booking center or null; nothing here falls back to the flat booking
         * center values.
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

        public PortfolioManagerData getPortfolioManagerData() {
            return portfolioManagerData;
        }

        public void setPortfolioManagerData(PortfolioManagerData portfolioManagerData) {
            this.portfolioManagerData = portfolioManagerData;
        }

        public String getAccountManager() {
            return accountManager;
        }

        public void setAccountManager(String accountManager) {
            this.accountManager = accountManager;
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
            this.TotalPotential = totalPotential;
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
         * Compares only portfolioId. Rows that differ in every other value are still equal when
         * their ids match, and two rows that both lack an id are equal to each other.
         */
        @Override
        public boolean equals(Object obj) {
            // instanceof is false for null and accepts subclasses of Datum, so equals(null)
            // returns false without a separate check.
            if (obj instanceof Datum) {
                Datum datum = (Datum) obj;
                // Integer.equals compares values. Using == on two Integer objects compares
                // references and only agrees within the range Integer caches, -128 to 127, so ids
                // of 1000 boxed separately are equal here but not by ==.
                if (this.portfolioId == null ? datum.portfolioId == null : this.portfolioId.equals(datum.portfolioId)) {
                    return true;
                }
            }
            // Reached when obj is not a Datum or the ids differ, for example 41 against 42, or 42
            // against null.
            return false;
        }

        /**
         * Hashes the same id that equals compares, which keeps the two consistent.
         * Integer.hashCode is the value itself, so id 42 hashes to 42, and every row without an id
         * hashes to 0 and shares one bucket.
         */
        @Override
        public int hashCode() {
            return this.portfolioId == null ? 0 : this.portfolioId.hashCode();
        }

    }


    /**
     * Decoded from the top-level "Filter" object, holding a Page and the search text. Neither
     * Filter nor Page implements Serializable, unlike the other nested classes in this file, and
     * both are non-static inner classes.
     */
    public class Filter {

        /**
         * Null when "Page" is absent, so reading paging values needs getFilter() and then
         * getPage() checked in turn.
         */
        @SerializedName("Page")
        @Expose
        private Page page;
        /**
         * Object, so a JSON string arrives as String. When the key is absent,
         * String.valueOf(getSearchText()) yields the text "null", so check for null before showing
         * it.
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
         * An inner class of an inner class: built outside Gson, it needs both enclosing instances,
         * as in model.new Filter() followed by filter.new Page().
         */
        public class Page {

            /**
             * OrderBy is a String and SortOrder an Integer; nothing here validates either against
             * a set of allowed values.
             */
            @SerializedName("OrderBy")
            @Expose
            private String orderBy;
            /**
             * PageIndex, PageSize and TotalRecords are Integer wrappers. Arithmetic such as
             * pageIndex * pageSize unboxes them and throws NullPointerException if either key was
             * absent.
             */
            @SerializedName("PageIndex")
            @Expose
            private Integer pageIndex;
            @SerializedName("PageSize")
            @Expose
            private Integer pageSize;
            @SerializedName("SortOrder")
            @Expose
            private Integer sortOrder;
            /**
             * Filled independently of the Data list, so nothing here keeps it equal to
             * getData().size().
             */
            @SerializedName("TotalRecords")
            @Expose
            private Integer totalRecords;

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


    /**
     * Record decoded from the "InvestmentStrategy" object inside a Datum. Its InvestmentStrategyId
     * is Double like Datum's flat id, so Objects.equals compares the two without conversion.
     * LowerRange and UpperRange are stored as delivered, and nothing here orders or validates
     * them.
     */
    public class InvestmentStrategyData implements Serializable {

        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        /**
         * Description and InvestmentStrategyDesc are separate String keys, and either can be null
         * while the other is set.
         */
        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * Icon and Logo are separate Strings; this class does not load or decode either.
         */
        @SerializedName("Icon")
        @Expose
        private String icon;
        @SerializedName("InvestmentStrategyDesc")
        @Expose
        private String investmentStrategyDesc;
        /**
         * Double, so a JSON 6 arrives as 6.0.
         */
        @SerializedName("InvestmentStrategyId")
        @Expose
        private Double investmentStrategyId;
        @SerializedName("Logo")
        @Expose
        private String logo;
        /**
         * LowerRange and UpperRange are Double wrappers. A range check such as value >=
         * getLowerRange() throws NullPointerException when the key was absent.
         */
        @SerializedName("LowerRange")
        @Expose
        private Double lowerRange;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;
        @SerializedName("UpperRange")
        @Expose
        private Double upperRange;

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
     * Record decoded from the "MandateSubType" object inside a Datum. Besides its own id and text,
     * it carries ids and texts for the mandate type, service model, investment strategy, currency,
     * instrument and model portfolio. Each is filled from its own key, with no check against the
     * values Datum holds for the same things.
     */
    public class MandateSubTypeData implements Serializable {

        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        /**
         * CurrencyId, InstrumentId and ModelPortfolioId have capitalized names and are Integer.
         * Their setters assign without this. because the lowercase parameters are different
         * identifiers.
         */
        @SerializedName("CurrencyId")
        @Expose
        private Integer CurrencyId;
        @SerializedName("CurrencyShort")
        @Expose
        private String currencyShort;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        @SerializedName("InstrumentId")
        @Expose
        private Integer InstrumentId;
        @SerializedName("InstrumentName")
        @Expose
        private String instrumentName;
        @SerializedName("InvestmentStrategyDesc")
        @Expose
        private String investmentStrategyDesc;
        /**
         * Double like Datum's InvestmentStrategyId and InvestmentStrategyData's, so all three
         * compare directly with Objects.equals.
         */
        @SerializedName("InvestmentStrategyId")
        @Expose
        private Double investmentStrategyId;
        @SerializedName("MandateSubTypeDesc")
        @Expose
        private String mandateSubTypeDesc;
        /**
         * Double like Datum's flat MandateSubTypeId, so a JSON 5 reads as 5.0 from both.
         */
        @SerializedName("MandateSubTypeId")
        @Expose
        private Double mandateSubTypeId;
        @SerializedName("MandateTypeDesc")
        @Expose
        private String mandateTypeDesc;
        /**
         * Double, while its String companion MandateTypeDesc is declared just above.
         */
        @SerializedName("MandateTypeId")
        @Expose
        private Double mandateTypeId;

        /**
         * ModelPortfolioId, CurrencyId and InstrumentId are Integer, while the mandate, strategy
         * and service model ids are Double. An id of 7 reads as 7 from the first group and 7.0
         * from the second.
         */
        @SerializedName("ModelPortfolioId")
        @Expose
        private Integer ModelPortfolioId;
        /**
         * Filled from this record's own key and separate from Datum's PortfolioName.
         */
        @SerializedName("PortfolioName")
        @Expose
        private String portfolioName;
        @SerializedName("ServiceModelDesc")
        @Expose
        private String serviceModelDesc;
        /**
         * Double, matching ServiceModelData and Datum, so all three copies compare directly.
         */
        @SerializedName("ServiceModelId")
        @Expose
        private Double serviceModelId;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;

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
     * Record decoded from the "Bank" object inside a Datum, with an id, long and short names and a
     * logo string. BankId is Double here as in BookingCenterData, so an id 8 reads as 8.0 in both
     * and Objects.equals matches them.
     */
    public class BankData implements Serializable {


        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;

        @SerializedName("BankId")
        @Expose
        private Double bankId;
        /**
         * A String; this class does not load or decode it.
         */
        @SerializedName("BankLogo")
        @Expose
        private String bankLogo;
        @SerializedName("BankName")
        @Expose
        private String bankName;

        /**
         * Separate from BankName, and either can be null.
         */
        @SerializedName("BankShortName")
        @Expose
        private String bankShortName;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;

        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;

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
     * Record decoded from the "ServiceModel" object inside a Datum, with an id, a description and
     * an icon string. Its Double ServiceModelId has the same type as the ids in Datum and
     * MandateSubTypeData.
     */
    public class ServiceModelData implements Serializable {


        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * A String kept as delivered.
         */
        @SerializedName("Icon")
        @Expose
        private String icon;
        /**
         * The same String type as MandateSubTypeData's ServiceModelDesc, but filled from this
         * record's own key.
         */
        @SerializedName("ServiceModelDesc")
        @Expose
        private String serviceModelDesc;
        @SerializedName("ServiceModelId")
        @Expose
        private Double serviceModelId;
        @SerializedName("UpdateTime")
        @Expose
        private Object updateTime;
        @SerializedName("UpdateUser")
        @Expose
        private Object updateUser;
        @SerializedName("UpdateUserName")
        @Expose
        private Object updateUserName;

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
     * Record decoded from the "PortfolioRefCurrency" object inside a Datum. Its Integer CurrencyId
     * matches the type of Datum's PortfolioRefCcyId and PortfolioRefCurrencyId. Its Decimals is
     * Double, and getDecimals returns it as is, without the zero default Datum applies to its own
     * Decimals.
     */
    public class PortfolioRefCurrencyData implements Serializable {


        /**
         * Capitalized field; setCurrencyId assigns it without this. since the parameter name
         * differs in case.
         */
        @SerializedName("CurrencyId")
        @Expose
        private Integer CurrencyId;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        /**
         * CcyAlt and CcyCents are Object, so a string arrives as String and a number as Double.
         */
        @SerializedName("CcyAlt")
        @Expose
        private Object ccyAlt;
        @SerializedName("CcyCents")
        @Expose
        private Object ccyCents;
        /**
         * A Double stored as delivered; no amount in this file is converted with it.
         */
        @SerializedName("ConversionValue")
        @Expose
        private Double conversionValue;
        @SerializedName("Country")
        @Expose
        private String country;
        /**
         * Country is String and CountryFlag is a Boolean wrapper, and unboxing CountryFlag throws
         * NullPointerException when the key was absent.
         */
        @SerializedName("CountryFlag")
        @Expose
        private Boolean countryFlag;
        @SerializedName("CreateTime")
        @Expose
        private String createTime;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        @SerializedName("CreateUserName")
        @Expose
        private Object createUserName;

        /**
         * CurrencyIso, CurrencyLong and CurrencyShort are separate Strings. Datum's
         * PortfolioRefCcyCode comes from a different key and is not checked against them.
         */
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
         * Double, so a JSON 2 arrives as 2.0. Where an int scale is needed, use
         * getDecimals().intValue() after a null check, since there is no default here.
         */
        @SerializedName("Decimals")
        @Expose
        private Double decimals;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * Risk and TopFive are Doubles stored as delivered.
         */
        @SerializedName("Risk")
        @Expose
        private Double risk;
        @SerializedName("TopFive")
        @Expose
        private Double topFive;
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

        /**
         * Returns the Double as is, possibly null; unlike Datum.getDecimals, it writes nothing
         * back.
         */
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

        /**
         * Integer count; null when "TotalCount" is absent.
         */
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


}
