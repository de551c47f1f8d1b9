/*
 * Maps one coded lookup record from JSON with Gson: a record id, a code group, a code and its
 * description, a sort value, an active flag, and create/update audit fields. It has no behaviour
 * beyond getters and setters. Unlike the models that extend GlobalModel, it has no superclass
 * besides Object, so only its own fields are mapped.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FundFrequency {

    /**
     * RecordId and CreateUser are Integer, so a whole JSON number such as 7 reads directly, while
     * 7.5 fails to parse.
     */
    @SerializedName("RecordId")
    @Expose
    private Integer recordId;
    @SerializedName("TypeCodeGroup")
    @Expose
    private String typeCodeGroup;
    @SerializedName("TypeCode")
    @Expose
    private String typeCode;
    @SerializedName("TypeCodeDesc")
    @Expose
    private String typeCodeDesc;
    /**
     * Keys typed Object take whatever JSON value arrives. Gson gives null for JSON null, a String
     * for a string, a Double for any number, a Boolean for true or false, and a map or list for
     * nested values. Callers must therefore check the runtime type before casting.
     */
    @SerializedName("SortingOrder")
    @Expose
    private Object sortingOrder;
    /**
     * This is a boxed Boolean with three states. Writing if (getActiveFlag()) throws
     * NullPointerException when the key was missing, while Boolean.TRUE.equals(getActiveFlag())
     * treats a missing key as false.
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
     * CreateTime is a String while UpdateTime is an Object. The two times cannot be compared
     * without first checking and converting the Object value.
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

    public String getTypeCodeGroup() {
        return typeCodeGroup;
    }

    public void setTypeCodeGroup(String typeCodeGroup) {
        this.typeCodeGroup = typeCodeGroup;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCodeDesc() {
        return typeCodeDesc;
    }

    public void setTypeCodeDesc(String typeCodeDesc) {
        this.typeCodeDesc = typeCodeDesc;
    }

    public Object getSortingOrder() {
        return sortingOrder;
    }

    public void setSortingOrder(Object sortingOrder) {
        this.sortingOrder = sortingOrder;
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
