/*
 * Holds a response whose "Data" key carries a list of entries, each mapped by Gson into a Datum;
 * any further fields come from GlobalModel. Each Datum is a flat record of labels, identifiers and
 * a numeric value read from the JSON. It is exposed through plain getters and setters with no
 * logic.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyFiguresModel extends GlobalModel {

    /**
     * Starts as null and stays null when the JSON has no "Data" key, so callers must check before
     * iterating; the list keeps the order of the JSON array.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    @SerializedName("Filter")
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so code that creates a Datum with new needs an enclosing
     * KeyFiguresModel instance, written as model.new Datum().
     */
    public class Datum {

        /**
         * Unlike the other keys, this one is lower-case; Gson matches key text exactly, so the
         * annotation must keep that spelling.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("ReportingWidgetId")
        @Expose
        private Integer reportingWidgetId;
        @SerializedName("ReportingWidgetDescription")
        @Expose
        private String reportingWidgetDescription;
        /**
         * Carried as received; nothing in this class sorts the list by it.
         */
        @SerializedName("SortOrder")
        @Expose
        private Integer sortOrder;
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("InstrumentTypeId")
        @Expose
        private Integer instrumentTypeId;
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
         * Boxed Double, so a missing or null value arrives as null rather than 0.0; unboxing it
         * without a check throws NullPointerException.
         */
        @SerializedName("WidgetValue")
        @Expose
        private Double widgetValue;
        /**
         * Typed Object, so Gson stores whatever JSON value appears here, such as a Double for a
         * number, a String, or null; callers must check the runtime type before casting.
         * mktCcyValue below works the same way.
         */
        @SerializedName("WidgetPercent")
        @Expose
        private Object widgetPercent;
        @SerializedName("InstrumentDescription")
        @Expose
        private String instrumentDescription;
        @SerializedName("MktCcyValue")
        @Expose
        private Object mktCcyValue;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getReportingWidgetId() {
            return reportingWidgetId;
        }

        public void setReportingWidgetId(Integer reportingWidgetId) {
            this.reportingWidgetId = reportingWidgetId;
        }

        public String getReportingWidgetDescription() {
            return reportingWidgetDescription;
        }

        public void setReportingWidgetDescription(String reportingWidgetDescription) {
            this.reportingWidgetDescription = reportingWidgetDescription;
        }

        public Integer getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Integer sortOrder) {
            this.sortOrder = sortOrder;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getInstrumentTypeId() {
            return instrumentTypeId;
        }

        public void setInstrumentTypeId(Integer instrumentTypeId) {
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

        public Object getWidgetPercent() {
            return widgetPercent;
        }

        public void setWidgetPercent(Object widgetPercent) {
            this.widgetPercent = widgetPercent;
        }

        public String getInstrumentDescription() {
            return instrumentDescription;
        }

        public void setInstrumentDescription(String instrumentDescription) {
            this.instrumentDescription = instrumentDescription;
        }

        public Object getMktCcyValue() {
            return mktCcyValue;
        }

        public void setMktCcyValue(Object mktCcyValue) {
            this.mktCcyValue = mktCcyValue;
        }

    }
}
