/*
 * Gson mapping for a response whose Data key holds attachment records. Each Datum field is filled
 * from the JSON key named in its SerializedName, and the getters and setters only read or replace
 * that field. Gson reads fields directly, so getter names such as getmIMEType play no part in
 * parsing.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityAttachmentModel extends GlobalModel{

    /**
     * Stays null, not an empty list, when the JSON has no Data key or it is null, so callers must
     * check before iterating.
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
     * Non-static inner class, so building one outside Gson needs an enclosing instance, as in
     * model.new Datum().
     */
    public class Datum {

        /**
         * Integer: a JSON value like 12.5 makes Gson throw a JsonSyntaxException, and an absent
         * key leaves null, which throws on auto-unboxing.
         */
        @SerializedName("RecordId")
        @Expose
        private Integer recordId;
        /**
         * Double, so a JSON id of 42 is held as 42.0; compare with intValue or doubleValue, since
         * equals against an Integer is false.
         */
        @SerializedName("ActivityId")
        @Expose
        private Double activityId;
        @SerializedName("Attachment")
        @Expose
        private String attachment;
        /**
         * The field name is capitalised, but Gson matches only the SerializedName key, so the
         * FileName JSON key and getFileName still line up.
         */
        @SerializedName("FileName")
        @Expose
        private String FileName;
        /**
         * Object-typed: Gson keeps the JSON value's natural form, e.g. a string stays a String, a
         * number becomes a Double, an object a map and an array a list. The same holds for the
         * other Object fields.
         */
        @SerializedName("FileContent")
        @Expose
        private Object fileContent;
        @SerializedName("FileType")
        @Expose
        private Object fileType;
        @SerializedName("MIMEType")
        @Expose
        private Object mIMEType;
        @SerializedName("TaskAttachmentType")
        @Expose
        private Object taskAttachmentType;
        @SerializedName("DmsNodeReference")
        @Expose
        private String dmsNodeReference;
        /**
         * Boxed Boolean: null when ActiveFlag is absent, so using it directly as a condition would
         * throw.
         */
        @SerializedName("ActiveFlag")
        @Expose
        private Boolean activeFlag;
        /**
         * Double like ActivityId, so a user id of 7 arrives as 7.0.
         */
        @SerializedName("CreateUser")
        @Expose
        private Double createUser;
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
         * Held as the raw JSON string; this class does no date parsing.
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

        public Double getActivityId() {
            return activityId;
        }

        public void setActivityId(Double activityId) {
            this.activityId = activityId;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public Object getFileContent() {
            return fileContent;
        }

        public void setFileContent(Object fileContent) {
            this.fileContent = fileContent;
        }

        public Object getFileType() {
            return fileType;
        }

        public void setFileType(Object fileType) {
            this.fileType = fileType;
        }

        public Object getmIMEType() {
            return mIMEType;
        }

        public void setmIMEType(Object mIMEType) {
            this.mIMEType = mIMEType;
        }

        public Object getTaskAttachmentType() {
            return taskAttachmentType;
        }

        public void setTaskAttachmentType(Object taskAttachmentType) {
            this.taskAttachmentType = taskAttachmentType;
        }

        public String getDmsNodeReference() {
            return dmsNodeReference;
        }

        public void setDmsNodeReference(String dmsNodeReference) {
            this.dmsNodeReference = dmsNodeReference;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            this.FileName = fileName;
        }

        public Boolean getActiveFlag() {
            return activeFlag;
        }

        public void setActiveFlag(Boolean activeFlag) {
            this.activeFlag = activeFlag;
        }

        public Double getCreateUser() {
            return createUser;
        }

        public void setCreateUser(Double createUser) {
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
