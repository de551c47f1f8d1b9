/*
 * Holds the parsed form of a JSON reply whose "Data" array lists report packages, which Gson reads
 * into three nested levels through the @SerializedName keys. Each Datum is a package whose
 * "Reports" array becomes a list of ReportData. Each ReportData's "Parameters" array in turn
 * becomes a list of ParameterData, giving the path model.getData() to Datum.getReportList() to
 * ReportData.getParameterList(). All three classes are inner classes of the outer model, declared
 * side by side rather than inside one another. Their methods are plain getters and setters with no
 * defaults, so any missing key reads back as null at every level.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model for report package overview
 */
public class ReportPackageOverviewModel extends GlobalModel {

    /**
     * Stays null when "Data" is absent, and becomes an empty list for an empty JSON array, so
     * callers meet two different "no packages" cases.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * model.
     */
    public List<Datum> getData() {
        return data;
    }

    /**
     * Stores the given list by reference, so the caller and this model share one list afterwards.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One report package. Being an inner class, an instance built with new needs an enclosing
     * model, as in model.new Datum(). Gson reads it only as an element of the "Data" array.
     */
    public class Datum {

        /**
         * No default applies here, unlike getReportId in ReportOverviewModel.Datum. A missing key
         * leaves null, and assigning that to an int throws NullPointerException.
         */
        @SerializedName("ReportPackageId")
        @Expose
        private Integer reportPackageId;
        @SerializedName("ReportPackageDesc")
        @Expose
        private String reportPackageDesc;
        /**
         * Typed Object, so Gson stores whatever JSON shape arrives here: a String, a Double for
         * any number, a List or a Map. The same applies to every Object field in these three
         * classes, and readers must check the type before casting.
         */
        @SerializedName("ObjectType")
        @Expose
        private Object objectType;
        /**
         * "UseCoverPagePdf" and "CoverPagePdf" are separate keys with separate types. This one may
         * hold any JSON shape, while the next one is a boxed Boolean that is null when absent.
         */
        @SerializedName("UseCoverPagePdf")
        @Expose
        private Object useCoverPagePdf;
        @SerializedName("CoverPagePdf")
        @Expose
        private Boolean coverPagePdf;
        @SerializedName("IconImage")
        @Expose
        private String iconImage;
        @SerializedName("ShowOnReportCenter")
        @Expose
        private Object showOnReportCenter;
        /**
         * The JSON key is "Reports" while the field and its accessors use reportList. Renaming the
         * field leaves parsing unchanged as long as the annotation still names "Reports".
         */
        @SerializedName("Reports")
        @Expose
        private List<ReportData> reportList;
        /**
         * A boxed Boolean that is null when the key is absent. A test written as
         * Boolean.TRUE.equals(getActiveFlag()) treats null as false instead of throwing on
         * unboxing.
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
         * Kept as the raw JSON string with no date parsing here, while updateTime below is an
         * Object and so may hold any JSON shape.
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

        public Integer getReportPackageId() {
            return reportPackageId;
        }

        public void setReportPackageId(Integer reportPackageId) {
            this.reportPackageId = reportPackageId;
        }

        public String getReportPackageDesc() {
            return reportPackageDesc;
        }

        public void setReportPackageDesc(String reportPackageDesc) {
            this.reportPackageDesc = reportPackageDesc;
        }

        public Object getObjectType() {
            return objectType;
        }

        public void setObjectType(Object objectType) {
            this.objectType = objectType;
        }

        public Object getUseCoverPagePdf() {
            return useCoverPagePdf;
        }

        public void setUseCoverPagePdf(Object useCoverPagePdf) {
            this.useCoverPagePdf = useCoverPagePdf;
        }

        public Boolean getCoverPagePdf() {
            return coverPagePdf;
        }

        public void setCoverPagePdf(Boolean coverPagePdf) {
            this.coverPagePdf = coverPagePdf;
        }

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public Object getShowOnReportCenter() {
            return showOnReportCenter;
        }

        public void setShowOnReportCenter(Object showOnReportCenter) {
            this.showOnReportCenter = showOnReportCenter;
        }

        /**
         * Returns null, not an empty list, when the package JSON had no "Reports" key, so looping
         * over it without a null check throws NullPointerException.
         */
        public List<ReportData> getReportList() {
            return reportList;
        }

