/*
 * Coordinates the refresh of the access token across concurrent callers. Each caller first calls
 * increaseCount and then refreshToken. A lock lets one refresh request run at a time, and the
 * shared RefreshFlag lets the callers still waiting reuse the last outcome instead of sending
 * another request. When the count falls back to zero, the flag is reset, so the next wave of
 * callers starts a fresh refresh. refreshToken blocks for up to ten seconds, and Volley delivers
 * responses on the main looper, so it has to be called off the main thread.
 */
package com.bralatia.advisor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class RefreshTokenManager {

    public static Context context;
    private static final String TAG = "Refresh";

    /**
     * This counts callers that have entered the refresh flow. Each exit path of refreshToken
     * decrements it once, so a caller that skips increaseCount drives it below zero, and then the
     * flag is never reset.
     */
    private AtomicInteger count = new AtomicInteger();

    private final RefreshFlag flag = new RefreshFlag();

    public int getCount() {
        return count.get();
    }

    public int increaseCount() {
        // This returns the value from before the increment.
        return count.getAndIncrement();
    }

    public void resetCount() {
        count.set(0);
    }

    private static RefreshTokenManager instance;
    private Lock lock = new ReentrantLock();

    private RefreshTokenManager() {
    }

    /**
     * The context is stored only when the first instance is created. Any ctx passed to later calls
     * is ignored.
     */
    public static RefreshTokenManager getInstance(Context ctx) {
        synchronized (RefreshTokenManager.class) {
            if (instance == null) {
                context = ctx;
                synchronized (RefreshTokenManager.class) {
                    instance = new RefreshTokenManager();
                }
            }
        }
        return instance;
    }

    public void resetFlag() {
        // The lock is a ReentrantLock, so refreshToken can call this method while already holding
        // the lock. The hold count goes from 1 to 2 and back to 1.
        lock.lock();
        getFlag().resetFlag();
        lock.unlock();
    }

    /**
     * Every return path must call lock.unlock() before it returns. Any new return added here has
     * to do the same.
     */
    protected boolean refreshToken() {
        lock.lock();
        RefreshFlag flag = getFlag();
        // already failure.
        if (flag.isFailure()) {
            int remaining = count.decrementAndGet();
            if (remaining == 0) {
                resetFlag();
            }
            lock.unlock();
            return false;
        }

        // already success refresh.
        if (flag.isSuccess()) {
            // While other callers are still counted, they reuse the token that was just saved. The
            // last caller instead undoes its decrement (0 becomes 1 again) and performs its own
            // request, and the decrement at the end brings the count back to 0.
            int remaining = count.decrementAndGet();
            if (remaining != 0) {
                lock.unlock();
                return true;
            } else {
                // last call refresh token again.
                count.incrementAndGet();
                flag.resetFlag();
            }
        }

        // Other callers wait at lock.lock() rather than checking isDoingLocked, so this state is
        // visible only to outside readers.
        flag.setDoing();

        // start refresh
        Utility.getInstance().logging("Calling refreshtoken", "Calling refreshtoken");
        // A fresh queue is created for each refresh and is stopped once the wait ends.
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = Constants.BASE_URL + "/api/Auth/RefreshToken";
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JSONObject response = null;
        // The future serves as both the success and the error listener, so a network error
        // surfaces from get() as an ExecutionException.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, future, future) {
            @Override
            public HashMap<String, String> getHeaders() {
                Utility.getInstance().logging("Refresh Token Authorization", "Token present : " + !TextUtils.isEmpty(AdvisorPrefManager.getToken(context)));
                HashMap<String, String> headers = new HashMap<String, String>();
                // The header sends the currently stored token, which is the token being refreshed.
                headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                headers.put("User-Agent", "iOS-AcmeAdvisorApp");
                return headers;
            }
        };

        queue.add(objectRequest);
        try {
            // A timeout, an interruption or a request error all leave response null, which takes
            // the failure path below.
            response = future.get(10, TimeUnit.SECONDS); // Block for at most 10 seconds for a response
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        queue.stop();
        Utility.getInstance().logging("Refreshtoen", "refreshToken: response received " + (response != null));
        if (response == null) {
            flag.setFailure();
            if (count.decrementAndGet() == 0) {
                resetFlag();
            }
            lock.unlock();
            return false;
        }

        // If response returns success refresh.
        try {
            // Success requires a "data" object in which both token and refresh_token are
            // non-empty. optString returns "" for a missing key, so a missing key counts as
            // failure. Only the new token is written to preferences.
            JSONObject dataObject = response.optJSONObject("data");
            if (dataObject != null) {

                String newToken = dataObject.optString("token");
                String refresh_token = dataObject.optString("refresh_token");

                if (!TextUtils.isEmpty(newToken) && !TextUtils.isEmpty(refresh_token)) {
                    AdvisorPrefManager.getInstance().saveValue(context, AdvisorPrefManager.TOKEN, newToken);
                    flag.setSuccess();
                    int remaining = count.decrementAndGet();
                    if (remaining == 0) {
                        // The last call should reset flag
                        resetFlag();
                    }
                    lock.unlock();
                    return true;
                }
            }

        } catch (Exception e) {
            // treated as a failed refresh below
        }
        // This point is reached when "data" is missing, when either string is empty, or when
        // parsing threw.
        flag.setFailure();
        if (count.decrementAndGet() == 0) {
            resetFlag();
        }
        lock.unlock();
        // not refresh
        return false;
    }

    /**
     * This always returns the single flag that all callers of this instance share.
     */
    private RefreshFlag getFlag() {
        return flag;
    }

}
