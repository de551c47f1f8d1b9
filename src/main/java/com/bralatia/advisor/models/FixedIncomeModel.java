/*
 * Holds one widget record read from JSON by Gson. Each field is mapped to a capitalised JSON key
 * through @SerializedName and read or replaced through a plain getter and setter pair. The class
 * adds no logic of its own, so any key missing from the JSON leaves its field null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedIncomeModel extends GlobalModel {

    @SerializedName("ReportingWidgetId")
    @Expose
    private Double reportingWidgetId;
    @SerializedName("ReportingWidgetDescription")
    @Expose
    private String reportingWidgetDescription;
    @SerializedName("SortOrder")
    @Expose
    private Double sortOrder;
    @SerializedName("Id")
    @Expose
    private Double id;
    @SerializedName("InstrumentTypeId")
    @Expose
    private Double instrumentTypeId;
    @SerializedName("WidgetLabel")
    @Expose
    private String widgetLabel;
    @SerializedName("WidgetLabelShort")
    @Expose
    private String widgetLabelShort;
    @SerializedName("WidgetCcyShort")
    @Expose
    private String widgetCcyShort;
    /**
     * widgetValue and widgetPercent are boxed. Unboxing either in arithmetic throws
     * NullPointerException when the JSON omitted the key or sent null.
     */
    @SerializedName("WidgetValue")
    @Expose
    private Double widgetValue;
    @SerializedName("WidgetPercent")
    @Expose
    private Double widgetPercent;

    public Double getReportingWidgetId() {
        return reportingWidgetId;
    }

    public void setReportingWidgetId(Double reportingWidgetId) {
        this.reportingWidgetId = reportingWidgetId;
    }

    public String getReportingWidgetDescription() {
        return reportingWidgetDescription;
    }

    public void setReportingWidgetDescription(String reportingWidgetDescription) {
        this.reportingWidgetDescription = reportingWidgetDescription;
    }

    public Double getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Double sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Double getId() {
        return id;
    }

    public void setId(Double id) {
        this.id = id;
    }

    public Double getInstrumentTypeId() {
        return instrumentTypeId;
    }

    public void setInstrumentTypeId(Double instrumentTypeId) {
        this.instrumentTypeId = instrumentTypeId;
    }

    public String getWidgetLabel() {
        return widgetLabel;
    }

    public void setWidgetLabel(String widgetLabel) {
        this.widgetLabel = widgetLabel;
    }

    public String getWidgetLabelShort() {
        return widgetLabelShort;
    }

    public void setWidgetLabelShort(String widgetLabelShort) {
        this.widgetLabelShort = widgetLabelShort;
    }

    public String getWidgetCcyShort() {
        return widgetCcyShort;
    }

    public void setWidgetCcyShort(String widgetCcyShort) {
        this.widgetCcyShort = widgetCcyShort;
    }

    public Double getWidgetValue() {
        return widgetValue;
    }

    public void setWidgetValue(Double widgetValue) {
        this.widgetValue = widgetValue;
    }

    public Double getWidgetPercent() {
        return widgetPercent;
    }

    public void setWidgetPercent(Double widgetPercent) {
        this.widgetPercent = widgetPercent;
    }

}
