/*
 * Gson mapping of one activity type record. Each field is filled from the JSON key named in its
 * SerializedName, and the getters and setters only read or replace that field. Keys missing from
 * the JSON leave their field null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityType {

    /**
     * Integer, so a fractional JSON number here makes Gson fail the parse, while a missing key
     * leaves null, which throws if auto-unboxed.
     */
    @SerializedName("ActivityTypeId")
    @Expose
    private Integer activityTypeId;
    @SerializedName("ActivityTypeDesc")
    @Expose
    private String activityTypeDesc;
    /**
     * Object-typed: Gson keeps whatever JSON value arrives, e.g. a string stays a String, a number
     * becomes a Double and a nested object a map. The same holds for the other Object fields.
     */
    @SerializedName("ActivityTypeIcon")
    @Expose
    private Object activityTypeIcon;
    @SerializedName("Logo")
    @Expose
    private Object logo;
    /**
     * Boxed Boolean, so it is null rather than false when ActiveFlag is absent.
     */
    @SerializedName("ActiveFlag")
    @Expose
    private Boolean activeFlag;
    /**
     * Integer here, while ActivityAttachmentModel.Datum maps CreateUser as a Double, so a value of
     * 5 reads as 5 rather than 5.0.
     */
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
     * Kept as the raw JSON string; no date parsing happens in this class.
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

    public Object getActivityTypeIcon() {
        return activityTypeIcon;
    }

    public void setActivityTypeIcon(Object activityTypeIcon) {
        this.activityTypeIcon = activityTypeIcon;
    }

    public Object getLogo() {
        return logo;
    }

    public void setLogo(Object logo) {
        this.logo = logo;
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
