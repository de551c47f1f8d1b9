/*
 * Holds one row of a performance contribution payload as Gson maps it. Each field is bound to a
 * capitalized JSON key through @SerializedName, and the getters and setters only read or replace
 * the stored reference, with no checks or conversion. Gson fills the fields by reflection, so a
 * key absent from the JSON leaves its field null. PerformanceContributionModel carries a list of
 * these rows under its Data key. Fields typed Object take whatever JSON shape arrives, while the
 * Integer, String and Double fields fix the expected type.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PerformanceContributionData {
    /**
     * Typed Object, so Gson's default adapter gives a Double for a JSON number, a String for a
     * string, a map for an object, a list for an array and null for JSON null; an id sent as 12
     * therefore arrives as 12.0, and callers must check the runtime type before casting.
     */
    @SerializedName("AccountId")
    @Expose
    private Object accountId;
    /**
     * Integer rather than int, so a missing or null PortfolioId stays null, and unboxing it into
     * an int then throws NullPointerException.
     */
    @SerializedName("PortfolioId")
    @Expose
    private Integer portfolioId;
    @SerializedName("RefCurrencyId")
    @Expose
    private Integer refCurrencyId;
    /**
     * The only String field, so its value is text and needs no cast, unlike the Object fields
     * around it.
     */
    @SerializedName("RefCcyCode")
    @Expose
    private String refCcyCode;
    /**
     * TreeNodeId and TreeNodeSort are untyped; because a JSON number becomes a Double here,
     * comparing or sorting on them needs a cast or conversion first.
     */
    @SerializedName("TreeNodeId")
    @Expose
    private Object treeNodeId;
    @SerializedName("TreeNodeSort")
    @Expose
    private Object treeNodeSort;
    /**
     * Lvl1NodeOrder to Lvl4NodeOrder pair with TreeRuleDisplayName1 to TreeRuleDisplayName4 by
     * level number; nothing here links or validates the pairs, so any level may be null on its
     * own.
     */
    @SerializedName("Lvl1NodeOrder")
    @Expose
    private Object lvl1NodeOrder;
    @SerializedName("TreeRuleDisplayName1")
    @Expose
    private Object treeRuleDisplayName1;
    @SerializedName("Lvl2NodeOrder")
    @Expose
    private Object lvl2NodeOrder;
    @SerializedName("TreeRuleDisplayName2")
    @Expose
    private Object treeRuleDisplayName2;
    @SerializedName("Lvl3NodeOrder")
    @Expose
    private Object lvl3NodeOrder;
    @SerializedName("TreeRuleDisplayName3")
    @Expose
    private Object treeRuleDisplayName3;
    @SerializedName("Lvl4NodeOrder")
    @Expose
    private Object lvl4NodeOrder;
    @SerializedName("TreeRuleDisplayName4")
    @Expose
    private Object treeRuleDisplayName4;
    /**
     * Both currency fields of this pair are Object, so an id and a code may arrive as Double or
     * String depending only on the JSON.
     */
    @SerializedName("ClassCurrencyId")
    @Expose
    private Object classCurrencyId;
    @SerializedName("ClassCurrencyCode")
    @Expose
    private Object classCurrencyCode;
    /**
     * ValueInRefCcy, PercOfPortfolio and ContributionRatio are Object, so arithmetic needs a null
     * check and a cast such as ((Number) getValueInRefCcy()).doubleValue().
     */
    @SerializedName("ValueInRefCcy")
    @Expose
    private Object valueInRefCcy;
    @SerializedName("PercOfPortfolio")
    @Expose
    private Object percOfPortfolio;
    @SerializedName("ContributionRatio")
    @Expose
    private Object contributionRatio;
    /**
     * The four PerfContribution values are stored exactly as given; nothing in this class derives
     * PerfContribution from the Mkt, Ccy and Other values or checks that they agree.
     */
    @SerializedName("PerfContributionMkt")
    @Expose
    private Object perfContributionMkt;
    @SerializedName("PerfContributionCcy")
    @Expose
    private Object perfContributionCcy;
    @SerializedName("PerfContributionOther")
    @Expose
    private Object perfContributionOther;
    @SerializedName("PerfContribution")
    @Expose
    private Object perfContribution;
    /**
     * InstrumentId and CashAccountId are independent untyped fields; this class sets no rule
     * between them, so either, both or neither may be null.
     */
    @SerializedName("InstrumentId")
    @Expose
    private Object instrumentId;
    @SerializedName("CashAccountId")
    @Expose
    private Object cashAccountId;
    @SerializedName("PositionCurrencyId")
    @Expose
    private Object positionCurrencyId;
    @SerializedName("PositionCurrencyCode")
    @Expose
    private Object positionCurrencyCode;
    /**
     * A JSON string here arrives as String, but a JSON number arrives as Double, so toString on a
     * numeric CashAccountNr of 1001 yields "1001.0".
     */
    @SerializedName("AssetName")
    @Expose
    private Object assetName;
    @SerializedName("IsinNr")
    @Expose
    private Object isinNr;
    @SerializedName("CashAccountNr")
    @Expose
    private Object cashAccountNr;
    /**
     * Untyped like the other Object fields, so it must be cast before any arithmetic.
     */
    @SerializedName("CurrentNetTotalRefCcy")
    @Expose
    private Object currentNetTotalRefCcy;
    /**
     * From RealizedPlMkt down to TotalPnl the fields are Double, so Gson reads each as a number
     * directly; a missing key leaves null, and double x = getIncome() would then throw
     * NullPointerException.
     */
    @SerializedName("RealizedPlMkt")
    @Expose
    private Double realizedPlMkt;
    @SerializedName("RealizedPlCcy")
    @Expose
    private Double realizedPlCcy;
    @SerializedName("UnrealizedPlMkt")
    @Expose
    private Double unrealizedPlMkt;
    @SerializedName("UnrealizedPlCcy")
    @Expose
    private Double unrealizedPlCcy;
    @SerializedName("Income")
    @Expose
    private Double income;
    /**
     * The four fee fields are kept separately, and no sign rule is applied to them here.
     */
    @SerializedName("BankFees")
    @Expose
    private Double bankFees;
    @SerializedName("MgmtFees")
    @Expose
    private Double mgmtFees;
    @SerializedName("ServiceFees")
    @Expose
    private Double serviceFees;
    @SerializedName("OtherFees")
    @Expose
    private Double otherFees;
    @SerializedName("TotalPnl")
    @Expose
    private Double totalPnl;

    /**
     * Returns the stored reference itself; if Gson filled this field from a JSON object or array,
     * the caller gets that mutable map or list, and changes to it show through this instance.
     */
    public Object getAccountId() {
        return accountId;
    }

    /**
     * Accepts any value, including null, without a type check, so a reader that casts the result
     * must handle whatever was stored here, not only what Gson would produce.
     */
    public void setAccountId(Object accountId) {
        this.accountId = accountId;
    }

    public Integer getPortfolioId() {
        return portfolioId;
    }

    public void setPortfolioId(Integer portfolioId) {
        this.portfolioId = portfolioId;
    }

    public Integer getRefCurrencyId() {
        return refCurrencyId;
    }

    public void setRefCurrencyId(Integer refCurrencyId) {
        this.refCurrencyId = refCurrencyId;
    }

    public String getRefCcyCode() {
        return refCcyCode;
    }

    public void setRefCcyCode(String refCcyCode) {
        this.refCcyCode = refCcyCode;
    }

    public Object getTreeNodeId() {
        return treeNodeId;
    }

    public void setTreeNodeId(Object treeNodeId) {
        this.treeNodeId = treeNodeId;
    }

    public Object getTreeNodeSort() {
        return treeNodeSort;
    }

    public void setTreeNodeSort(Object treeNodeSort) {
        this.treeNodeSort = treeNodeSort;
    }

    public Object getLvl1NodeOrder() {
        return lvl1NodeOrder;
    }

    public void setLvl1NodeOrder(Object lvl1NodeOrder) {
        this.lvl1NodeOrder = lvl1NodeOrder;
    }

    public Object getTreeRuleDisplayName1() {
        return treeRuleDisplayName1;
    }

    public void setTreeRuleDisplayName1(Object treeRuleDisplayName1) {
        this.treeRuleDisplayName1 = treeRuleDisplayName1;
    }

    public Object getLvl2NodeOrder() {
        return lvl2NodeOrder;
    }

    public void setLvl2NodeOrder(Object lvl2NodeOrder) {
        this.lvl2NodeOrder = lvl2NodeOrder;
    }

    public Object getTreeRuleDisplayName2() {
        return treeRuleDisplayName2;
    }

    public void setTreeRuleDisplayName2(Object treeRuleDisplayName2) {
        this.treeRuleDisplayName2 = treeRuleDisplayName2;
    }

    public Object getLvl3NodeOrder() {
        return lvl3NodeOrder;
    }

    public void setLvl3NodeOrder(Object lvl3NodeOrder) {
        this.lvl3NodeOrder = lvl3NodeOrder;
    }

    public Object getTreeRuleDisplayName3() {
        return treeRuleDisplayName3;
    }

    public void setTreeRuleDisplayName3(Object treeRuleDisplayName3) {
        this.treeRuleDisplayName3 = treeRuleDisplayName3;
    }

    public Object getLvl4NodeOrder() {
        return lvl4NodeOrder;
    }

    public void setLvl4NodeOrder(Object lvl4NodeOrder) {
        this.lvl4NodeOrder = lvl4NodeOrder;
    }

    public Object getTreeRuleDisplayName4() {
        return treeRuleDisplayName4;
    }

    public void setTreeRuleDisplayName4(Object treeRuleDisplayName4) {
        this.treeRuleDisplayName4 = treeRuleDisplayName4;
    }

    public Object getClassCurrencyId() {
        return classCurrencyId;
    }

    public void setClassCurrencyId(Object classCurrencyId) {
        this.classCurrencyId = classCurrencyId;
    }

    public Object getClassCurrencyCode() {
        return classCurrencyCode;
    }

    public void setClassCurrencyCode(Object classCurrencyCode) {
        this.classCurrencyCode = classCurrencyCode;
    }

    public Object getValueInRefCcy() {
        return valueInRefCcy;
    }

    public void setValueInRefCcy(Object valueInRefCcy) {
        this.valueInRefCcy = valueInRefCcy;
    }

    public Object getPercOfPortfolio() {
        return percOfPortfolio;
    }

    public void setPercOfPortfolio(Object percOfPortfolio) {
        this.percOfPortfolio = percOfPortfolio;
    }

    public Object getContributionRatio() {
        return contributionRatio;
    }

    public void setContributionRatio(Object contributionRatio) {
        this.contributionRatio = contributionRatio;
    }

    public Object getPerfContributionMkt() {
        return perfContributionMkt;
    }

    public void setPerfContributionMkt(Object perfContributionMkt) {
        this.perfContributionMkt = perfContributionMkt;
    }

    public Object getPerfContributionCcy() {
        return perfContributionCcy;
    }

    public void setPerfContributionCcy(Object perfContributionCcy) {
        this.perfContributionCcy = perfContributionCcy;
    }

    public Object getPerfContributionOther() {
        return perfContributionOther;
    }

    public void setPerfContributionOther(Object perfContributionOther) {
        this.perfContributionOther = perfContributionOther;
    }

    public Object getPerfContribution() {
        return perfContribution;
    }

    public void setPerfContribution(Object perfContribution) {
        this.perfContribution = perfContribution;
    }

    public Object getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(Object instrumentId) {
        this.instrumentId = instrumentId;
    }

    public Object getCashAccountId() {
        return cashAccountId;
    }

    public void setCashAccountId(Object cashAccountId) {
        this.cashAccountId = cashAccountId;
    }

    public Object getPositionCurrencyId() {
        return positionCurrencyId;
    }

    public void setPositionCurrencyId(Object positionCurrencyId) {
        this.positionCurrencyId = positionCurrencyId;
    }

    public Object getPositionCurrencyCode() {
        return positionCurrencyCode;
    }

    public void setPositionCurrencyCode(Object positionCurrencyCode) {
        this.positionCurrencyCode = positionCurrencyCode;
    }

    public Object getAssetName() {
        return assetName;
    }

    public void setAssetName(Object assetName) {
        this.assetName = assetName;
    }

    public Object getIsinNr() {
        return isinNr;
    }

    public void setIsinNr(Object isinNr) {
        this.isinNr = isinNr;
    }

    public Object getCashAccountNr() {
        return cashAccountNr;
    }

    public void setCashAccountNr(Object cashAccountNr) {
        this.cashAccountNr = cashAccountNr;
    }

    public Object getCurrentNetTotalRefCcy() {
        return currentNetTotalRefCcy;
    }

    public void setCurrentNetTotalRefCcy(Object currentNetTotalRefCcy) {
        this.currentNetTotalRefCcy = currentNetTotalRefCcy;
    }

    /**
     * Yields null, not 0.0, when RealizedPlMkt was absent or null in the JSON, so sum these fields
     * only after null checks.
     */
    public Double getRealizedPlMkt() {
        return realizedPlMkt;
    }

    public void setRealizedPlMkt(Double realizedPlMkt) {
        this.realizedPlMkt = realizedPlMkt;
    }

    public Double getRealizedPlCcy() {
        return realizedPlCcy;
    }

    public void setRealizedPlCcy(Double realizedPlCcy) {
        this.realizedPlCcy = realizedPlCcy;
    }

    public Double getUnrealizedPlMkt() {
        return unrealizedPlMkt;
    }

    public void setUnrealizedPlMkt(Double unrealizedPlMkt) {
        this.unrealizedPlMkt = unrealizedPlMkt;
    }

    public Double getUnrealizedPlCcy() {
        return unrealizedPlCcy;
    }

    public void setUnrealizedPlCcy(Double unrealizedPlCcy) {
        this.unrealizedPlCcy = unrealizedPlCcy;
    }

    public Double getIncome() {
        return income;
    }

    public void setIncome(Double income) {
        this.income = income;
    }

    public Double getBankFees() {
        return bankFees;
    }

    public void setBankFees(Double bankFees) {
        this.bankFees = bankFees;
    }

    public Double getMgmtFees() {
        return mgmtFees;
    }

    public void setMgmtFees(Double mgmtFees) {
        this.mgmtFees = mgmtFees;
    }

    public Double getServiceFees() {
        return serviceFees;
    }

    public void setServiceFees(Double serviceFees) {
        this.serviceFees = serviceFees;
    }

    public Double getOtherFees() {
        return otherFees;
    }

    public void setOtherFees(Double otherFees) {
        this.otherFees = otherFees;
    }

    public Double getTotalPnl() {
        return totalPnl;
    }

    /**
     * Setting TotalPnl leaves the component fields untouched, and setting a component does not
     * update TotalPnl, so a caller that changes one keeps the other consistent itself.
     */
    public void setTotalPnl(Double totalPnl) {
        this.totalPnl = totalPnl;
    }

}
