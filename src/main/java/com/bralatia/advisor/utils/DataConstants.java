/*
 * Holds a fixed, ordered set of performance column keys set by the constructor. getDataColumnArray
 * returns that same array each time, so changes made by a caller are seen by later callers.
 */
package com.bralatia.advisor.utils;

import android.content.Context;

import java.util.HashMap;

public class DataConstants {

    private String[] dataColumnArray;
    private Context context;

    private HashMap<String,String> portfolioPerformanceData = new HashMap<>();

    public DataConstants() {
        dataColumnArray = new String[]{"ValuationStart", "Inflows", "Outflows", "ValuationEnd", "ChangeInValueGross","PerformanceMwrGross", "CumulativePerformanceMwrGross"};
    }

    public String[] getDataColumnArray() {
        return dataColumnArray;
    }
}
