/*
 * Gson turns an activity-list response into a list of Datum records plus a filter, and each Datum
 * may nest a client, an account and a keyword list. Every nested type is an inner (non-static)
 * class, so code outside Gson can only create one through an existing PortfolioActivityModel, as
 * in model.new Datum(). Numbers and flags are boxed Integer, Double and Boolean, so a key missing
 * from the JSON reads back as null rather than 0 or false. Callers must check for null before
 * unboxing.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Activities list response; Filter has the shape of ClientListModel's. */
public class PortfolioActivityModel {
    /**
     * Null when the response has no Data key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("Data")
    private List<Datum> data;
    /**
     * Reuses ClientListModel.Filter, so changing that class also changes what is parsed here.
     */
    @SerializedName("Filter")
    private ClientListModel.Filter filter;

    public List<Datum> getData() {
        return data;
    }

    public ClientListModel.Filter getFilter() {
        return filter;
    }

    /**
     * Carries the fields of several kinds of activity side by side: meeting start, duration and
     * location, contact medium, gift description and cost, and AML amount, currency, direction,
     * task and tolerance. Nothing here ties these groups to activityTypeId, so any of them may be
     * null for a given record.
     */
    public class Datum {
        @SerializedName("ActivityId")
        private Integer activityId;
        @SerializedName("ActivityTypeId")
        private Integer activityTypeId;
        @SerializedName("ActivityTypeDesc")
        private String activityTypeDesc;
        @SerializedName("ActivityText")
        private String activityText;
        /**
         * Dates such as activityDate, meetingStart and amlValidUntil are kept as the server's
         * text; parsing and formatting are left to the caller.
         */
        @SerializedName("ActivityDate")
        private String activityDate;
        /**
         * Null when the key is absent; each entry is an inner ActivityKeyword of the enclosing
         * model.
         */
        @SerializedName("ActivityKeywords")
        private List<ActivityKeyword> activityKeywords;
        @SerializedName("MeetingStart")
        private String meetingStart;
        @SerializedName("Duration")
        private Integer duration;
        @SerializedName("MeetingLocationId")
        private Integer meetingLocationId;
        @SerializedName("MeetingLocation")
        private String meetingLocation;
        @SerializedName("ContactMediumId")
        private Integer contactMediumId;
        @SerializedName("ContactMedium")
        private String contactMedium;
        @SerializedName("GiftTypeId")
        private Integer giftTypeId;
        @SerializedName("GiftDesc")
        private String giftDesc;
        /**
         * giftCost, amlAmount and amlTolerance are Doubles, so amounts carry binary floating-point
         * rounding, and sums of them may need rounding before display.
         */
        @SerializedName("GiftCost")
        private Double giftCost;
        @SerializedName("AmlAmount")
        private Double amlAmount;
        /**
         * Both the numeric currency id and its short code are read, and nothing here checks that
         * they agree.
         */
        @SerializedName("AmlCurrencyId")
        private Integer amlCurrencyId;
        @SerializedName("AmlCurrencyShort")
        private String amlCurrencyShort;
        @SerializedName("AmlDirection")
        private String amlDirection;
        @SerializedName("AmlTaskId")
        private Integer amlTaskId;
        @SerializedName("AmlTaskStatusId")
        private Integer amlTaskStatusId;
        @SerializedName("AmlTolerance")
        private Double amlTolerance;
        @SerializedName("AmlValidUntil")
        private String amlValidUntil;
        /**
         * Boxed, so a record without AttachmentCount yields null rather than 0.
         */
        @SerializedName("AttachmentCount")
        private Integer attachmentCount;
        @SerializedName("UserId")
        private Integer userId;
        @SerializedName("Logo")
        private String logo;
        /**
         * Client and Account resolve to this model's own inner types, not the ones in
         * PortFolioDocumentData. These also carry ids and images.
         */
        @SerializedName("Client")
        private Client client;
        @SerializedName("Account")
        private Account account;

        public Integer getActivityId() {
            return activityId;
        }

        public Integer getActivityTypeId() {
            return activityTypeId;
        }

        /**
         * Unlike most fields, the type id and its description can be changed after parsing. The
         * two setters work independently and do not keep the pair consistent.
         */
        public void setActivityTypeId(Integer activityTypeId) {
            this.activityTypeId = activityTypeId;
        }

        public String getActivityTypeDesc() {
            return activityTypeDesc;
        }

        public void setActivityTypeDesc(String activityTypeDesc) {
            this.activityTypeDesc = activityTypeDesc;
        }

        public String getActivityText() {
            return activityText;
        }

        public String getActivityDate() {
            return activityDate;
        }

