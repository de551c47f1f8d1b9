package com.bralatia.advisor.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Posts a JSONArray and answers with a JSONObject. A body that is not a JSON object goes to the
 * error listener as a ParseError; otherwise the reply is handed to getJSONObjectSuccessResponse on
 * the main thread, and an error result there goes to the error listener too; a null result there
 * delivers nothing more.
 */
public class PostJsonArrayRequest extends JsonRequest<JSONObject> {
    private NetworkResponse networkResponse;

    public PostJsonArrayRequest(int method, String url, JSONArray body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body == null ? null : body.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        networkResponse = response;
        try {
            new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET)));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        } catch (UnsupportedEncodingException e) {
            // left to getJSONObjectSuccessResponse, which reports it
        }
        return Response.success(null, null);
    }

    @Override
    protected void deliverResponse(JSONObject unused) {
        Response<JSONObject> response = getJSONObjectSuccessResponse(networkResponse);
        if (response == null) return;
        if (response.isSuccess()) super.deliverResponse(response.result);
        else deliverError(response.error);
    }

    protected Response<JSONObject> getJSONObjectSuccessResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
