/*
 * Describes one document subtype as received in JSON: its id, its name, the id of the type it
 * belongs to, audit fields and an active flag. Gson fills every field that has @SerializedName
 * from the matching key. The isSelected flag has no annotation and starts false; it holds a
 * selection state that only this code's setter changes. Instances arrive inside the
 * DocumentSubTypes list of DocumentTypeDatum.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentSubType {

    /**
     * Null when the key is absent. It is an Integer, so a fractional number in the JSON makes
     * parsing fail.
     */
    @SerializedName("DocumentSubTypeId")
    @Expose
    private Integer documentSubTypeId;
    @SerializedName("DocumentSubtype")
    @Expose
    private String documentSubtype;
    /**
     * Refers back to the parent type; the parent DocumentTypeDatum carries its own DocumentTypeId.
     */
    @SerializedName("DocumentTypeId")
    @Expose
    private Integer documentTypeId;
    /**
     * Object-typed fields take whatever Gson builds: a String, a Double for numbers, a Boolean, a
     * List, a Map or null. Callers must check the type before casting.
     */
    @SerializedName("DocumentType")
    @Expose
    private Object documentType;
    @SerializedName("DocumentDescription")
    @Expose
    private Object documentDescription;
    @SerializedName("Icon")
    @Expose
    private Object icon;
    @SerializedName("Image")
    @Expose
    private Object image;
    @SerializedName("FactoryCode")
    @Expose
    private Object factoryCode;
    /**
     * Null when absent, so unboxing it directly in a condition throws NullPointerException.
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
     * Kept as the raw JSON text and never parsed into a date here, so any formatting or comparison
     * has to parse it first.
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


    private Boolean isSelected=false;

    public Integer getDocumentSubTypeId() {
        return documentSubTypeId;
    }

    public void setDocumentSubTypeId(Integer documentSubTypeId) {
        this.documentSubTypeId = documentSubTypeId;
    }

    public String getDocumentSubtype() {
        return documentSubtype;
    }

    public void setDocumentSubtype(String documentSubtype) {
        this.documentSubtype = documentSubtype;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public Object getDocumentType() {
        return documentType;
    }

    public void setDocumentType(Object documentType) {
        this.documentType = documentType;
    }

    public Object getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(Object documentDescription) {
        this.documentDescription = documentDescription;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public Object getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(Object factoryCode) {
        this.factoryCode = factoryCode;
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

    /**
     * Returns the Boolean wrapper; it is null only if setSelected(null) was called.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    /**
     * Passing null here makes any later unboxing of getSelected() throw NullPointerException.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