        public List<ActivityKeyword> getActivityKeywords() {
            return activityKeywords;
        }

        public String getMeetingStart() {
            return meetingStart;
        }

        public Integer getDuration() {
            return duration;
        }

        public Integer getMeetingLocationId() {
            return meetingLocationId;
        }

        public String getMeetingLocation() {
            return meetingLocation;
        }

        public Integer getContactMediumId() {
            return contactMediumId;
        }

        public String getContactMedium() {
            return contactMedium;
        }

        public Integer getGiftTypeId() {
            return giftTypeId;
        }

        public String getGiftDesc() {
            return giftDesc;
        }

        public Double getGiftCost() {
            return giftCost;
        }

        public Double getAmlAmount() {
            return amlAmount;
        }

        public Integer getAmlCurrencyId() {
            return amlCurrencyId;
        }

        public String getAmlCurrencyShort() {
            return amlCurrencyShort;
        }

        public String getAmlDirection() {
            return amlDirection;
        }

        public Integer getAmlTaskId() {
            return amlTaskId;
        }

        /**
         * The AML task id and its status are also writable, each one set on its own.
         */
        public void setAmlTaskId(Integer amlTaskId) {
            this.amlTaskId = amlTaskId;
        }

        public Integer getAmlTaskStatusId() {
            return amlTaskStatusId;
        }

        public void setAmlTaskStatusId(Integer amlTaskStatusId) {
            this.amlTaskStatusId = amlTaskStatusId;
        }

        public Double getAmlTolerance() {
            return amlTolerance;
        }

        public String getAmlValidUntil() {
            return amlValidUntil;
        }

        public Integer getAttachmentCount() {
            return attachmentCount;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getLogo() {
            return logo;
        }

        public Client getClient() {
            return client;
        }

        public Account getAccount() {
            return account;
        }
    }

    /**
     * keywordId and activeFlag have setters but no getters, so they can be read back only through
     * reflection such as Gson's.
     */
    public class ActivityKeyword {
        @SerializedName("KeywordId")
        private Integer keywordId;
        @SerializedName("KeywordDesc")
        private String keywordDesc;
        @SerializedName("ActiveFlag")
        private Boolean activeFlag;

        public void setKeywordId(Integer keywordId) {
            this.keywordId = keywordId;
        }

        public String getKeywordDesc() {
            return keywordDesc;
        }

        public void setKeywordDesc(String keywordDesc) {
            this.keywordDesc = keywordDesc;
        }

        public void setActiveFlag(Boolean activeFlag) {
            this.activeFlag = activeFlag;
        }
    }

    /**
     * Holds the client's id, both names and the picture value as sent; the name is not formatted
     * here.
     */
    public class Client {
        @SerializedName("ClientId")
        private Integer clientId;
        @SerializedName("ClientFirstName")
        private String clientFirstName;
        @SerializedName("ClientLastName")
        private String clientLastName;
        @SerializedName("ClientPicture")
        private String clientPicture;

        public Integer getClientId() {
            return clientId;
        }

        public String getClientFirstName() {
            return clientFirstName;
        }

        public String getClientLastName() {
            return clientLastName;
        }

        public String getClientPicture() {
            return clientPicture;
        }
    }

    public class Account {
        @SerializedName("AccountId")
        private Integer accountId;
        @SerializedName("AccountNr")
        private String accountNr;
        @SerializedName("BookingCenterLogo")
        private String bookingCenterLogo;
        /**
         * A missing key leaves this null, and unboxing getIsConsolidationAccount() in a condition
         * then throws NullPointerException.
         */
        @SerializedName("IsConsolidationAccount")
        private Boolean isConsolidationAccount;
        @SerializedName("OrgRefCcyCode")
        private String orgRefCcyCode;
        /**
         * A missing key gives null, not 0.0, so totals built from these values must skip nulls or
         * give them a default.
         */
        @SerializedName("PerformanceYTDInRefCurrency")
        private Double performanceYTDInRefCurrency;
        @SerializedName("TotalAssetInRefCurrency")
        private Double totalAssetInRefCurrency;

        public Integer getAccountId() {
            return accountId;
        }

        public String getAccountNr() {
            return accountNr;
        }

        public String getBookingCenterLogo() {
            return bookingCenterLogo;
        }

        public Boolean getIsConsolidationAccount() {
            return isConsolidationAccount;
        }

        public String getOrgRefCcyCode() {
            return orgRefCcyCode;
        }

        public Double getPerformanceYTDInRefCurrency() {
            return performanceYTDInRefCurrency;
        }

        public Double getTotalAssetInRefCurrency() {
            return totalAssetInRefCurrency;
        }
    }
}
