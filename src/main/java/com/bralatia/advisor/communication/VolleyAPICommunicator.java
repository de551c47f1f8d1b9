/*
 * Keeps one process-wide instance that creates a single Volley RequestQueue on first use and hands
 * every request to it, with or without a tag. An ImageLoader is built once on the same queue, with
 * a small in-memory bitmap cache keyed by URL.
 */
package com.bralatia.advisor.communication;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Owns the app's single Volley RequestQueue and image loader.
 */
public class VolleyAPICommunicator {
    private static VolleyAPICommunicator instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static synchronized VolleyAPICommunicator getInstance() {
        // Synchronized so that two threads calling at once cannot each create an instance.
        if (instance == null) instance = new VolleyAPICommunicator();
        return instance;
    }

    private synchronized RequestQueue getRequestQueue(Context context) {
        // Uses the application context, so the long-lived queue keeps no Activity alive; the
        // context passed on later calls is ignored.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, Context context) {
        getRequestQueue(context).add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag, Context context) {
        req.setTag(tag);
        getRequestQueue(context).add(req);
    }

    public ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(context), new ImageLoader.ImageCache() {
                // An LruCache without sizeOf counts entries, so it holds at most 20 bitmaps
                // whatever their size and drops the least recently used one first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    // Null means a miss, and the ImageLoader then fetches the URL through the
                    // queue.
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
