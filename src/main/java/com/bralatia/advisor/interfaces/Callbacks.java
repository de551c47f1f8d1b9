package com.bralatia.advisor.interfaces;

/**
 * Interface to represent master on item Click events.
 */
public interface Callbacks {
    /**
     * A click is reported as a column name and its value, both strings.
     */
    void onItemClicked(String strColumn, String strValue);

}
