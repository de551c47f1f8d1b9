/*
 * Holds one chart slice as plain fields with no Gson annotations; the names match recordId,
 * portfolioId, level1DisplayName, valuePercent and level1NodeOrder in ChartModel.Datum.
 */
package com.bralatia.advisor.models;

public class ChartManualEvalutedModel {

    private Integer recordId;
    private Integer portfolioId;
    private String level1DisplayName;
    /**
     * Primitive with a 0 default, so an unset slice reads as 0 rather than null; passing a null
     * Double to setValuePercent throws NullPointerException on unboxing.
     */
    private double valuePercent =0;
    private int levelNodeOrder=0;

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

    public String getLevel1DisplayName() {
        return level1DisplayName;
    }

    public void setLevel1DisplayName(String level1DisplayName) {
        this.level1DisplayName = level1DisplayName;
    }

    public double getValuePercent() {
        return valuePercent;
    }

    public void setValuePercent(double valuePercent) {
        this.valuePercent = valuePercent;
    }

    public int getLevelNodeOrder() {
        return levelNodeOrder;
    }

    public void setLevelNodeOrder(int levelNodeOrder) {
        this.levelNodeOrder = levelNodeOrder;
    }
}
