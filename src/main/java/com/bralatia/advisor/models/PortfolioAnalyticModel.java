/*
 * Holds one portfolio's monthly analytic record for Gson to read from and write to JSON, adding a
 * single Data object under the "Data" key to whatever GlobalModel supplies. Data keeps the metric
 * values, each with a plain getter and setter. Every field has @Expose and @SerializedName, so the
 * snake_case JSON keys map onto these fields even when Gson skips fields without @Expose.
 * Instances share no state and need no call order, except that getNetNewMoneyRefCcy writes a
 * default back into its field.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortfolioAnalyticModel extends GlobalModel {

    /**
     * Stays null when the JSON has no "Data" key or maps it to null, so callers must check before
     * calling getData().
     */
    @Expose
    @SerializedName("Data")
    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so code that builds one by hand needs an enclosing model,
     * as in model.new Data().
     */
    public class Data {


        /**
         * For primitive int fields, Gson leaves 0 when the key is missing or null, so a real 0
         * looks the same as an absent value. Boxed fields such as asset_total_ref_ccy stay null in
         * that case.
         */
        @Expose
        @SerializedName("record_id")
        private int record_id;

        @Expose
        @SerializedName("portfolio_id")
        private int portfolio_id;

        @Expose
        @SerializedName("year")
        private int year;

        @Expose
        @SerializedName("month")
        private int month;

        @Expose
        @SerializedName("asset_total_ref_ccy")
        private Double asset_total_ref_ccy;

        /**
         * For Object fields, Gson picks the runtime type from the JSON token: a number becomes a
         * Double, a string a String, an object a map and an array a list. Callers must test the
         * type before casting.
         */
        @Expose
        @SerializedName("asset_pcent_max")
        private Object asset_pcent_max;

        /**
         * Colour strings are kept exactly as the JSON gives them; nothing in this class checks
         * their values.
         */
        @Expose
        @SerializedName("asset_color")
        private String asset_color;

        @Expose
        @SerializedName("perf_ytd")
        private Object perf_ytd;

        @Expose
        @SerializedName("perf_pcent_10_pcent")
        private Object perf_pcent_10_pcent;

        @Expose
        @SerializedName("perf_color")
        private String perf_color;

        @Expose
        @SerializedName("risk_level")
        private Object risk_level;

        @Expose
        @SerializedName("risk_pcent_risk_profile")
        private Object risk_pcent_risk_profile;

        @Expose
        @SerializedName("risk_color")
        private String risk_color;

        @Expose
        @SerializedName("client_interact_count")
        private int client_interact_count;

        @Expose
        @SerializedName("client_interact_pcent")
        private Double client_interact_pcent;

        @Expose
        @SerializedName("client_interact_color")
        private String client_interact_color;

        /**
         * As a Long, this key must hold a whole number. A value such as 12.5 makes Gson throw, and
         * the whole Data object fails to parse.
         */
        @Expose
        @SerializedName("trading_amount_ref_ccy")
        private Long trading_amount_ref_ccy;

        @Expose
        @SerializedName("trading_pcent")
        private Double trading_pcent;

        @Expose
        @SerializedName("trading_color")
        private String trading_color;

        @Expose
        @SerializedName("profitability")
        private Object profitability;

        @Expose
        @SerializedName("profitability_pcent")
        private Double profitability_pcent;

        @Expose
        @SerializedName("profitability_color")
        private String profitability_color;

        /**
         * Unlike the Long amounts, this is an int, so a JSON value above 2147483647 or with a
         * fraction makes parsing fail.
         */
        @Expose
        @SerializedName("profitability_amount")
        private int profitability_amount;

        @Expose
        @SerializedName("net_new_money_ref_ccy")
        private Long net_new_money_ref_ccy;

        @Expose
        @SerializedName("net_new_money_pcent")
        private Double net_new_money_pcent;

        @Expose
        @SerializedName("net_new_money_color")
        private String net_new_money_color;

        @Expose
        @SerializedName("ranking")
        private Object  ranking;

        @Expose
        @SerializedName("task_count")
        private int task_count;

        @Expose
        @SerializedName("task_count_color")
        private String task_count_color;

        @Expose
        @SerializedName("pendings")
        private int pendings;

        @Expose
        @SerializedName("pendings_color")
        private String pendings_color;

        /**
         * Also an int, with the same range and whole-number limits as profitability_amount.
         */
        @Expose
        @SerializedName("available_cash_ref_ccy")
        private int available_cash_ref_ccy;

        @Expose
        @SerializedName("available_cash_color")
        private String available_cash_color;

        @Expose
        @SerializedName("restriction_count")
        private int restriction_count;

        @Expose
        @SerializedName("alert_count")
        private int alert_count;

        @Expose
        @SerializedName("alert_color")
        private String alert_color;


        public int getrecordId() {
            return record_id;
        }

        public void setrecordId(int record_id) {
            this.record_id = record_id;
        }

        public int getPortfolioId() {
            return portfolio_id;
        }

        public void setPortfolioId(int portfolio_id) {
            this.portfolio_id = portfolio_id;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public Double getAssetTotalRefCcy() {
            return asset_total_ref_ccy;
        }

        public void setAssetTotalRefCcy(Double asset_total_ref_ccy) {
            this.asset_total_ref_ccy = asset_total_ref_ccy;
        }

        public Object getAssetPcentMax() {
            return asset_pcent_max;
        }

        public void setAssetPcentMax(Object asset_pcent_max) {
            this.asset_pcent_max = asset_pcent_max;
        }

        public String getAssetColor() {
            return asset_color;
        }

        public void setAssetColor(String asset_color) {
            this.asset_color = asset_color;
        }

        public Object getPerfYtd() {
            return perf_ytd;
        }

        public void setPerfYtd(Object perf_ytd) {
            this.perf_ytd = perf_ytd;
        }

        /**
         * Reads perf_pcent_10_pcent; the getter name does not match the JSON key.
         */
        public Object getPerformancePercentage() {
            return perf_pcent_10_pcent;
        }

        public void setPerformancePercentage(Object perf_pcent_10_pcent) {
            this.perf_pcent_10_pcent = perf_pcent_10_pcent;
        }

        public String getPerformanceColor() {
            return perf_color;
        }

        public void setPerformanceColor(String perf_color) {
            this.perf_color = perf_color;
        }

        public Object getRiskLevel() {
            return risk_level;
        }

        public void setRiskLevel(Object risk_level) {
            this.risk_level = risk_level;
        }

        /**
         * Reads risk_pcent_risk_profile under a shorter name.
         */
        public Object getRiskPercentage() {
            return risk_pcent_risk_profile;
        }

        public void setRiskPercentage(Object risk_pcent_risk_profile) {
            this.risk_pcent_risk_profile = risk_pcent_risk_profile;
        }

        public String getRiskColor() {
            return risk_color;
        }

        public void setRiskColor(String risk_color) {
            this.risk_color = risk_color;
        }

        public int getClientInteractCount() {
            return client_interact_count;
        }

        public void setClientInteractCount(int client_interact_count) {
            this.client_interact_count = client_interact_count;
        }

        public Double getClientInteractPercentage() {
            return client_interact_pcent;
        }

        public void setClientInteractPercentage(Double client_interact_pcent) {
            this.client_interact_pcent = client_interact_pcent;
        }

        public String getClientInteractColor() {
            return client_interact_color;
        }

        public void setClientInteractColor(String client_interact_color) {
            this.client_interact_color = client_interact_color;
        }

        public Long getTradingAmountRefCcy() {
            return trading_amount_ref_ccy;
        }

        public void setTradingAmountRefCcy(Long trading_amount_ref_ccy) {
            this.trading_amount_ref_ccy = trading_amount_ref_ccy;
        }

        public Double getTradingPercentage() {
            return trading_pcent;
        }

        public void setTradingPercentage(Double trading_pcent) {
            this.trading_pcent = trading_pcent;
        }

        public String getTradingColor() {
            return trading_color;
        }

        public void setTradingColor(String trading_color) {
            this.trading_color = trading_color;
        }

        /**
         * Returns whatever type Gson produced for "profitability", usually a Double for a number,
         * even though the setter takes only a Double.
         */
        public Object getProfitability() {
            return profitability;
        }

        public void setProfitability(Double profitability) {
            this.profitability = profitability;
        }

        public Double getProfitabilityPercentage() {
            return profitability_pcent;
        }

        public void setProfitabilityPercentage(Double profitability_pcent) {
            this.profitability_pcent = profitability_pcent;
        }

        public String getProfitabilityColor() {
            return profitability_color;
        }

        public void setProfitabilityColor(String profitability_color) {
            this.profitability_color = profitability_color;
        }

        public int getProfitabilityAmount() {
            return profitability_amount;
        }

        public void setProfitabilityAmount(int profitability_amount) {
            this.profitability_amount = profitability_amount;
        }

        /**
         * Replaces a null value with 0L the first time it is read, and stores it in the field, not
         * just in the return value. For example, if the response has no "net_new_money_ref_ccy",
         * the field becomes 0L after one call. Serializing afterwards writes 0 instead of leaving
         * the key out, because Gson by default skips only null fields.
         */
        public Long getNetNewMoneyRefCcy() {
            if (net_new_money_ref_ccy == null) {
                net_new_money_ref_ccy = 0L;
            }
            return net_new_money_ref_ccy;
        }

        /**
         * Null can still be stored here; the next call to getNetNewMoneyRefCcy turns it into 0L
         * again.
         */
        public void setNetNewMoneyRefCcy(Long net_new_money_ref_ccy) {
            this.net_new_money_ref_ccy = net_new_money_ref_ccy;
        }

        public Double getNetNewMoneyPercentage() {
            return net_new_money_pcent;
        }

        public void setNetNewMoneyPercentage(Double net_new_money_pcent) {
            this.net_new_money_pcent = net_new_money_pcent;
        }

        public String getNetNewMoneyColor() {
            return net_new_money_color;
        }

        public void setNetNewMoneyColor(String net_new_money_color) {
            this.net_new_money_color = net_new_money_color;
        }

        /**
         * A parsed "ranking": 5 comes back as Double 5.0, while setRanking(5) stores Integer 5. So
         * getRanking().equals(5) is true only in the second case.
         */
        public Object getRanking() {
            return ranking;
        }

        /**
         * The int is autoboxed to Integer before it is stored in the Object field.
         */
        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getTaskCount() {
            return task_count;
        }

        public void setTaskCount(int task_count) {
            this.task_count = task_count;
        }

        public String getTaskCountColor() {
            return task_count_color;
        }

        public void setTaskCountColor(String task_count_color) {
            this.task_count_color = task_count_color;
        }

        /**
         * Like the other int counts, 0 may mean either none or not sent.
         */
        public int getPendings() {
            return pendings;
        }

        public void setPendings(int pendings) {
            this.pendings = pendings;
        }

        public String getPendingsColor() {
            return pendings_color;
        }

        public void setPendingsColor(String pendings_color) {
            this.pendings_color = pendings_color;
        }

        public int getAvailableCashRefCcy() {
            return available_cash_ref_ccy;
        }

        public void setAvailableCashRefCcy(int available_cash_ref_ccy) {
            this.available_cash_ref_ccy = available_cash_ref_ccy;
        }

        public String getAvailableCashColor() {
            return available_cash_color;
        }

        public void setAvailableCashColor(String available_cash_color) {
            this.available_cash_color = available_cash_color;
        }

        /**
         * Has no matching colour field, unlike alert_count, task_count and pendings.
         */
        public int getRestrictionCount() {
            return restriction_count;
        }

        public void setRestrictionCount(int restriction_count) {
            this.restriction_count = restriction_count;
        }

        /**
         * A missing or null "alert_count" reads as 0, while alert_color in that case is null.
         */
        public int getAlertCount() {
            return alert_count;
        }

        public void setAlertCount(int alert_count) {
            this.alert_count = alert_count;
        }

        public String getAlertColor() {
            return alert_color;
        }

        public void setAlertColor(String alert_color) {
            this.alert_color = alert_color;
        }
    }



}
