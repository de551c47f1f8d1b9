package com.bralatia.advisor.models;

/** A label and its figure, filled by hand from a JSON object's keys. */
public class GenericKeyValueModel {
    private String key;
    private double value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
