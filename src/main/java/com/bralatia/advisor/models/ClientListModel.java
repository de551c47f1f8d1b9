/*
 * Maps a JSON client-list response onto plain Java objects through Gson. The outer model carries a
 * list of client records under "Data" and a paging filter under "Filter". Each client record
 * (Datum) holds its own lists of account, activity and portfolio entries, plus two nested records
 * of the same type, so parsing descends recursively through the same field mappings. The classes
 * hold almost no logic: two Datum getters turn a missing id into 0 and store it, and one Datum
 * amount is stored as a Double but exposed as an Integer. Every nested type is a non-static inner
 * class, so building one by hand needs an instance of its enclosing class.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientListModel extends GlobalModel {

    /**
     * Client records in the order of the JSON array. The field stays null when the "Data" key is
     * missing or is JSON null, while an empty array gives an empty list, so callers must handle
     * both null and empty before iterating or taking the first element.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;
    /**
     * Paging and search state sent with the list. It is null when the response has no "Filter"
     * key, so reading getFilter().getPage() on such a response throws a NullPointerException at
     * the first step.
     */
    @SerializedName("Filter")
    @Expose
    private Filter filter;

    /**
     * Returns the stored list itself rather than a copy, so adding, removing or sorting through
     * the returned reference changes what every later caller of getData sees on this model.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Stores the caller's list by reference; later changes the caller makes to that list show
     * through getData, and passing null restores the same state as a response without "Data".
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Returns the stored Filter or null; nothing here builds a default Filter when the key was
     * absent.
     */
    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Paging and search block of the response. Being a non-static inner class, a Filter built in
     * Java needs an enclosing model, as in model.new Filter(); a plain new Filter() from outside
     * the class does not compile.
     */
    public class Filter {

        @SerializedName("Page")
        @Expose
        private Page page;
        /**
         * Typed as Object, so Gson stores whatever JSON form arrives: a JSON string becomes a
         * String, a number becomes a Double, a nested object becomes a map, and JSON null or a
         * missing key leaves null. Callers must check the runtime type before casting; casting a
         * Double to String throws ClassCastException.
         */
        @SerializedName("SearchText")
        @Expose
        private Object searchText;

        /**
         * Returns the nested Page or null when the filter carried no "Page" key.
         */
        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        /**
         * Returns the raw Object described on the field; no conversion to text happens here, so a
         * numeric search value comes back as a Double such as 5.0.
         */
        public Object getSearchText() {
            return searchText;
        }

        public void setSearchText(Object searchText) {
            this.searchText = searchText;
        }

        /**
         * Paging numbers of the filter. As an inner class of Filter, constructing one by hand
         * needs a Filter instance, as in filter.new Page(), which in turn needs a ClientListModel
         * instance.
         */
        public class Page {

            /**
             * Ordering key passed through as text; this class does not check it against any list
             * of allowed values.
             */
            @SerializedName("OrderBy")
            @Expose
            private String orderBy;
            /**
             * The paging fields are boxed Integers, so a missing key stays null instead of 0. A
             * value with a fractional part, such as 2.5, makes Gson's integer parsing throw and
             * fails the parse of the whole response, while 2.0 is accepted as 2.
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
             * Read from the response together with the other paging numbers; nothing in this class
             * recomputes or checks it against the size of the Data list.
             */
            @SerializedName("TotalRecords")
            @Expose
            private Integer totalRecords;

            /**
             * Returns the boxed value; assigning it to an int, as in int size =
             * page.getPageSize(), throws a NullPointerException when the response had no
             * "PageSize" key. The other Page getters share this rule.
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


    /**
     * One client record of the "Data" array, also reused for the nested "TargetClient" and
     * "SourceClient" entries. It mixes three nested lists, plain text and id fields, amounts held
     * as Double, and Object fields whose JSON form is not fixed. Creating one in Java requires an
     * enclosing model: model.new Datum().
     */
    public class Datum {

        /**
         * Typed list of AccountData; Gson builds a list of that class for each element. It stays
         * null if the key is missing, and its length is not tied to the TotalAccounts count, since
         * no setter here updates one from the other.
         */
        @SerializedName("Accounts")
        @Expose
        private List<AccountData> accountList = null;
        /**
         * Activity entries of this client. Each entry has its own ClientId field, which nothing
         * here compares with this record's ClientId.
         */
        @SerializedName("Activities")
        @Expose
        private List<ActivitiesData> activitiesList = null;
        /**
         * Portfolio entries of this client, each parsed as a PortfoliosData. Null when absent; an
         * empty JSON array gives an empty list.
         */
        @SerializedName("Portfolios")
        @Expose
        private List<PortfoliosData> portfoliosList = null;
        /**
         * Boxed so an absent id stays null rather than turning into 0. A fractional JSON number
         * here fails the parse of the whole response.
         */
        @SerializedName("ClientId")
        @Expose
        private Integer clientId;
        @SerializedName("AlternateName")
        @Expose
        private String alternateName;
        @SerializedName("ArtistName")
        @Expose
        private String artistName;
        /**
         * Dates in this class are kept as the exact strings the server sent; nothing here parses
         * them, so any date arithmetic or formatting must parse the text first and must handle
         * null.
         */
        @SerializedName("BirthDate")
        @Expose
        private String birthDate;
        @SerializedName("BirthPlace")
        @Expose
        private String birthPlace;
        @SerializedName("CityName")
        @Expose
        private String cityName;
        @SerializedName("ClientFirstName")
        @Expose
        private String clientFirstName;
        @SerializedName("ClientFullName")
        @Expose
        private String clientFullName;
        /**
         * The capitalised Java name does not affect parsing, because the JSON key is taken from
         * the annotation. The setter below relies on this field name differing in case from its
         * parameter.
         */
        @SerializedName("ClientLastName")
        @Expose
        private String ClientLastName;
        @SerializedName("ClientPseudo")
        @Expose
        private String clientPseudo;
        @SerializedName("ClientPicture")
        @Expose
        private String clientPicture;
        @SerializedName("ClientQualityId")
        @Expose
        private Integer clientQualityId;
        @SerializedName("ClientRefCurrencyId")
        @Expose
        private Integer clientRefCurrencyId;
        /**
         * Object-typed fields such as this one take whatever JSON shape arrives: text gives a
         * String, a number gives a Double, an object gives a map, an array gives a list, and null
         * leaves null. The getter returns it unconverted, so code reading it must test its runtime
         * type first.
         */
        @SerializedName("ClientSignature")
        @Expose
        private Object clientSignature;
        /**
         * May be null after parsing, but getClientStatusId replaces null with 0 on first read, so
         * the field's content depends on whether that getter has run.
         */
        @SerializedName("ClientStatusId")
        @Expose
        private Integer clientStatusId;
        @SerializedName("ClientSubTypeId")
        @Expose
        private Integer clientSubTypeId;
        @SerializedName("ClientTypeId")
        @Expose
        private Integer clientTypeId;
        /**
         * Both conversion values are Doubles, so a JSON integer such as 2 is read as 2.0; code
         * that needs a whole count must convert, for example with intValue(), which drops any
         * fraction.
         */
        @SerializedName("ConversionDecimals")
        @Expose
        private Double conversionDecimals;
        @SerializedName("ConversionValue")
        @Expose
        private Double conversionValue;
        @SerializedName("CountryId")
        @Expose
        private Integer countryId;
        @SerializedName("CountryName")
        @Expose
        private String countryName;
        @SerializedName("CurrencyLong")
        @Expose
        private String currencyLong;
        @SerializedName("CurrencyShort")
        @Expose
        private String currencyShort;
        @SerializedName("DeceasedDate")
        @Expose
        private String deceasedDate;
        @SerializedName("Email")
        @Expose
        private String email;
        @SerializedName("FormerName")
        @Expose
        private Object formerName;
        @SerializedName("FoundingDate")
        @Expose
        private String foundingDate;
        @SerializedName("FoundingPlace")
        @Expose
        private String foundingPlace;
        @SerializedName("GeneralComments")
        @Expose
        private Object generalComments;
        /**
         * Boxed Boolean with three states: true, false, and null when the key is missing. Unboxing
         * it in an if condition throws a NullPointerException in the null case, so compare with
         * Boolean.TRUE.equals(...) instead.
         */
        @SerializedName("IsClientDeceased")
        @Expose
        private Boolean IsClientDeceased;
        /**
         * Held as Object, so its JSON form is not fixed here; a JSON true arrives as a Boolean and
         * a number as a Double.
         */
        @SerializedName("KycReviewPending")
        @Expose
        private Object kycReviewPending;
        @SerializedName("LastContactDate")
        @Expose
        private String lastContactDate;
        @SerializedName("LastKycReviewDate")
        @Expose
        private String lastKycReviewDate;
        @SerializedName("MaidenName")
        @Expose
        private String maidenName;
        @SerializedName("MiddleName")
        @Expose
        private String middleName;
        @SerializedName("MobileNr")
        @Expose
        private String mobileNr;
        @SerializedName("RelationDesc")
        @Expose
        private String relationDesc;
        /**
         * Nested client record of the same Datum type, parsed with all the same mappings, so it
         * may carry its own account, activity and portfolio lists and its own nested records.
         * Absent keys leave it null, and no depth limit is applied beyond what the JSON contains.
         */
        @SerializedName("TargetClient")
        @Expose
        private Datum TargetClient;
        /**
         * Second nested Datum read the same way as TargetClient; the two are independent fields
         * and neither setter touches the other.
         */
        @SerializedName("SourceClient")
        @Expose
        private Datum sourceClient;
        /**
         * Text shown with the source and target records; stored as sent, with no link to the two
         * nested fields enforced in code.
         */
        @SerializedName("SrcToTgtText")
        @Expose
        private String srcToTgtText;
        @SerializedName("TelephoneNr")
        @Expose
        private String telephoneNr;
        /**
         * Count taken from the response, not derived from accountList; after setAccountList the
         * two can disagree.
         */
        @SerializedName("TotalAccounts")
        @Expose
        private Integer totalAccounts;
        /**
         * Held as Double, like TotalAssetInOrgCurrency in AccountData and PortfoliosData, so a
         * fractional amount such as 1500.75, or a value above 2147483647, parses. The accessors
         * still use Integer, so the getter returns the whole-number part of the stored amount.
         */
        @SerializedName("TotalAssetInOrgCurrency")
        @Expose
        private Double totalAssetInOrgCurrency;
        /**
         * Kept as a Double and exposed as a Double, unlike the original-currency total above, so a
         * value such as 1500.75 keeps its fraction through getter and setter.
         */
        @SerializedName("TotalAssetInRefCurrency")
        @Expose
        private Double totalAssetInRefCurrency;
        /**
         * Also a Double end to end; it is a separate field from the asset total and nothing here
         * nets one against the other.
         */
        @SerializedName("TotalLiabilityInRefCurrency")
        @Expose
        private Double totalLiabilityInRefCurrency;
        /**
         * Boxed count; an absent key stays null, and a fractional value fails the whole parse.
         */
        @SerializedName("TotalTasks")
        @Expose
        private Integer totalTasks;

        public String getSrcToTgtText() {
            return srcToTgtText;
        }

        public void setSrcToTgtText(String srcToTgtText) {
            this.srcToTgtText = srcToTgtText;
        }

        public String getRelationDesc() {
            return relationDesc;
        }

        public void setRelationDesc(String relationDesc) {
            this.relationDesc = relationDesc;
        }

        /**
         * Returns the nested record or null; callers walking several levels, such as
         * getSourceClient().getClientId(), must check each level for null.
         */
        public Datum getSourceClient() {
            return sourceClient;
        }

        public void setSourceClient(Datum sourceClient) {
            this.sourceClient = sourceClient;
        }

        public Datum getTargetClient() {
            return TargetClient;
        }

        /**
         * Writes the capitalised field; the JSON key "TargetClient" is unaffected by the
         * parameter's lower-case name.
         */
        public void setTargetClient(Datum targetClient) {
            this.TargetClient = targetClient;
        }

        public String getClientPseudo() {
            return clientPseudo;
        }

        public void setClientPseudo(String clientPseudo) {
            this.clientPseudo = clientPseudo;
        }

        public String getClientFullName() {
            return clientFullName;
        }

        public void setClientFullName(String clientFullName) {
            this.clientFullName = clientFullName;
        }

        public String getMaidenName() {
            return maidenName;
        }

        public void setMaidenName(String maidenName) {
            this.maidenName = maidenName;
        }

        public String getMiddleName() {
            return middleName;
        }

        public void setMiddleName(String middleName) {
            this.middleName = middleName;
        }

        public String getArtistName() {
            return artistName;
        }

        /**
         * Stores the given text as is; the parameter name differs from the field name, so this
         * assignment needs the this qualifier only for clarity, not to resolve a clash.
         */
        public void setArtistName(String atistName) {
            this.artistName = atistName;
        }

        public String getAlternateName() {
            return alternateName;
        }

        public void setAlternateName(String alternateName) {
            this.alternateName = alternateName;
        }

        public Object getFormerName() {
            return formerName;
        }

        public void setFormerName(Object formerName) {
            this.formerName = formerName;
        }

        public Integer getCountryId() {
            return countryId;
        }

        public void setCountryId(Integer countryId) {
            this.countryId = countryId;
        }

        public Integer getClientRefCurrencyId() {
            return clientRefCurrencyId;
        }

        public void setClientRefCurrencyId(Integer clientRefCurrencyId) {
            this.clientRefCurrencyId = clientRefCurrencyId;
        }

        public String getCurrencyLong() {
            return currencyLong;
        }

        public void setCurrencyLong(String currencyLong) {
            this.currencyLong = currencyLong;
        }

        public Double getConversionDecimals() {
            return conversionDecimals;
        }

        public void setConversionDecimals(Double conversionDecimals) {
            this.conversionDecimals = conversionDecimals;
        }

        public Double getConversionValue() {
            return conversionValue;
        }

        public void setConversionValue(Double conversionValue) {
            this.conversionValue = conversionValue;
        }

        /**
         * Narrows the stored Double with intValue, which truncates toward zero: 1500.75 gives 1500
         * and -2.9 gives -2. The null check comes first because calling intValue on a null Double
         * throws a NullPointerException; with it, a missing amount comes back as null.
         */
        public Integer getTotalAssetInOrgCurrency() {
            return totalAssetInOrgCurrency == null ? null : totalAssetInOrgCurrency.intValue();
        }

        /**
         * Widens the Integer back to a Double, so 1500 is stored as 1500.0 and null stays null.
         * Feeding the getter's result into this setter replaces a stored 1500.75 with 1500.0, so
         * code that must keep the fraction should not round-trip the value this way.
         */
        public void setTotalAssetInOrgCurrency(Integer totalAssetInOrgCurrency) {
            this.totalAssetInOrgCurrency = totalAssetInOrgCurrency == null ? null : totalAssetInOrgCurrency.doubleValue();
        }

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getBirthPlace() {
            return birthPlace;
        }

        public void setBirthPlace(String birthPlace) {
            this.birthPlace = birthPlace;
        }

        public String getFoundingDate() {
            return foundingDate;
        }

        public void setFoundingDate(String foundingDate) {
            this.foundingDate = foundingDate;
        }

        public String getFoundingPlace() {
            return foundingPlace;
        }

        public void setFoundingPlace(String foundingPlace) {
            this.foundingPlace = foundingPlace;
        }

        public String getTelephoneNr() {
            return telephoneNr;
        }

        public void setTelephoneNr(String telephoneNr) {
            this.telephoneNr = telephoneNr;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobileNr() {
            return mobileNr;
        }

        public void setMobileNr(String mobileNr) {
            this.mobileNr = mobileNr;
        }

        public String getLastContactDate() {
            return lastContactDate;
        }

        public void setLastContactDate(String lastContactDate) {
            this.lastContactDate = lastContactDate;
        }

        public Integer getTotalAccounts() {
            return totalAccounts;
        }

        public void setTotalAccounts(Integer totalAccounts) {
            this.totalAccounts = totalAccounts;
        }

        public Integer getTotalTasks() {
            return totalTasks;
        }

        public void setTotalTasks(Integer totalTasks) {
            this.totalTasks = totalTasks;
        }

        public String getLastKycReviewDate() {
            return lastKycReviewDate;
        }

        public void setLastKycReviewDate(String lastKycReviewDate) {
            this.lastKycReviewDate = lastKycReviewDate;
        }

        public Object getKycReviewPending() {
            return kycReviewPending;
        }

        public void setKycReviewPending(Object kycReviewPending) {
            this.kycReviewPending = kycReviewPending;
        }

        public String getDeceasedDate() {
            return deceasedDate;
        }

        public void setDeceasedDate(String deceasedDate) {
            this.deceasedDate = deceasedDate;
        }

        public Object getClientSignature() {
            return clientSignature;
        }

        public void setClientSignature(Object clientSignature) {
            this.clientSignature = clientSignature;
        }

        public Object getGeneralComments() {
            return generalComments;
        }

        public void setGeneralComments(Object generalComments) {
            this.generalComments = generalComments;
        }

        /**
         * Returns the stored list itself, so changes made through it stay on this record; null
         * when the response had no "Accounts" key.
         */
        public List<AccountData> getAccountList() {
            return accountList;
        }

        /**
         * Replaces the list reference only; totalAccounts keeps its previous value.
         */
        public void setAccountList(List<AccountData> accountList) {
            this.accountList = accountList;
        }

        public List<ActivitiesData> getActivitiesList() {
            return activitiesList;
        }

        public void setActivitiesList(List<ActivitiesData> activitiesList) {
            this.activitiesList = activitiesList;
        }

        /**
         * Returns the list or null; an empty JSON array yields an empty list rather than null.
         */
        public List<PortfoliosData> getPortfoliosList() {
            return portfoliosList;
        }

        public void setPortfoliosList(List<PortfoliosData> portfoliosList) {
            this.portfoliosList = portfoliosList;
        }

        public Integer getClientId() {
            return clientId;
        }

        public void setClientId(Integer clientId) {
            this.clientId = clientId;
        }

        public String getClientFirstName() {
            return clientFirstName;
        }

        public void setClientFirstName(String clientFirstName) {
            this.clientFirstName = clientFirstName;
        }

        public String getClientLastName() {
            return ClientLastName;
        }

        /**
         * Works without this because the parameter, clientLastName, differs from the field,
         * ClientLastName, in case. Renaming the parameter to match the field exactly would turn
         * this line into an assignment of the parameter to itself and leave the field unchanged.
         */
        public void setClientLastName(String clientLastName) {
            ClientLastName = clientLastName;
        }

        public String getClientPicture() {
            return clientPicture;
        }

        public void setClientPicture(String clientPicture) {
            this.clientPicture = clientPicture;
        }

        public Integer getClientTypeId() {
            return clientTypeId;
        }

        public void setClientTypeId(Integer clientTypeId) {
            this.clientTypeId = clientTypeId;
        }

        /**
         * Turns a missing value into 0 and writes that 0 back into the field before returning it,
         * so the getter never returns null. Example: a record parsed without "ClientSubTypeId"
         * holds null; the first call stores and returns 0, and serialising the record afterwards
         * emits ClientSubTypeId as 0 instead of omitting it, since Gson skips only null fields by
         * default. Code that needs to tell "absent" from a real 0 cannot use this getter for that.
         */
        public Integer getClientSubTypeId() {
            if (clientSubTypeId == null) {
                clientSubTypeId = 0;
            }
            return clientSubTypeId;
        }

        /**
         * Accepts null; the next call to getClientSubTypeId turns it back into 0.
         */
        public void setClientSubTypeId(Integer clientSubTypeId) {
            this.clientSubTypeId = clientSubTypeId;

        }

        public Integer getClientQualityId() {
            return clientQualityId;
        }

        public void setClientQualityId(Integer clientQualityId) {
            this.clientQualityId = clientQualityId;
        }

        /**
         * Same lazy default as getClientSubTypeId: null becomes 0, is stored in the field, and is
         * returned, so after this call the record no longer shows that the status was absent.
         */
        public Integer getClientStatusId() {
            if (clientStatusId == null) {
                clientStatusId = 0;
            }
            return clientStatusId;
        }

        public void setClientStatusId(Integer clientStatusId) {
            this.clientStatusId = clientStatusId;
        }

        /**
         * The accessor name drops the "Is" prefix that the JSON key and field carry; the value is
         * the boxed Boolean itself and may be null.
         */
        public Boolean getClientDeceased() {
            return IsClientDeceased;
        }

        public void setClientDeceased(Boolean clientDeceased) {
            this.IsClientDeceased = clientDeceased;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getCurrencyShort() {
            return currencyShort;
        }

        public void setCurrencyShort(String currencyShort) {
            this.currencyShort = currencyShort;
        }

        /**
         * Returns the Double unchanged, fraction included, and null when the key was absent.
         */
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
    }

    /**
     * One entry of a client's "Activities" list: ids, text fields and two timestamps kept as
     * strings. Built by hand it needs an enclosing model: model.new ActivitiesData().
     */
    public class ActivitiesData {

        /**
         * Stored as sent; no date parsing happens in this class, and an absent key leaves null.
         */
        @SerializedName("ActivityDate")
        @Expose
        private String activityDate;
        @SerializedName("ActivityId")
        @Expose
        private Integer activityId;
        @SerializedName("ActivityText")
        @Expose
        private String activityText;
        @SerializedName("ActivityTypeDesc")
        @Expose
        private String activityTypeDesc;
        /**
         * Passed through as text; nothing here resolves it to an image or checks its form.
         */
        @SerializedName("ActivityTypeIcon")
        @Expose
        private String activityTypeIcon;
        @SerializedName("ActivityTypeId")
        @Expose
        private Integer activityTypeId;
        /**
         * Read from the entry's own JSON; it is not filled from, or checked against, the enclosing
         * Datum's ClientId.
         */
        @SerializedName("ClientId")
        @Expose
        private Integer clientId;
        /**
         * Capitalised field name; the JSON key still comes from the annotation, and the setter
         * below assigns it through this.
         */
        @SerializedName("CreateTime")
        @Expose
        private String CreateTime;

        /**
         * Boxed id returned unchanged; null when the entry has no "ActivityId".
         */
        public Integer getActivityId() {
            return activityId;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public Integer getClientId() {
            return clientId;
        }

        public void setClientId(Integer clientId) {
            this.clientId = clientId;
        }

        public String getActivityDate() {
            return activityDate;
        }

        public void setActivityDate(String activityDate) {
            this.activityDate = activityDate;
        }

        public String getActivityText() {
            return activityText;
        }

        public void setActivityText(String activityText) {
            this.activityText = activityText;
        }

        public Integer getActivityTypeId() {
            return activityTypeId;
        }

        public void setActivityTypeId(Integer activityTypeId) {
            this.activityTypeId = activityTypeId;
        }

        public String getActivityTypeDesc() {
            return activityTypeDesc;
        }

        public void setActivityTypeDesc(String activityTypeDesc) {
            this.activityTypeDesc = activityTypeDesc;
        }

        public String getActivityTypeIcon() {
            return activityTypeIcon;
        }

        public void setActivityTypeIcon(String activityTypeIcon) {
            this.activityTypeIcon = activityTypeIcon;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        /**
         * Parameter and field differ only in the case of the first letter, so the this qualifier
         * is not required here, but it keeps the assignment unambiguous if either is renamed.
         */
        public void setCreateTime(String createTime) {
            this.CreateTime = createTime;
        }

    }

    /**
     * One entry of Datum's "Accounts" list. Its TotalAssetInOrgCurrency is a Double, so
     * fractional amounts parse here.
     */
    public class AccountData {

        /**
         * Ids in this class are boxed Integers, so a missing key stays null and a fractional JSON
         * value fails the parse of the whole response.
         */
        @SerializedName("AccountId")
        @Expose
        private Integer accountId;
        @SerializedName("AccountName")
        @Expose
        private String accountName;
        @SerializedName("AccountNr")
        @Expose
        private String accountNr;
        /**
         * Held as a Double, while the short code of the same currency is a String in the next
         * field; the two are separate keys and nothing here derives one from the other.
         */
        @SerializedName("AccountRefCurrency")
        @Expose
        private Double accountRefCurrency;
        @SerializedName("AccountRefCurrencyShort")
        @Expose
        private String accountRefCurrencyShort;
        @SerializedName("BankId")
        @Expose
        private Integer bankId;
        @SerializedName("BankShortName")
        @Expose
        private String bankShortName;
        @SerializedName("BookingCenterId")
        @Expose
        private Integer bookingCenterId;
        @SerializedName("BookingCenterLogo")
        @Expose
        private String bookingCenterLogo;
        @SerializedName("BookingCenterShort")
        @Expose
        private String bookingCenterShort;
        /**
         * Integer here, while the field of the same JSON name in PortfoliosData is an Object, so
         * code sharing logic between the two classes must handle both types.
         */
        @SerializedName("CityId")
        @Expose
        private Integer cityId;
        @SerializedName("ClientId")
        @Expose
        private Integer clientId;
        @SerializedName("CountryId")
        @Expose
        private Integer countryId;
        /**
         * Both document fields are Object-typed: a JSON number arrives as a Double, not an
         * Integer, so casting the result to Integer throws ClassCastException.
         */
        @SerializedName("DocumentId")
        @Expose
        private Object documentId;
        @SerializedName("DocumentTypeId")
        @Expose
        private Object documentTypeId;
        @SerializedName("OpeningDate")
        @Expose
        private String openingDate;
        @SerializedName("TotalAssetInRefCurrency")
        @Expose
        private Double totalAssetInRefCurrency;
        /**
         * Capitalised field name; the JSON key comes from the annotation, and the accessors below
         * read and write it through this.
         */
        @SerializedName("TotalAssetInOrgCurrency")
        @Expose
        private Double TotalAssetInOrgCurrency;

        public Integer getAccountId() {
            return accountId;
        }

        public void setAccountId(Integer accountId) {
            this.accountId = accountId;
        }

        public Integer getClientId() {
            return clientId;
        }

        public void setClientId(Integer clientId) {
            this.clientId = clientId;
        }

        public Double getTotalAssetInRefCurrency() {
            return totalAssetInRefCurrency;
        }

        public void setTotalAssetInRefCurrency(Double totalAssetInRefCurrency) {
            this.totalAssetInRefCurrency = totalAssetInRefCurrency;
        }

        /**
         * Returns the stored Double unchanged, so 1500.75 stays 1500.75 here, unlike the Integer
         * getter of the same key on Datum.
         */
        public Double getTotalAssetInOrgCurrency() {
            return TotalAssetInOrgCurrency;
        }

        public void setTotalAssetInOrgCurrency(Double totalAssetInOrgCurrency) {
            this.TotalAssetInOrgCurrency = totalAssetInOrgCurrency;
        }

        public String getOpeningDate() {
            return openingDate;
        }

        public void setOpeningDate(String openingDate) {
            this.openingDate = openingDate;
        }

        /**
         * Returns the Double as parsed; a JSON integer such as 3 comes back as 3.0.
         */
        public Double getAccountRefCurrency() {
            return accountRefCurrency;
        }

        public void setAccountRefCurrency(Double accountRefCurrency) {
            this.accountRefCurrency = accountRefCurrency;
        }

        public String getAccountRefCurrencyShort() {
            return accountRefCurrencyShort;
        }

        public void setAccountRefCurrencyShort(String accountRefCurrencyShort) {
            this.accountRefCurrencyShort = accountRefCurrencyShort;
        }

        /**
         * Returns the raw Object; check its runtime type before use, as described on the field.
         */
        public Object getDocumentId() {
            return documentId;
        }

        public void setDocumentId(Object documentId) {
            this.documentId = documentId;
        }

        public Object getDocumentTypeId() {
            return documentTypeId;
        }

        public void setDocumentTypeId(Object documentTypeId) {
            this.documentTypeId = documentTypeId;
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

        public Integer getBookingCenterId() {
            return bookingCenterId;
        }

        public void setBookingCenterId(Integer bookingCenterId) {
            this.bookingCenterId = bookingCenterId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public Integer getCountryId() {
            return countryId;
        }

        public void setCountryId(Integer countryId) {
            this.countryId = countryId;
        }

        public String getBookingCenterShort() {
            return bookingCenterShort;
        }

        public void setBookingCenterShort(String bookingCenterShort) {
            this.bookingCenterShort = bookingCenterShort;
        }

        public String getBookingCenterLogo() {
            return bookingCenterLogo;
        }

        public void setBookingCenterLogo(String bookingCenterLogo) {
            this.bookingCenterLogo = bookingCenterLogo;
        }

        public Integer getBankId() {
            return bankId;
        }

        public void setBankId(Integer bankId) {
            this.bankId = bankId;
        }

        public String getBankShortName() {
            return bankShortName;
        }

        public void setBankShortName(String bankShortName) {
            this.bankShortName = bankShortName;
        }

    }

    /**
     * One entry of a client's "Portfolios" list and the widest record here. Many numeric ids and
     * counts are Doubles rather than Integers, many fields are Object-typed, and colour and status
     * values are plain strings passed through unchanged. Creating one by hand needs an enclosing
     * model: model.new PortfoliosData().
     */
    public class PortfoliosData {

        /**
         * Numeric ids and counts typed as Double parse both 3 and 3.5 without error; 3 is stored
         * as 3.0, so comparing with an Integer id needs intValue() or a numeric comparison,
         * because Double.equals(Integer) is false.
         */
        @SerializedName("AccountTypeId")
        @Expose
        private Double accountTypeId;
        @SerializedName("AccountTypeDesc")
        @Expose
        private String accountTypeDesc;
        /**
         * Shares the JSON key "Accounts" with the typed list on Datum, but is an Object here. With
         * Gson's default handling a JSON array becomes a list of maps, not AccountData instances,
         * so casting its elements to AccountData throws ClassCastException.
         */
        @SerializedName("Accounts")
        @Expose
        private Object accounts;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("AssetByCategories")
        @Expose
        private Object assetByCategories;
        /**
         * The colour fields are plain strings, passed through as sent; nothing here parses them
         * into colour values or checks their form.
         */
        @SerializedName("AssetColor")
        @Expose
        private String assetColor;
        @SerializedName("AvailableCashColor")
        @Expose
        private String availableCashColor;
        @SerializedName("AvailableCashRefCcy")
        @Expose
        private Double availableCashRefCcy;
        @SerializedName("BankName")
        @Expose
        private String bankName;
        /**
         * Double-typed id; see the note on accountTypeId about comparing Double ids with Integer
         * ids.
         */
        @SerializedName("BcId")
        @Expose
        private Double bcId;
        @SerializedName("BenchMarkName")
        @Expose
        private Object benchMarkName;
        @SerializedName("BookingCenterCountry")
        @Expose
        private String bookingCenterCountry;
        @SerializedName("BookingCenterLogo")
        @Expose
        private String bookingCenterLogo;
        @SerializedName("BookingCenterShort")
        @Expose
        private String bookingCenterShort;
        @SerializedName("ClientInteractColor")
        @Expose
        private String clientInteractColor;
        @SerializedName("ClientInteractCount")
        @Expose
        private Double clientInteractCount;
        @SerializedName("ClientInteractPercentage")
        @Expose
        private Double clientInteractPercentage;
        @SerializedName("CityDesc")
        @Expose
        private Object cityDesc;
        /**
         * Object-typed here, while AccountData uses Integer for the same key; a numeric value
         * arrives as a Double such as 12.0.
         */
        @SerializedName("CityId")
        @Expose
        private Object cityId;
        @SerializedName("Nationality")
        @Expose
        private Object nationality;
        @SerializedName("ClosingDate")
        @Expose
        private Object closingDate;
        @SerializedName("ConstraintCount")
        @Expose
        private Double constraintCount;
        /**
         * Parsed as a boxed Double that can be null, but its getter returns a primitive double,
         * which matters when the key is absent.
         */
        @SerializedName("Decimals")
        @Expose
        private Double decimals;
        @SerializedName("ExcessPlIssue")
        @Expose
        private Object excessPlIssue;
        @SerializedName("ExtBusinessKey")
        @Expose
        private Object extBusinessKey;
        /**
         * Both FX values are Doubles as parsed; this class applies neither of them to any amount.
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
        @SerializedName("InvestmentAdvisor")
        @Expose
        private Object investmentAdvisor;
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
        @SerializedName("InvestmentProfileId")
        @Expose
        private Object investmentProfileId;
        @SerializedName("InvestmentProfileName")
        @Expose
        private Object investmentProfileName;
        @SerializedName("InvestmentStrategyId")
        @Expose
        private Double investmentStrategyId;
        @SerializedName("InvestmentStrategyName")
        @Expose
        private String investmentStrategyName;
        @SerializedName("IsActive")
        @Expose
        private Boolean isActive;
        @SerializedName("IsManual")
        @Expose
        private Boolean isManual;
        @SerializedName("LiabilityPcentOfAsset")
        @Expose
        private Double liabilityPcentOfAsset;
        @SerializedName("MandateSubTypeId")
        @Expose
        private Double mandateSubTypeId;
        @SerializedName("MandateSubTypeName")
        @Expose
        private String mandateSubTypeName;
        @SerializedName("MaxAsset")
        @Expose
        private Double maxAsset;
        @SerializedName("NetNewMoneyColor")
        @Expose
        private Object netNewMoneyColor;
        @SerializedName("NetNewMoneyPercentage")
        @Expose
        private Object netNewMoneyPercentage;
        @SerializedName("NetNewMoneyRefCcy")
        @Expose
        private Object netNewMoneyRefCcy;
        @SerializedName("OldPriceIssue")
        @Expose
        private Object oldPriceIssue;
        @SerializedName("OpeningDate")
        @Expose
        private String openingDate;
        @SerializedName("OrgRefCcyCode")
        @Expose
        private String orgRefCcyCode;
        /**
         * Double here, while PortfolioRefCcyId below is an Integer, so the two currency ids need
         * different handling when compared.
         */
        @SerializedName("OrgRefCcyId")
        @Expose
        private Double orgRefCcyId;
        /**
         * Integer, unlike most ids in this class; a fractional JSON value fails the parse of the
         * whole response.
         */
        @SerializedName("OriginalAccountId")
        @Expose
        private Integer originalAccountId;
        @SerializedName("PcentOfAssetMax")
        @Expose
        private Double pcentOfAssetMax;
        @SerializedName("OverriddenPerformanceInception")
        @Expose
        private String overriddenPerformanceInception;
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
        @SerializedName("PerformancePercentage")
        @Expose
        private Double performancePercentage;
        @SerializedName("PerformanceYTD")
        @Expose
        private Double performanceYTD;
        @SerializedName("PerformanceYTDInRefCurrency")
        @Expose
        private Object performanceYTDInRefCurrency;
        /**
         * Boxed Integer id; null when absent and a parse failure when fractional.
         */
        @SerializedName("PortfolioId")
        @Expose
        private Integer portfolioId;
        @SerializedName("PortfolioManager")
        @Expose
        private Object portfolioManager;
        @SerializedName("PortfolioName")
        @Expose
        private String portfolioName;
        @SerializedName("PortfolioNr")
        @Expose
        private String portfolioNr;
        @SerializedName("PortfolioNr2")
        @Expose
        private Object portfolioNr2;
        @SerializedName("PortfolioRefCcyCode")
        @Expose
        private String portfolioRefCcyCode;
        /**
         * Integer-typed currency id; see the note on orgRefCcyId about its Double counterpart.
         */
        @SerializedName("PortfolioRefCcyId")
        @Expose
        private Integer portfolioRefCcyId;
        @SerializedName("PortfolioStatusDesc")
        @Expose
        private Object portfolioStatusDesc;
        @SerializedName("PositionCheckIssue")
        @Expose
        private Object positionCheckIssue;
        @SerializedName("PositionDate")
        @Expose
        private String positionDate;
        @SerializedName("Profitability")
        @Expose
        private Double profitability;
        @SerializedName("ProfitabilityColor")
        @Expose
        private String profitabilityColor;
        @SerializedName("ProfitabilityPercentage")
        @Expose
        private Double profitabilityPercentage;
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
        @SerializedName("RelationshipManager")
        @Expose
        private String relationshipManager;
        @SerializedName("RelationshipManagerEmail")
        @Expose
        private String relationshipManagerEmail;
        @SerializedName("RelationshipManagerPhone")
        @Expose
        private String relationshipManagerPhone;
        @SerializedName("RestrictionCount")
        @Expose
        private Double restrictionCount;
        @SerializedName("RiskColor")
        @Expose
        private String riskColor;
        @SerializedName("RiskLevel")
        @Expose
        private Double riskLevel;
        @SerializedName("RiskPercentage")
        @Expose
        private Double riskPercentage;
        @SerializedName("ServiceManager")
        @Expose
        private String serviceManager;
        @SerializedName("ServiceModelId")
        @Expose
        private Double serviceModelId;
        @SerializedName("ServiceModelName")
        @Expose
        private String serviceModelName;
        /**
         * Double-typed status with no default: unlike Datum's status getter, getStatusId returns
         * null when the key is absent.
         */
        @SerializedName("StatusId")
        @Expose
        private Double statusId;
        /**
         * Double count here, while Datum's TotalTasks is an Integer; nothing links the two values.
         */
        @SerializedName("TaskCount")
        @Expose
        private Double taskCount;
        @SerializedName("TaskCountColor")
        @Expose
        private String taskCountColor;
        /**
         * Stored and exposed as Double, so the fraction of an amount such as 1500.75 is kept
         * through getter and setter.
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
         * Boxed Boolean returned as is; null when absent, so unbox with care.
         */
        public Boolean getIsManual() {
            return isManual;
        }

        public void setIsManual(Boolean isManual) {
            this.isManual = isManual;
        }

        /**
         * Returns the Double or null; no substitution of 0 takes place here.
         */
        public Double getStatusId() {
            return statusId;
        }

        public void setStatusId(Double statusId) {
            this.statusId = statusId;
        }

        public Boolean getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(Boolean activeFlag) {
            this.activeFlag = activeFlag;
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

        public Object getExtBusinessKey() {
            return extBusinessKey;
        }

        public void setExtBusinessKey(Object extBusinessKey) {
            this.extBusinessKey = extBusinessKey;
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
         * Unboxes the Double field into a primitive double, so when the response had no "Decimals"
         * key, or setDecimals(null) was called, this call throws a NullPointerException. Callers
         * that cannot rule out a missing value need a separate check first.
         */
        public double getDecimals() {
            return decimals;
        }

        /**
         * Accepts null, after which getDecimals throws on its next call, as described there.
         */
        public void setDecimals(Double decimals) {
            this.decimals = decimals;
        }

        /**
         * Returns the rate as parsed, or null; no conversion is done with it in this class.
         */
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

        /**
         * Returns the Double unchanged; the same key on Datum is narrowed to Integer by its
         * getter, so values taken from the two classes differ in type.
         */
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

        /**
         * Object-typed metric: a JSON number comes back as a Double and text as a String, so
         * callers must test the type before doing arithmetic.
         */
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

        /**
         * Object here while the other percentage fields of this class are Doubles; a numeric value
         * still arrives as a Double at runtime under Gson's default handling.
         */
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

        /**
         * Double count; convert with intValue() for display as a whole number, which drops any
         * fraction.
         */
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

        public Object getPerformanceYTDInRefCurrency() {
            return performanceYTDInRefCurrency;
        }

        public void setPerformanceYTDInRefCurrency(Object performanceYTDInRefCurrency) {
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
         * Separate from activeFlag, read from its own JSON key; nothing here keeps the two
         * Booleans in agreement.
         */
        public Boolean getIsActive() {
            return isActive;
        }

        public void setIsActive(Boolean isActive) {
            this.isActive = isActive;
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

        public Object getInvestmentAdvisor() {
            return investmentAdvisor;
        }

        public void setInvestmentAdvisor(Object investmentAdvisor) {
            this.investmentAdvisor = investmentAdvisor;
        }

        public Object getPortfolioManager() {
            return portfolioManager;
        }

        public void setPortfolioManager(Object portfolioManager) {
            this.portfolioManager = portfolioManager;
        }

        public Object getAssetByCategories() {
            return assetByCategories;
        }

        public void setAssetByCategories(Object assetByCategories) {
            this.assetByCategories = assetByCategories;
        }

        /**
         * Returns the raw Object held for "Accounts"; see the field note on what its runtime shape
         * is after parsing.
         */
        public Object getAccounts() {
            return accounts;
        }

        public void setAccounts(Object accounts) {
            this.accounts = accounts;
        }


    }


}
