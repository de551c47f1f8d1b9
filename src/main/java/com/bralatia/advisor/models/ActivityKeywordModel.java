/*
 * Gson target whose Data key holds a list of PortfolioActivityModel.ActivityKeyword entries; data
 * stays null when that key is absent.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityKeywordModel {

    @SerializedName("Data")
    @Expose
    private List<PortfolioActivityModel.ActivityKeyword> data = null;

    public List<PortfolioActivityModel.ActivityKeyword> getData() {
        return data;
    }

    public void setData(List<PortfolioActivityModel.ActivityKeyword> data) {
        this.data = data;
    }

}
