/*
 * Holds a response whose "Data" key lists language records; anything else comes from GlobalModel.
 * Gson maps each record into a Datum with identifiers, short and long names, display flags, a sort
 * position and audit fields. The classes only store values: every getter returns its field and
 * every setter overwrites it, with no checks.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageModel extends GlobalModel {

    /**
     * Null until the JSON supplies a "Data" array; an absent key leaves it null, not an empty
     * list.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one with new requires an enclosing LanguageModel
     * instance.
     */
    public class Datum {

        @SerializedName("RecordId")
        @Expose
        private Integer recordId;
        @SerializedName("LanguageId")
        @Expose
        private Integer languageId;
        @SerializedName("LanguageShort")
        @Expose
        private String languageShort;
        @SerializedName("LanguageLong")
        @Expose
        private String languageLong;
        /**
         * Boxed Boolean: a missing or null key leaves it null, so test with Boolean.TRUE.equals
         * rather than unboxing.
         */
        @SerializedName("IsPrimaryLanguageOnUi")
        @Expose
        private Boolean isPrimaryLanguageOnUi;
        @SerializedName("IsLocalizedOnUi")
        @Expose
        private Boolean isLocalizedOnUi;
        /**
         * Plain string as received; no format is checked.
         */
        @SerializedName("LanguageIso6395")
        @Expose
        private String languageIso6395;
        @SerializedName("Language2")
        @Expose
        private String language2;
        /**
         * The field name starts with a capital letter, but Gson binds it through the annotation,
         * so the JSON key "SortOrder" is what matters; the accessors are getSortOrder and
         * setSortOrder.
         */
        @SerializedName("SortOrder")
        @Expose
        private Integer SortOrder;
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        @SerializedName("CreateUser")
        @Expose
        private Integer createUser;
        /**
         * Typed Object, so Gson keeps whatever JSON value arrives; the same holds for updateUser,
         * updateUserName, updateTime and extBusinessKey. Check the runtime type before casting.
         */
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
         * createTime is kept as the raw JSON string, while updateTime is typed Object.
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

        public Integer getRecordId() {
            return recordId;
        }

        public void setRecordId(Integer recordId) {
            this.recordId = recordId;
        }

        public Integer getLanguageId() {
            return languageId;
        }

        public void setLanguageId(Integer languageId) {
            this.languageId = languageId;
        }

        public String getLanguageShort() {
            return languageShort;
        }

        public void setLanguageShort(String languageShort) {
            this.languageShort = languageShort;
        }

        public String getLanguageLong() {
            return languageLong;
        }

        public void setLanguageLong(String languageLong) {
            this.languageLong = languageLong;
        }

        /**
         * Accessor names drop the "is" prefix of the field, so callers use getPrimaryLanguageOnUi
         * and setPrimaryLanguageOnUi; the localized-on-UI flag follows the same pattern.
         */
        public Boolean getPrimaryLanguageOnUi() {
            return isPrimaryLanguageOnUi;
        }

        public void setPrimaryLanguageOnUi(Boolean primaryLanguageOnUi) {
            isPrimaryLanguageOnUi = primaryLanguageOnUi;
        }

        public Boolean getLocalizedOnUi() {
            return isLocalizedOnUi;
        }

        public void setLocalizedOnUi(Boolean localizedOnUi) {
            isLocalizedOnUi = localizedOnUi;
        }

        public String getLanguageIso6395() {
            return languageIso6395;
        }

        public void setLanguageIso6395(String languageIso6395) {
            this.languageIso6395 = languageIso6395;
        }

        public String getLanguage2() {
            return language2;
        }

        public void setLanguage2(String language2) {
            this.language2 = language2;
        }

        public Integer getSortOrder() {
            return SortOrder;
        }

        /**
         * Assigns without "this." because the parameter name differs in case from the field
         * SortOrder.
         */
        public void setSortOrder(Integer sortOrder) {
            SortOrder = sortOrder;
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
