/*
 * Holds the parsed form of a JSON reply whose "Data" key carries an array of report records. Gson
 * reads each element into a Datum, matching JSON keys through the @SerializedName on each field.
 * Callers read the list through getData and each record through plain getters. The only getter
 * with logic is getReportId, which turns a missing id into 0 and stores it. Datum also carries
 * reportType, which has no annotations, so only Gson's field-name matching or setReportType ever
 * fills it.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model for report overview
 */
public class ReportOverviewModel extends GlobalModel {
    /**
     * Stays null when the reply has no "Data" key, while an empty JSON array gives an empty list,
     * so code looking for "no reports" has to handle both null and an empty list.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this model.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show through getData.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, so code that builds one with new needs an enclosing
     * ReportOverviewModel instance, written as model.new Datum().
     */
    public class Datum {

        @SerializedName("ReportId")
        @Expose
        private Integer reportId;
        @SerializedName("ReportDesc")
        @Expose
        private String reportDesc;
        @SerializedName("ReportFilePath")
        @Expose
        private String reportFilePath;
        @SerializedName("IsCoverPage")
        @Expose
        private Boolean isCoverPage;
        @SerializedName("IsTOC")
        @Expose
        private Boolean isTOC;
        @SerializedName("IconImage")
        @Expose
        private String iconImage;
        @SerializedName("ObjectTypeIds")
        @Expose
        private String objectTypeIds;
        @SerializedName("SortOrder")
        @Expose
        private Integer sortOrder;
        /**
         * Typed Object, so Gson fills it with whatever JSON shape arrives: a String, a Double for
         * any number, a List or a Map. Readers must check the runtime type before casting, and the
         * same holds for every other Object field in this class.
         */
        @SerializedName("ManualData")
        @Expose
        private Object manualData;
        @SerializedName("Parameters")
        @Expose
        private Object parameters;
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

        private String reportType;

        /**
         * Replaces a null id with 0 through the setter, so this getter changes state. For a record
         * whose JSON lacked "ReportId", the first call stores 0 and returns it, and every later
         * read also sees 0 instead of null. Callers therefore cannot tell a missing id from a real
         * 0.
         */
        public Integer getReportId() {
            if (reportId == null) {
                this.setReportId(0);
            }

            return reportId;
        }

        public void setReportId(Integer reportId) {
            this.reportId = reportId;
        }

        public String getReportDesc() {
            return reportDesc;
        }

        public void setReportDesc(String reportDesc) {
            this.reportDesc = reportDesc;
        }

        public String getReportFilePath() {
            return reportFilePath;
        }

        public void setReportFilePath(String reportFilePath) {
            this.reportFilePath = reportFilePath;
        }

        /**
         * Gson binds through the isCoverPage field and its annotation, not through this accessor,
         * so renaming the getter or setter leaves the JSON key unchanged. The boxed Boolean is
         * null when "IsCoverPage" is absent, and using it directly in an if then throws
         * NullPointerException.
         */
        public Boolean getCoverPage() {
            return isCoverPage;
        }

        public void setCoverPage(Boolean coverPage) {
            isCoverPage = coverPage;
        }

        public Boolean getTOC() {
            return isTOC;
        }

        public void setTOC(Boolean TOC) {
            isTOC = TOC;
        }

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public String getObjectTypeIds() {
            return objectTypeIds;
        }

        public void setObjectTypeIds(String objectTypeIds) {
            this.objectTypeIds = objectTypeIds;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
        }

        public Object getManualData() {
            return manualData;
        }

        public void setManualData(Object manualData) {
            this.manualData = manualData;
        }

        public Object getParameters() {
            return parameters;
        }

        public void setParameters(Object parameters) {
            this.parameters = parameters;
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

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }
    }
}