        /**
         * Stores the list by reference, so later changes to the caller's list show through
         * getReportList.
         */
        public void setReportList(List<ReportData> reportList) {
            this.reportList = reportList;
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
     * One report inside a package, declared beside Datum rather than inside it, so it too needs an
     * enclosing ReportPackageOverviewModel. It reads the same keys as ReportOverviewModel.Datum
     * but differs in three ways: "Parameters" is a typed list of ParameterData rather than an
     * Object, getReportId returns null rather than 0 for a missing id, and there is no reportType
     * field.
     */
    public class ReportData {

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
        @SerializedName("ManualData")
        @Expose
        private Object manualData;
        /**
         * Because this field is a List, a reply that sends "Parameters" as a string or a single
         * object makes Gson fail the parse with a JsonSyntaxException. The Object-typed field in
         * ReportOverviewModel.Datum would accept that same input, and a JSON null or a missing key
         * leaves this list null.
         */
        @SerializedName("Parameters")
        @Expose
        private List<ParameterData> parameterList;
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
         * Returns null when "ReportId" is absent. Code moving from ReportOverviewModel.Datum,
         * which turns null into 0, must add its own check here.
         */
        public Integer getReportId() {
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
         * Gson binds through the isCoverPage field, not this accessor, so the getter's name has no
         * effect on the JSON key. The value is null when the key is absent.
         */
        public Boolean getCoverPage() {
            return isCoverPage;
        }

        public void setCoverPage(Boolean coverPage) {
            isCoverPage = coverPage;
        }

        /**
         * Null when "IsTOC" is absent, so unboxing it in a condition throws NullPointerException.
         */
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

        /**
         * Null when "SortOrder" is absent. Code that sorts reports by this value with natural
         * Integer ordering throws NullPointerException on such a record.
         */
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

        /**
         * Returns null when the report had no "Parameters" key, and an empty list for an empty
         * array, so both cases need handling before iterating.
         */
        public List<ParameterData> getParameterList() {
            return parameterList;
        }

        public void setParameterList(List<ParameterData> parameterList) {
            this.parameterList = parameterList;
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
     * One parameter of a report, declared at the outer level, so building one with new needs a
     * ReportPackageOverviewModel instance. It carries its own "ReportId" and "ReportDesc" keys,
     * and nothing here checks them against the ReportData whose list holds it.
     */
    public class ParameterData {

        @SerializedName("ReportParamId")
        @Expose
        private Integer reportParamId;
        @SerializedName("ReportId")
        @Expose
        private Integer reportId;
        /**
         * Null when "ParamNameId" is absent, like every Integer here, because no getter in this
         * class substitutes a default.
         */
        @SerializedName("ParamNameId")
        @Expose
        private Integer paramNameId;
        @SerializedName("ParamName")
        @Expose
        private String paramName;
        /**
         * Kept as the raw integer the reply sends; no mapping from this number to a type is done
         * in this class.
         */
        @SerializedName("ParamDataType")
        @Expose
        private Integer paramDataType;
        /**
         * Bound by the annotation key "IsInternal", while the accessors are named getInternal and
         * setInternal. Renaming them leaves parsing unchanged.
         */
        @SerializedName("IsInternal")
        @Expose
        private Boolean isInternal;
        @SerializedName("ReportDesc")
        @Expose
        private String reportDesc;
        /**
         * Typed Object, so it may arrive as a Boolean, a String, a Double or any other JSON shape,
         * and readers must check the type before treating it as a flag.
         */
        @SerializedName("HideForReportOrdering")
        @Expose
        private Object hideForReportOrdering;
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

        public Integer getReportParamId() {
            return reportParamId;
        }

        public void setReportParamId(Integer reportParamId) {
            this.reportParamId = reportParamId;
        }

        public Integer getReportId() {
            return reportId;
        }

        public void setReportId(Integer reportId) {
            this.reportId = reportId;
        }

        public Integer getParamNameId() {
            return paramNameId;
        }

        public void setParamNameId(Integer paramNameId) {
            this.paramNameId = paramNameId;
        }

        public String getParamName() {
            return paramName;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public Integer getParamDataType() {
            return paramDataType;
        }

        public void setParamDataType(Integer paramDataType) {
            this.paramDataType = paramDataType;
        }

        /**
         * Returns a boxed Boolean that is null when "IsInternal" is absent. Testing it with
         * Boolean.TRUE.equals treats that case as false instead of throwing.
         */
        public Boolean getInternal() {
            return isInternal;
        }

        public void setInternal(Boolean internal) {
            isInternal = internal;
        }

        public String getReportDesc() {
            return reportDesc;
        }

        public void setReportDesc(String reportDesc) {
            this.reportDesc = reportDesc;
        }

        /**
         * Hands back whatever Gson stored, with no conversion, so the caller decides how to read a
         * string, a number or a boolean here.
         */
        public Object getHideForReportOrdering() {
            return hideForReportOrdering;
        }

        public void setHideForReportOrdering(Object hideForReportOrdering) {
            this.hideForReportOrdering = hideForReportOrdering;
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

        /**
         * Returns the raw string from the reply unchanged, and null when "CreateTime" was absent.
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

        public Object getExtBusinessKey() {
            return extBusinessKey;
        }

        public void setExtBusinessKey(Object extBusinessKey) {
            this.extBusinessKey = extBusinessKey;
        }
    }

}
