package com.bralatia.advisor.models;

/**
 * A Progress item
 */
public class ProgressItem {
    /**
     * Plain mutable holder; both fields are zero until assigned.
     */
    public float progressItemPercentage;
    public int color;

}
