/*
 * Holds one row of risk and return figures for a portfolio in a given year and month, filled from
 * JSON by Gson through the @SerializedName keys and read back through plain getters and setters.
 * Most measures come as a value paired with a color string, and several also carry a percentage.
 * No method computes or checks anything: every setter stores its argument as given, nulls
 * included, and every getter returns the stored reference. The class is Serializable, so a whole
 * row can also travel through Java serialization. An inner Example class groups a filter, a Data
 * payload and a Message.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a boxed type, so a key missing from the JSON or sent as null leaves the field
 * null rather than zero; unboxing a getter result such as getYear() into an int then throws a
 * NullPointerException.
 */
public class RiskReturnModel implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in the stream; changing it
     * makes previously serialized rows fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = -7063184879863802329L;

    @SerializedName("record_id")
    @Expose
    private Integer recordId;
    @SerializedName("portfolio_id")
    @Expose
    private Integer portfolioId;
    @SerializedName("year")
    @Expose
    private Integer year;
    @SerializedName("month")
    @Expose
    private Integer month;
    /**
     * Double fields hold binary floating-point values, so a decimal amount such as 0.1 is stored
     * as the nearest double rather than exactly.
     */
    @SerializedName("asset_total_ref_ccy")
    @Expose
    private Double assetTotalRefCcy;
    @SerializedName("asset_pcent_max")
    @Expose
    private Double assetPcentMax;
    /**
     * Color strings are stored verbatim; nothing here checks their format or that they match the
     * value they sit beside.
     */
    @SerializedName("asset_color")
    @Expose
    private String assetColor;
    @SerializedName("perf_ytd")
    @Expose
    private Double perfYtd;
    @SerializedName("perf_pcent_10_pcent")
    @Expose
    private Double perfPcent10Pcent;
    @SerializedName("perf_color")
    @Expose
    private String perfColor;
    @SerializedName("risk_level")
    @Expose
    private Double riskLevel;
    @SerializedName("risk_pcent_risk_profile")
    @Expose
    private Double riskPcentRiskProfile;
    @SerializedName("risk_color")
    @Expose
    private String riskColor;
    @SerializedName("client_interact_count")
    @Expose
    private Integer clientInteractCount;
    @SerializedName("client_interact_pcent")
    @Expose
    private Double clientInteractPcent;
    @SerializedName("client_interact_color")
    @Expose
    private String clientInteractColor;
    @SerializedName("trading_amount_ref_ccy")
    @Expose
    private Double tradingAmountRefCcy;
    /**
     * Typed Object, so the runtime type follows the JSON token: under Gson's default handling a
     * number arrives as Double, a string as String, and null or a missing key leaves null.
     */
    @SerializedName("trading_pcent")
    @Expose
    private Object tradingPcent;
    @SerializedName("trading_color")
    @Expose
    private String tradingColor;
    @SerializedName("profitability")
    @Expose
    private Double profitability;
    @SerializedName("profitability_pcent")
    @Expose
    private Double profitabilityPcent;
    @SerializedName("profitability_color")
    @Expose
    private String profitabilityColor;
    @SerializedName("profitability_amount")
    @Expose
    private Double profitabilityAmount;
    @SerializedName("net_new_money_ref_ccy")
    @Expose
    private Double netNewMoneyRefCcy;
    /**
     * Object-typed like tradingPcent, with the same rules for what Gson puts here.
     */
    @SerializedName("net_new_money_pcent")
    @Expose
    private Object netNewMoneyPcent;
    @SerializedName("net_new_money_color")
    @Expose
    private String netNewMoneyColor;
    /**
     * Any Integer is accepted; no range or uniqueness is enforced.
     */
    @SerializedName("ranking")
    @Expose
    private Integer ranking;
    @SerializedName("task_count")
    @Expose
    private Integer taskCount;
    @SerializedName("task_count_color")
    @Expose
    private String taskCountColor;
    @SerializedName("pendings")
    @Expose
    private Integer pendings;
    @SerializedName("pendings_color")
    @Expose
    private String pendingsColor;
    @SerializedName("available_cash_ref_ccy")
    @Expose
    private Double availableCashRefCcy;
    @SerializedName("available_cash_color")
    @Expose
    private String availableCashColor;
    @SerializedName("restriction_count")
    @Expose
    private Integer restrictionCount;
    /**
     * Object-typed although the key reads like a count: with Gson's default handling a JSON 3
     * arrives as Double 3.0, so casting getAlertCount() to Integer throws a ClassCastException.
     */
    @SerializedName("alert_count")
    @Expose
    private Object alertCount;
    /**
     * Object-typed, unlike the String color fields above, so it may hold a non-String value
     * depending on the JSON.
     */
    @SerializedName("alert_color")
    @Expose
    private Object alertColor;

    /**
     * Accessors from here on store and return field references unchanged; none copies, validates
     * or converts.
     */
    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Integer getPortfolioId() {
        return portfolioId;
    }

    public void setPortfolioId(Integer portfolioId) {
        this.portfolioId = portfolioId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * setMonth accepts any Integer; nothing here checks its range.
     */
    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Double getAssetTotalRefCcy() {
        return assetTotalRefCcy;
    }

    public void setAssetTotalRefCcy(Double assetTotalRefCcy) {
        this.assetTotalRefCcy = assetTotalRefCcy;
    }

    public Double getAssetPcentMax() {
        return assetPcentMax;
    }

    public void setAssetPcentMax(Double assetPcentMax) {
        this.assetPcentMax = assetPcentMax;
    }

    public String getAssetColor() {
        return assetColor;
    }

    public void setAssetColor(String assetColor) {
        this.assetColor = assetColor;
    }

    public Double getPerfYtd() {
        return perfYtd;
    }

    public void setPerfYtd(Double perfYtd) {
        this.perfYtd = perfYtd;
    }

    public Double getPerfPcent10Pcent() {
        return perfPcent10Pcent;
    }

    public void setPerfPcent10Pcent(Double perfPcent10Pcent) {
        this.perfPcent10Pcent = perfPcent10Pcent;
    }

    public String getPerfColor() {
        return perfColor;
    }

    public void setPerfColor(String perfColor) {
        this.perfColor = perfColor;
    }

    public Double getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(Double riskLevel) {
        this.riskLevel = riskLevel;
    }

    public Double getRiskPcentRiskProfile() {
        return riskPcentRiskProfile;
    }

    public void setRiskPcentRiskProfile(Double riskPcentRiskProfile) {
        this.riskPcentRiskProfile = riskPcentRiskProfile;
    }

    public String getRiskColor() {
        return riskColor;
    }

    public void setRiskColor(String riskColor) {
        this.riskColor = riskColor;
    }

    public Integer getClientInteractCount() {
        return clientInteractCount;
    }

    public void setClientInteractCount(Integer clientInteractCount) {
        this.clientInteractCount = clientInteractCount;
    }

    public Double getClientInteractPcent() {
        return clientInteractPcent;
    }

    public void setClientInteractPcent(Double clientInteractPcent) {
        this.clientInteractPcent = clientInteractPcent;
    }

    public String getClientInteractColor() {
        return clientInteractColor;
    }

    public void setClientInteractColor(String clientInteractColor) {
        this.clientInteractColor = clientInteractColor;
    }

    public Double getTradingAmountRefCcy() {
        return tradingAmountRefCcy;
    }

    public void setTradingAmountRefCcy(Double tradingAmountRefCcy) {
        this.tradingAmountRefCcy = tradingAmountRefCcy;
    }

    /**
     * Callers must test the type before casting: (Double) getTradingPcent() works only when the
     * JSON held a number, and a string value would throw a ClassCastException.
     */
    public Object getTradingPcent() {
        return tradingPcent;
    }

    public void setTradingPcent(Object tradingPcent) {
        this.tradingPcent = tradingPcent;
    }

    public String getTradingColor() {
        return tradingColor;
    }

    public void setTradingColor(String tradingColor) {
        this.tradingColor = tradingColor;
    }

    public Double getProfitability() {
        return profitability;
    }

    public void setProfitability(Double profitability) {
        this.profitability = profitability;
    }

    public Double getProfitabilityPcent() {
        return profitabilityPcent;
    }

    public void setProfitabilityPcent(Double profitabilityPcent) {
        this.profitabilityPcent = profitabilityPcent;
    }

    public String getProfitabilityColor() {
        return profitabilityColor;
    }

    public void setProfitabilityColor(String profitabilityColor) {
        this.profitabilityColor = profitabilityColor;
    }

    public Double getProfitabilityAmount() {
        return profitabilityAmount;
    }

    public void setProfitabilityAmount(Double profitabilityAmount) {
        this.profitabilityAmount = profitabilityAmount;
    }

    public Double getNetNewMoneyRefCcy() {
        return netNewMoneyRefCcy;
    }

    public void setNetNewMoneyRefCcy(Double netNewMoneyRefCcy) {
        this.netNewMoneyRefCcy = netNewMoneyRefCcy;
    }

    /**
     * Same Object typing as getTradingPcent(), so the same type test applies before a cast.
     */
    public Object getNetNewMoneyPcent() {
        return netNewMoneyPcent;
    }

    public void setNetNewMoneyPcent(Object netNewMoneyPcent) {
        this.netNewMoneyPcent = netNewMoneyPcent;
    }

    public String getNetNewMoneyColor() {
        return netNewMoneyColor;
    }

    public void setNetNewMoneyColor(String netNewMoneyColor) {
        this.netNewMoneyColor = netNewMoneyColor;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public Integer getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }

    public String getTaskCountColor() {
        return taskCountColor;
    }

    public void setTaskCountColor(String taskCountColor) {
        this.taskCountColor = taskCountColor;
    }

    public Integer getPendings() {
        return pendings;
    }

    public void setPendings(Integer pendings) {
        this.pendings = pendings;
    }

    public String getPendingsColor() {
        return pendingsColor;
    }

    public void setPendingsColor(String pendingsColor) {
        this.pendingsColor = pendingsColor;
    }

    public Double getAvailableCashRefCcy() {
        return availableCashRefCcy;
    }

    public void setAvailableCashRefCcy(Double availableCashRefCcy) {
        this.availableCashRefCcy = availableCashRefCcy;
    }

    public String getAvailableCashColor() {
        return availableCashColor;
    }

    public void setAvailableCashColor(String availableCashColor) {
        this.availableCashColor = availableCashColor;
    }

    public Integer getRestrictionCount() {
        return restrictionCount;
    }

    public void setRestrictionCount(Integer restrictionCount) {
        this.restrictionCount = restrictionCount;
    }

    /**
     * Check with instanceof Number and use intValue() rather than casting straight to Integer,
     * since a JSON number usually arrives as Double.
     */
    public Object getAlertCount() {
        return alertCount;
    }

    public void setAlertCount(Object alertCount) {
        this.alertCount = alertCount;
    }

    public Object getAlertColor() {
        return alertColor;
    }

    public void setAlertColor(Object alertColor) {
        this.alertColor = alertColor;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing RiskReturnModel (outer.new
     * Example()), and serializing an Example also writes that enclosing instance.
     */
    public class Example implements Serializable {

        /**
         * Independent of the outer class's serialVersionUID; each class's stream identity is
         * checked separately.
         */
        private static final long serialVersionUID = 228826982667751766L;
        /**
         * Object-typed, so the filter takes whatever shape Gson builds from the JSON, such as a
         * map for an object or null.
         */
        @SerializedName("Filter")
        @Expose
        private Object filter;
        @SerializedName("Data")
        @Expose
        private Data data;
        @SerializedName("Message")
        @Expose
        private Message message;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public Object getFilter() {
            return filter;
        }

        public void setFilter(Object filter) {
            this.filter = filter;
        }

    }
}
