/*
 * Maps one provider record from JSON with Gson. It holds an agent id and name, two optional
 * descriptive values, two membership flags, a count, and the same create/update audit fields as
 * FundFrequency. Gson fills the fields by reflection through their @SerializedName keys. Every
 * member is a getter or setter over one field, so the object holds only what the JSON or a setter
 * put there.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FundProvider {

    @SerializedName("AgentId")
    @Expose
    private Integer agentId;
    @SerializedName("AgentName")
    @Expose
    private String agentName;
    /**
     * AgentHomepage and AgentShort are typed Object, so a JSON string arrives as a String but a
     * number arrives as a Double. Calling toString() gives text for any non-null value without a
     * cast.
     */
    @SerializedName("AgentHomepage")
    @Expose
    private Object agentHomepage;
    @SerializedName("AgentShort")
    @Expose
    private Object agentShort;
    /**
     * InAccount and InPortfolio are separate boxed flags, and each may be true, false, or null
     * when absent. Code that filters on them should decide how null is treated rather than
     * unboxing directly.
     */
    @SerializedName("InAccount")
    @Expose
    private Boolean inAccount;
    @SerializedName("InPortfolio")
    @Expose
    private Boolean inPortfolio;
    /**
     * TotalCount is taken as the response reports it. Nothing here recomputes it, so it changes
     * only through the setter or a fresh parse.
     */
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;
    /**
     * ActiveFlag is boxed as well, so a missing key leaves null, and unboxing it in a condition
     * throws NullPointerException.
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
     * CreateTime is kept as the raw JSON string with no parsing, while UpdateTime is an Object
     * whose runtime type depends on what the JSON sent.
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

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public Object getAgentHomepage() {
        return agentHomepage;
    }

    public void setAgentHomepage(Object agentHomepage) {
        this.agentHomepage = agentHomepage;
    }

    public Object getAgentShort() {
        return agentShort;
    }

    public void setAgentShort(Object agentShort) {
        this.agentShort = agentShort;
    }

    public Boolean getInAccount() {
        return inAccount;
    }

    public void setInAccount(Boolean inAccount) {
        this.inAccount = inAccount;
    }

    public Boolean getInPortfolio() {
        return inPortfolio;
    }

    public void setInPortfolio(Boolean inPortfolio) {
        this.inPortfolio = inPortfolio;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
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
