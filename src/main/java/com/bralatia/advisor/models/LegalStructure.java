/*
 * Holds one legal-structure record as mapped by Gson from JSON: an id, a description, an active
 * flag and audit fields. Each has a plain getter and setter that store values without checks.
 * Unlike InstrumentWatchlistData, it is not Parcelable.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LegalStructure {

    /**
     * Boxed Integer, so an id missing from the JSON stays null; compare with equals rather than
     * ==, since == on Integer objects compares references.
     */
    @SerializedName("LegalStructureId")
    @Expose
    private Integer legalStructureId;
    @SerializedName("LegalStructureDesc")
    @Expose
    private String legalStructureDesc;
    /**
     * Boxed Boolean; null means the key was absent or null, so unboxing without a check throws
     * NullPointerException.
     */
    @SerializedName("ActiveFlag")
    @Expose
    private Boolean activeFlag;
    @SerializedName("CreateUser")
    @Expose
    private Integer createUser;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives here, as it does for updateUser,
     * updateUserName, updateTime and extBusinessKey; callers must check the runtime type before
     * casting.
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
     * Raw JSON string; nothing here parses it.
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

    public Integer getLegalStructureId() {
        return legalStructureId;
    }

    public void setLegalStructureId(Integer legalStructureId) {
        this.legalStructureId = legalStructureId;
    }

    public String getLegalStructureDesc() {
        return legalStructureDesc;
    }

    public void setLegalStructureDesc(String legalStructureDesc) {
        this.legalStructureDesc = legalStructureDesc;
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
