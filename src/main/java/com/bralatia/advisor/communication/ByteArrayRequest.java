/*
 * A Volley request that passes the response body to its listener as bytes, with no decoding, and
 * builds the cache entry from the response headers.
 */
package com.bralatia.advisor.communication;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A request whose answer is the raw body bytes (report and document downloads).
 */
public class ByteArrayRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;

    public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The cache headers decide whether Volley may answer a later identical request from its
        // cache.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // Volley calls this on its delivery thread, which is the main thread for a queue made by
        // Volley.newRequestQueue.
        mListener.onResponse(response);
    }
}
