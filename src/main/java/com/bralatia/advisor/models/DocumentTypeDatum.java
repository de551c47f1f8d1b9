/*
 * Describes one document type as received in JSON: its id, description, icon, group, audit fields,
 * and a nested list of DocumentSubType entries that Gson builds element by element from
 * "DocumentSubTypes". Like the subtype, it carries an unannotated isSelected flag that starts
 * false. Types and their subtypes therefore each hold separate selection states. DocumentTypeModel
 * carries a list of these.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentTypeDatum {

    @SerializedName("DocumentTypeId")
    @Expose
    private Integer documentTypeId;
    @SerializedName("DocumentDescription")
    @Expose
    private String documentDescription;
    /**
     * Stored as received. Nothing here resolves it to an image resource.
     */
    @SerializedName("Icon")
    @Expose
    private String icon;
    @SerializedName("DocumentGroup")
    @Expose
    private String documentGroup;
    /**
     * Left as Object, so a JSON string arrives as String, a number as Double and an object as a
     * Map.
     */
    @SerializedName("Image")
    @Expose
    private Object image;
    @SerializedName("FactoryCode")
    @Expose
    private Object factoryCode;
    /**
     * Stays null, not empty, when the key is missing or JSON null, so loops over
     * getDocumentSubTypes() need a null check. An empty JSON array gives an empty list.
     */
    @SerializedName("DocumentSubTypes")
    @Expose
    private List<DocumentSubType> documentSubTypes = null;
    /**
     * Null when the key is absent, so unboxing it in a condition throws NullPointerException.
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
     * Kept as raw text from the JSON and not parsed.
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

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDocumentGroup() {
        return documentGroup;
    }

    public void setDocumentGroup(String documentGroup) {
        this.documentGroup = documentGroup;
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

    /**
     * Returns the field itself, not a copy, so adding, removing or reselecting subtypes through
     * this list changes this object.
     */
    public List<DocumentSubType> getDocumentSubTypes() {
        return documentSubTypes;
    }

    public void setDocumentSubTypes(List<DocumentSubType> documentSubTypes) {
        this.documentSubTypes = documentSubTypes;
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

    public Boolean getSelected() {
        return isSelected;
    }

    /**
     * Passing null makes a later unboxing of getSelected() throw NullPointerException.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
