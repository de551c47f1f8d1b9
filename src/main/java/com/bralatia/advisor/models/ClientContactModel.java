/*
 * Holds a client's contact addresses as Gson reads them: a top-level Data array whose entries
 * carry ids, address lines, phone and mail fields, status flags, and nested objects for contact
 * medium, address type and country. Deserialization is the only way these fields get set; they are
 * exposed through getters and have no setters. The entries and the two small nested types are
 * Serializable, so they can travel in a Bundle or an Intent; the outer wrapper is not
 * Serializable.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClientContactModel {
    /**
     * A response without Data leaves this null rather than an empty list.
     */
    @SerializedName("Data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Serializing an entry also serializes its nested ContactMedium, address type and country
     * objects, so each of those must be Serializable too, or writing fails with
     * NotSerializableException.
     */
    public static class Data implements Serializable {
        /**
         * Ids are boxed Integers, so an absent key stays null instead of becoming 0.
         */
        @SerializedName("RecordId")
        private Integer recordId;
        @SerializedName("ContactId")
        private Integer contactId;
        @SerializedName("ClientId")
        private Integer clientId;
        @SerializedName("ContactName")
        private String contactName;
        @SerializedName("Salutation")
        private String salutation;
        @SerializedName("Street1")
        private String street1;
        @SerializedName("Street2")
        private String street2;
        @SerializedName("ZipCode")
        private String zipCode;
        @SerializedName("City")
        private String city;
        @SerializedName("TelNr")
        private String telNr;
        @SerializedName("MobileNr")
        private String mobileNr;
        @SerializedName("AlternateNumber")
        private String alternateNumber;
        @SerializedName("FaxNumber")
        private String faxNumber;
        @SerializedName("Email")
        private String email;
        /**
         * These four flags are boxed and can be true, false, or null when the key is absent;
         * unboxing a null one in a condition throws NullPointerException.
         */
        @SerializedName("PrimaryContact")
        private Boolean primaryContact;
        @SerializedName("LegalAddress")
        private Boolean legalAddress;
        @SerializedName("AddressActive")
        private Boolean addressActive;
        @SerializedName("ActiveFlag")
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        private Integer createUser;
        /**
         * Kept as the raw JSON string; no date parsing happens here.
         */
        @SerializedName("CreateTime")
        private String createTime;
        /**
         * This id and the nested ContactMedium object arrive separately, and nothing here checks
         * that they agree.
         */
        @SerializedName("PreferredContactMediumId")
        private Integer preferredContactMediumId;
        @SerializedName("ContactAddressTypeId")
        private Integer contactAddressTypeId;
        @SerializedName("ContactMedium")
        private ContactMedium contactMedium;
        /**
         * Holds a single object despite its name, so the JSON value under ContactAddressType must
         * be an object; an array would make Gson fail.
         */
        @SerializedName("ContactAddressType")
        private ContactAddressTypeData contactAddressTypeList;
        /**
         * The same holds for Country: one object with an id and a description.
         */
        @SerializedName("Country")
        private CountryData countryList;

        public Integer getRecordId() {
            return recordId;
        }

        public Integer getContactId() {
            return contactId;
        }

        public Integer getClientId() {
            return clientId;
        }

        public String getContactName() {
            return contactName;
        }

        public String getSalutation() {
            return salutation;
        }

        public String getStreet1() {
            return street1;
        }

        public String getStreet2() {
            return street2;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getCity() {
            return city;
        }

        public String getTelNr() {
            return telNr;
        }

        public String getMobileNr() {
            return mobileNr;
        }

        public String getAlternateNumber() {
            return alternateNumber;
        }

        public String getFaxNumber() {
            return faxNumber;
        }

        public String getEmail() {
            return email;
        }

        public Boolean getPrimaryContact() {
            return primaryContact;
        }

        public Boolean getLegalAddress() {
            return legalAddress;
        }

        public Boolean getAddressActive() {
            return addressActive;
        }

        public Boolean getActiveFlag() {
            return activeFlag;
        }

        public Integer getCreateUser() {
            return createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Integer getPreferredContactMediumId() {
            return preferredContactMediumId;
        }

        public Integer getContactAddressTypeId() {
            return contactAddressTypeId;
        }

        public ContactMedium getContactMedium() {
            return contactMedium;
        }

        public ContactAddressTypeData getContactAddressTypeList() {
            return contactAddressTypeList;
        }

        public CountryData getCountryList() {
            return countryList;
        }
    }

    /**
     * The address type as sent: a description and an icon string, both nullable.
     */
    public static class ContactAddressTypeData implements Serializable {
        @SerializedName("ContactAddressTypeDesc")
        private String contactAddressTypeDesc;
        @SerializedName("Icon")
        private String icon;

        public String getContactAddressTypeDesc() {
            return contactAddressTypeDesc;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * The country as sent: a boxed id, which is null when absent, and a description.
     */
    public static class CountryData implements Serializable {
        @SerializedName("CountryId")
        private Integer countryId;
        @SerializedName("CountryDesc")
        private String countryDesc;

        public Integer getCountryId() {
            return countryId;
        }

        public String getCountryDesc() {
            return countryDesc;
        }
    }
}
