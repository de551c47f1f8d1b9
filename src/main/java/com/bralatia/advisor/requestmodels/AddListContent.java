/*
 * Write-only request row: callers set both ids and Gson serializes them. An id never set stays
 * null, and Gson leaves it out by default.
 */
package com.bralatia.advisor.requestmodels;

import com.google.gson.annotations.SerializedName;

/** One row of POST /api/Lists/AddListContents. */
public class AddListContent {
    @SerializedName("ListId")
    private Integer listId;
    @SerializedName("ObjectId")
    private Integer objectId;

    public void setListId(Integer listId) {
        this.listId = listId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }
}
