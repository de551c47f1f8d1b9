/*
 * Wraps the "Data" array of a response as a list of DocumentTypeDatum. The list is null when the
 * key is missing or JSON null.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentTypeModel {

    @SerializedName("Data")
    @Expose
    private List<DocumentTypeDatum> data = null;

    public List<DocumentTypeDatum> getData() {
        return data;
    }

    public void setData(List<DocumentTypeDatum> data) {
        this.data = data;
    }

}
