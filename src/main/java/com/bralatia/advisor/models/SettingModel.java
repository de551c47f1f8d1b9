/*
 * Keeps settings in public static fields, with instance getters and setters that read and write
 * those same statics. Because the state is static, every SettingModel instance, and any code that
 * uses SettingModel.ValuationDate and the other fields directly, sees one shared set of values; a
 * setter called on one instance changes what every other instance returns.
 */
package com.bralatia.advisor.models;

public class SettingModel {

    /**
     * The two date strings start empty, Benchmark starts null, and the int settings start at 0
     * until something sets them.
     */
    public static String ValuationDate = "";
    public static String PerformanceStartDate = "";
    public static String Benchmark;
    public static  int FundSplitting;
    public static  int PriceFeed;
    public static  int PerformanceMethod;
    public static  int PerformanceCalculation;
    public static  int ValuationCurrency;
    public static  int Language;

    public int getValuationCurrency() {
        return ValuationCurrency;
    }

    /**
     * Assigning a static through this is legal Java and updates the class field, not a per-object
     * copy.
     */
    public void setValuationCurrency(int valuationCurrency) {
        this.ValuationCurrency = valuationCurrency;
    }

    public String getValuationDate() {
        return ValuationDate;
    }

    public void setValuationDate(String valuationDate) {
        this.ValuationDate = valuationDate;
    }

    public String getPerformanceStartDate() {
        return PerformanceStartDate;
    }

    public void setPerformanceStartDate(String performanceStartDate) {
        this.PerformanceStartDate = performanceStartDate;
    }

    public String getBenchmark() {
        return Benchmark;
    }

    public void setBenchmark(String benchmark) {
        this.Benchmark = benchmark;
    }

    public int getPriceFeed() {
        return PriceFeed;
    }

    public void setPriceFeed(int priceFeed) {
        this.PriceFeed = priceFeed;
    }

    public int getFundSplitting() {
        return FundSplitting;
    }

    public void setFundSplitting(int fundSplitting) {
        this.FundSplitting = fundSplitting;
    }

    public int getPerformanceMethod() {
        return PerformanceMethod;
    }

    public void setPerformanceMethod(int performanceMethod) {
        this.PerformanceMethod = performanceMethod;
    }

    public int getPerformanceCalculation() {
        return PerformanceCalculation;
    }

    public void setPerformanceCalculation(int performanceCalculation) {
        this.PerformanceCalculation = performanceCalculation;
    }

    public int getLanguage() {
        return Language;
    }

    public void setLanguage(int language) {
        this.Language = language;
    }
}
