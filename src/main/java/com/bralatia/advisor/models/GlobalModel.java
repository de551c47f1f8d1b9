/*
 * Base of API responses: Gson fills Message here, and LoginModel extends this class with Data.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GlobalModel {
    @SerializedName("Message")
    @Expose
    private Message message;

    public Message getMessage() {
        return message;
    }
}
