/*
 * Singleton that builds request URLs by appending an id or a comma-joined set of names to a base
 * URL. It then passes each URL, the auth token and the listener to ServerCommunication's GET
 * request.
 */
package com.bralatia.advisor.communication;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;

/**
 * Handler for Common request done in application.
 *
 */

public class CommonAPIRequest {
    /**
     * Created once when the class loads, so getInstance needs no locking.
     */
    private static final CommonAPIRequest ourInstance = new CommonAPIRequest();

    public static CommonAPIRequest getInstance() {
        return ourInstance;
    }


    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private CommonAPIRequest() {
    }

    /**
     * Sends a GET to url with listId appended, e.g. base '.../Remove/' and 42 gives
     * '.../Remove/42'.
     */
    public void makeDeleteRequest(Context mContext, String authToken, String url, int listId, APIResponseListener apiResponseListener) {
        ServerCommunication.getInstance().makeServiceGetRequest(mContext, url + listId, authToken, apiResponseListener);
    }

    public void makeSubscribeRequest(Context mContext, String authToken, String url, int objectType, HashSet<String> modelToSubscribe, APIResponseListener apiResponseListener) {
        // Set entries are joined with commas in HashSet iteration order, so {"A","B"} may give url
        // + "B,A".
        ServerCommunication.getInstance().makeServiceGetRequest(mContext, url + TextUtils.join(",", modelToSubscribe.toArray()), authToken, apiResponseListener);
    }

    public void makeUnsubscribeRequest(Context mContext, String authToken, String url, int objectType, int listId, APIResponseListener apiResponseListener) {
        ServerCommunication.getInstance().makeServiceGetRequest(mContext, url + listId, authToken, apiResponseListener);
    }
}
