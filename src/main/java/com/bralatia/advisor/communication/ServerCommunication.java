/*
 * Sends the app's HTTP calls through Volley and passes each outcome to one of several listener
 * interfaces. Most JSON and report methods follow the same steps. They check connectivity and log
 * the call. They then build a request whose headers use the token saved in AdvisorPrefManager and
 * a fixed User-Agent, record it in oldRequest, and queue it on VolleyAPICommunicator. A body
 * messageCode of 200 goes to onResponse, and any other code goes to onError with the server's
 * message. An AuthFailureError calls makeServicePostRequestLogin instead, which posts stored
 * credentials, saves the new token and re-queues whatever oldRequest held when the login began.
 * The XML methods skip the connectivity check and auth, turn the XML reply into a JSONObject, and
 * use a separate queue held in GlobalClass that is created on first use.
 */
package com.bralatia.advisor.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bralatia.advisor.R;
import com.bralatia.advisor.models.GlobalModel;
import com.bralatia.advisor.models.LoginModel;
import com.bralatia.advisor.utils.AdvisorPrefManager;
import com.bralatia.advisor.utils.Constants;
import com.bralatia.advisor.utils.GlobalClass;
import com.bralatia.advisor.utils.PostJsonArrayRequest;
import com.bralatia.advisor.utils.Utility;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper around Volley calls. The JSON methods check connectivity, log the call, read
 * messageCode from the body, and on AuthFailureError log in again and resend the request that
 * failed.
 */
@SuppressWarnings({"DanglingJavadoc", "SameParameterValue"})
public class ServerCommunication {
    // Created when the class loads. The private constructor below stops this class from making
    // another instance, so every caller shares this object and its oldRequest field.
    private static final ServerCommunication ourInstance = new ServerCommunication();
    // Holds the last request handed to a queue by the JSON and report methods, or the one that
    // has just failed its token check, so a re-login can resend it. It starts as a plain Object,
    // so a re-login before any such request matches none of the instanceof checks and resends
    // nothing. Each new call overwrites it, across all callers, because the class is a single
    // shared instance.
    private Object oldRequest = new Object();

    private ServerCommunication() {
    }

    @SuppressWarnings("SameReturnValue")
    public static ServerCommunication getInstance() {
        // Always the same instance, so calls from different screens write the same oldRequest.
        return ourInstance;
    }

    // Check internet status
    private boolean isNetworkAvailable(Context context) {
        // A null context counts as offline. Each caller's no-internet branch also requires a
        // non-null context, so with a null context no request is sent and no listener callback
        // runs.
        if (context == null)
            return false;
        // Asks the system ConnectivityManager for the active network. When no network is active
        // this gives null, and the method returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available. A request can therefore be
        // queued before the link is up, and then reach the listener later through Volley's error
        // path.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * JSONOBJECT POST Request
     *
     * @param context
     * @param urlString
     * @param params
     * @param token
     * @param responseListener
     */
    public void makeServicePostRequest(final Context context, String urlString, JSONObject params, String token, final APIResponseListener responseListener) {
        // Nothing is built or logged unless a network is available. params must be non-null,
        // because its toString is logged on the next line.
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("API url-->", urlString);
            Utility.getInstance().logging("API params-->", params.toString());
            // One-slot holder so the error lambda can reach the request object. That lambda is
            // created while postRequest is still being constructed, so it cannot name the variable
            // directly. The slot is filled just before the request is queued.
            final Object[] sent = new Object[1];
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, urlString, params, response -> {
                Utility.getInstance().logging("API res-->", response.toString());
                // The response is parsed a second time with Gson into GlobalModel only to read its
                // message block. The listener still gets the original JSONObject.
                GlobalModel globalModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), GlobalModel.class);
                @SuppressWarnings("ConstantConditions")
                int responseCode = globalModel.getMessage().getMessageCode();
                // The HTTP status does not decide the outcome here; messageCode in the body does.
                // For example, an HTTP 200 reply whose body carries messageCode 500 goes to
                // onError with that body's message text.
                if (responseCode == 200) {
                    responseListener.onResponse(response);
                } else {
                    String msg = globalModel.getMessage().getMessage();
                    responseListener.onError(msg);
                }
            }, error -> {
                Utility.getInstance().logging("API ERROR-->", error.toString());
                // On an auth failure the listener is not told directly. A re-login runs, and if it
                // succeeds this request is resent. If the login fails, the listener
                // gets onError or onVolleyError from the login call.
                if (error instanceof AuthFailureError) {
                    // Volley raises AuthFailureError for HTTP 401 and 403. Writing sent[0] back
                    // matters because later calls on the shared instance may have replaced
                    // oldRequest since this request was queued. The login call below captures
                    // oldRequest at once.
                    oldRequest = sent[0];
                    // Passes 0 as requestType. The login method ignores it for an
                    // APIResponseListener and passes only the message or error.
                    makeServicePostRequestLogin(context, responseListener, 0);
                    return;
                }
                // Any other Volley failure, such as a timeout or no connection, goes straight to
                // the listener with no retry of the login.
                responseListener.onVolleyError(error);
            }) {
                /* Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Logs a fixed placeholder, not the token itself.
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer <hidden>");
                    Map<String, String> headers = new HashMap<>();
                    // token must be non-null, and only whether it is empty matters. Its value is
                    // never sent; the bearer header uses the token saved in AdvisorPrefManager,
                    // read each time headers are built. That is how a re-queued request picks up a
                    // token saved after it was first created.
                    if (!token.isEmpty())
                        headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                    // User-Agent is sent even when token is empty, unlike the array and GET
                    // methods below.
                    headers.put("User-Agent", Constants.USER_AGENT);
                    return headers;
                }
                @Override
                public String getBodyContentType() {
                    // Declares the body as JSON with no charset suffix.
                    return "application/json";
                }
            };
            // Default retry settings give one retry, and the backoff multiplier of 1 doubles the
            // timeout. With a timeout of T ms, the first attempt waits T and the retry waits 2T.
            // This method uses XMLREQ_TIMEOUT; the array and most GET methods use REQ_TIMEOUT.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.XMLREQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // oldRequest is set before queuing. If any call on the shared instance later triggers
            // a re-login while this is still the latest recorded request, this one is resent.
            // sent[0] lets this request's own error handler put itself back.
            oldRequest = sent[0] = postRequest;
            // Queued on the shared VolleyAPICommunicator queue. The response and error lambdas
            // above run when Volley delivers the result.
            VolleyAPICommunicator.getInstance().addToRequestQueue(postRequest, context);
        } else if (context != null) {
            // Offline with a context: the listener gets the localized no-internet string through
            // onError, and no request is made.
            responseListener.onError(context.getString(R.string.no_internet));
        }
    }

    /**
     * JSONOBJECT POST Request with Request Type Reference
     * @param context
     * @param urlString
     * @param params
     * @param token
     * @param requestType
     * @param responseListener
     */
    public void makeServicePostRequestwithRefrence(final Context context, String urlString, JSONObject params, String token, final Integer requestType, final ApiResponseListenerWIthRefrence responseListener) {
        // Same flow as makeServicePostRequest. The difference is that every callback also carries
        // the caller's requestType, so one listener can tell several calls apart.
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("API url-->", urlString);
            Utility.getInstance().logging("API params-->", params.toString());
            final Object[] sent = new Object[1];
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, urlString, params, response -> {
                Utility.getInstance().logging("API res-->", response.toString());
                // The JSONObject passed to onResponse is the original response; GlobalModel is
                // used only to read messageCode and the message.
                GlobalModel globalModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), GlobalModel.class);
                @SuppressWarnings("ConstantConditions")
                int responseCode = globalModel.getMessage().getMessageCode();
                if (responseCode == 200) {
                    responseListener.onResponse(response, requestType);
                } else {
                    String msg = globalModel.getMessage().getMessage();
                    responseListener.onError(msg, requestType);
                }
            }, error -> {
                Utility.getInstance().logging("API ERROR-->", error.toString());
                // On an auth failure the listener is not told directly; it hears back only when
                // the login fails or the resent request completes.
                if (error instanceof AuthFailureError) {
                    oldRequest = sent[0];
                    // Passes 0 rather than requestType. If the login is refused or fails, this
                    // listener's onError or onVolleyError receives requestType 0, not the value
                    // the caller gave.
                    makeServicePostRequestLogin(context, responseListener, 0);
                    return;
                }
                responseListener.onVolleyError(error, requestType);
            }) {
                /* Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer <hidden>");
                    Map<String, String> headers = new HashMap<>();
                    // Only the emptiness of the non-null token matters. The header value is the
                    // token saved in AdvisorPrefManager.
                    if (!token.isEmpty())
                        headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                    headers.put("User-Agent", Constants.USER_AGENT);
                    return headers;
                }
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            // XMLREQ_TIMEOUT with one retry at double the timeout, the same as the plain POST.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.XMLREQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            oldRequest = sent[0] = postRequest;
            VolleyAPICommunicator.getInstance().addToRequestQueue(postRequest, context);
        } else if (context != null) {
            // Offline: the no-internet message is reported with the caller's requestType.
            responseListener.onError(context.getString(R.string.no_internet), requestType);
        }
    }

    /**
     * Login POST Request
     * Request with Login Response and Reference
     *
     * @param context
     * @param responseListener
     * @param requestType
     */
    public void makeServicePostRequestLogin(final Context context, final Object responseListener, int requestType) {
        // The request that failed, as its error handler set it just before this call.
        final Object oldRequest = this.oldRequest;

        // The body is built before the connectivity check. A JSONException is only printed, which
        // leaves whatever fields were put before it, and the login is still sent.
        JSONObject jobjCall = new JSONObject();
        try {
            // The credentials come from shared state. The org id and password are held in
            // GlobalClass. The user name and unique id are read from AdvisorPrefManager, and the
            // device id is that unique id with a fixed prefix.
            jobjCall.put("OrgId", GlobalClass.orgId);
            jobjCall.put("UserName", AdvisorPrefManager.getInstance().getStringValue(context, "USER_USERNAME"));
            jobjCall.put("Password", GlobalClass.temp_PASS);
            jobjCall.put("DeviceId", "AdvisorMobileAndroid-" + AdvisorPrefManager.getInstance().getStringValue(context, "UNIQUE_ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The connectivity check is the same as in the other methods. With a null context, nothing
        // is sent and nobody is told, so the request that failed stays unsent.
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("API url-->", Constants.BASE_URL + "/api/Auth/Authenticate");
            // Fixed authenticate path under BASE_URL. This request is never stored in oldRequest,
            // and its error handler reports to the listener instead of logging in again, so a
            // failed login cannot start another login.
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, Constants.BASE_URL + "/api/Auth/Authenticate", jobjCall, response -> {
                // Parsed as LoginModel. messageCode 200 means success, and the new token is read
                // from the data block.
                LoginModel loginModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), LoginModel.class);
                int responseCode = loginModel.getMessage().getMessageCode();
                if (responseCode == 200) {
                    // Saves the new token under the TOKEN key before the stored request is
                    // touched. That request's getHeaders runs again when the queue sends it, so
                    // the order matters.
                    AdvisorPrefManager.getInstance().saveValue(context, "TOKEN", loginModel.getData().getToken());
                    try {
                        // The new token is saved just above. Every request's getHeaders reads the
                        // token from AdvisorPrefManager at send time, so re-queuing the stored
                        // request below picks up the fresh token.
                        if (oldRequest instanceof JsonObjectRequest)
                            ((JsonObjectRequest) oldRequest).getHeaders().put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                        else if (oldRequest instanceof PostJsonArrayRequest)
                            ((PostJsonArrayRequest) oldRequest).getHeaders().put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                        else if (oldRequest instanceof ByteArrayRequest)
                            ((ByteArrayRequest) oldRequest).getHeaders().put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                    } catch (AuthFailureError authFailureError) {
                        // Only printed; the re-queue below still runs.
                        authFailureError.printStackTrace();
                    }
                    // Re-queues the same request object that failed. Its original listeners stay
                    // attached, so the caller hears back through them and not from this method.
                    // The three type checks match the request types the other methods record. If
                    // oldRequest is still the plain Object, nothing is resent.
                    if (oldRequest instanceof JsonObjectRequest)
                        VolleyAPICommunicator.getInstance().addToRequestQueue((JsonObjectRequest) oldRequest, context);
                    else if (oldRequest instanceof PostJsonArrayRequest)
                        VolleyAPICommunicator.getInstance().addToRequestQueue((PostJsonArrayRequest) oldRequest, context);
                    else if (oldRequest instanceof ByteArrayRequest)
                        VolleyAPICommunicator.getInstance().addToRequestQueue((ByteArrayRequest) oldRequest, context);
                } else {
                    // The server refused the login. Its message goes to the original caller's
                    // listener, and the stored request is dropped.
                    String msg = loginModel.getMessage().getMessage();
                    // The listener's type selects the callback form. An APIResponseListener gets
                    // the message alone; any other listener is cast to
                    // ApiResponseListenerWIthRefrence and also gets requestType.
                    if (responseListener instanceof APIResponseListener)
                        ((APIResponseListener)responseListener).onError(msg);
                    else
                        ((ApiResponseListenerWIthRefrence)responseListener).onError(msg, requestType);
                }
            }, error -> {
                // A network-level failure of the login itself goes to onVolleyError, and the
                // stored request is left unsent.
                Utility.getInstance().logging("API ERROR-->", error.toString());
                if (responseListener instanceof APIResponseListener)
                    ((APIResponseListener)responseListener).onVolleyError(error);
                else
                    ((ApiResponseListenerWIthRefrence)responseListener).onVolleyError(error, requestType);
            }) {
                /* Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer <hidden>");
                    Map<String, String> headers = new HashMap<>();
                    // Only User-Agent is set; the authenticate call carries no bearer token.
                    headers.put("User-Agent", Constants.USER_AGENT);
                    return headers;
                }
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            // One retry at double XMLREQ_TIMEOUT, the same as the JSON POSTs.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.XMLREQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyAPICommunicator.getInstance().addToRequestQueue(postRequest, context);
        } else if (context != null) {
            // Offline: the no-internet message goes to whichever onError form matches the listener
            // type.
            if (responseListener instanceof APIResponseListener)
                ((APIResponseListener)responseListener).onError(context.getString(R.string.no_internet));
            else
                ((ApiResponseListenerWIthRefrence)responseListener).onError(context.getString(R.string.no_internet), requestType);
        }
    }

    /**
     * JSONARRAY POST Request
     *
     * @param context          : Current Activity Context
     * @param urlString        : URL String
     * @param params           : Input params
     * @param token
     * @param responseListener : Listener
     */
    public void makeServiceArrayPostRequest(final Context context, String urlString, JSONArray params, String token, final APIResponseListener responseListener) {
        // Sends a JSON array body through PostJsonArrayRequest. The reply is read as a JSONObject
        // and checked in getJSONObjectSuccessResponse. params must be non-null because it is
        // logged.
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("API url-->", urlString);
            Utility.getInstance().logging("API params-->", params.toString());
                // Same one-slot holder as in the object POST. The error lambda reads the finished
                // request from it.
                final Object[] sent = new Object[1];
                PostJsonArrayRequest postRequest = new PostJsonArrayRequest(Request.Method.POST, urlString, params, response -> {

                }, error -> {
                    // An AuthFailureError starts a re-login; other Volley errors go to the
                    // listener. The body is parsed and delivered in getJSONObjectSuccessResponse,
                    // which is why the success listener above is empty.
                    if (error instanceof AuthFailureError) {
                        // Puts this request back into oldRequest, because other calls may have
                        // replaced it, and then logs in again.
                        oldRequest = sent[0];
                        makeServicePostRequestLogin(context, responseListener, 0);
                        return;
                    }
                    // Other Volley errors, such as timeouts or server errors other than 401 and
                    // 403, reach the listener unchanged.
                    responseListener.onVolleyError(error);
                }) {
                    /* Passing some request headers* */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Utility.getInstance().logging("Authorization", "Authorization :: Bearer <hidden>");
                        // token must be non-null. When it is non-empty, the Authorization and
                        // User-Agent headers are built fresh from the token in AdvisorPrefManager.
                        if (!token.isEmpty()) {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                            headers.put("User-Agent", Constants.USER_AGENT);
                            return headers;
                        }
                        // When token is empty, neither header is added here, not even User-Agent;
                        // the headers come from PostJsonArrayRequest's own getHeaders.
                        return super.getHeaders();
                    }

                    /* Handle the response*/
                    @Override
                    protected Response<JSONObject> getJSONObjectSuccessResponse(NetworkResponse response) {
                        try {
                            // Decodes the raw bytes using the charset from the Content-Type
                            // header, or Volley's default when none is given.
                            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            Utility.getInstance().logging("API res-->", jsonString);
                            GlobalModel globalModel = Utility.getInstance().getGsonObject().fromJson(jsonString, GlobalModel.class);
                            @SuppressWarnings("ConstantConditions")
                            int responseCode = globalModel.getMessage().getMessageCode();
                            // As in the object requests, the body's messageCode decides. For
                            // example, code 200 calls onResponse, and code 401 inside a successful
                            // HTTP reply calls onError with the message.
                            if (responseCode == 200) {
                                try {
                                    // The body is parsed again as a JSONObject. If that fails, the
                                    // exception is only printed and the listener gets no callback.
                                    responseListener.onResponse(new JSONObject(jsonString));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String msg = globalModel.getMessage().getMessage();
                                responseListener.onError(msg);
                            }
                        } catch (UnsupportedEncodingException e) {
                            // An unsupported charset name is reported to onError as the
                            // exception's text.
                            Utility.getInstance().logging("API ERROR-->", e.toString());
                            responseListener.onError(e.toString());
                        }
                        // The listener has already been called above, so no parsed Response is
                        // returned.
                        return null;
                    }
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

            };
            // REQ_TIMEOUT with one retry at double that time.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.REQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Recorded before queuing so a re-login can re-queue it through the
            // PostJsonArrayRequest branch.
            oldRequest = sent[0] = postRequest;
            VolleyAPICommunicator.getInstance().addToRequestQueue(postRequest, context);
        } else if (context != null) {
            // Offline: no request is made; the no-internet message goes to onError.
            responseListener.onError(context.getString(R.string.no_internet));
        }
    }

    /**
     * JSONARRAY POST Request with Request Type Reference
     * @param context
     * @param urlString
     * @param params
     * @param token
     * @param requestType
     * @param responseListener
     */
    public void makeServiceArrayPostRequestWithRefrence(final Context context, String urlString, JSONArray params, String token, final Integer requestType, final ApiResponseListenerWIthRefrence responseListener) {
        // Array POST with the same handling as makeServiceArrayPostRequest, except that each
        // callback also carries requestType.
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("API url-->", urlString);
            Utility.getInstance().logging("API params-->", params.toString());
            final Object[] sent = new Object[1];
            // The success listener is left empty. Success and server error codes arrive through
            // getJSONObjectSuccessResponse below.
            PostJsonArrayRequest postRequest = new PostJsonArrayRequest(Request.Method.POST, urlString, params, response -> {
            }, error -> {
                if (error instanceof AuthFailureError) {
                    // This error listener does not return after starting a re-login; any other
                    // Volley error goes to the listener. Success and server error codes are
                    // delivered from getJSONObjectSuccessResponse instead.
                    oldRequest = sent[0];
                    // Passes 0 as requestType, so a failed re-login reaches this listener with
                    // type 0.
                    makeServicePostRequestLogin(context, responseListener, 0);
                } else {
                    // Other Volley errors keep the caller's requestType.
                    responseListener.onVolleyError(error, requestType);
                }
            }) {
                /** Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer <hidden>");
                    // token must be non-null. When it is non-empty, both headers are sent, and the
                    // bearer value comes from AdvisorPrefManager.
                    if (!token.isEmpty()) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                        headers.put("User-Agent", Constants.USER_AGENT);
                        return headers;
                    }
                    // When token is empty, the headers come from PostJsonArrayRequest and no
                    // User-Agent is added here.
                    return super.getHeaders();
                }
                /** Handle the response*/
                @Override
                protected Response<JSONObject> getJSONObjectSuccessResponse(NetworkResponse response) {
                    try {
                        // Decodes the body with the charset from the response headers, falling
                        // back to Volley's default.
                        String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        Utility.getInstance().logging("API res-->", jsonString);
                        GlobalModel globalModel = Utility.getInstance().getGsonObject().fromJson(jsonString, GlobalModel.class);
                        @SuppressWarnings("ConstantConditions")
                        int responseCode = globalModel.getMessage().getMessageCode();
                        if (responseCode == 200) {
                            try {
                                // A JSONException while parsing the body again is only printed,
                                // and no callback runs.
                                responseListener.onResponse(new JSONObject(jsonString), requestType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String msg = globalModel.getMessage().getMessage();
                            responseListener.onError(msg, requestType);
                        }
                    } catch (UnsupportedEncodingException e) {
                        Utility.getInstance().logging("API ERROR-->", e.toString());
                        // A charset failure reaches onError with requestType.
                        responseListener.onError(e.toString(), requestType);
                    }
                    // Returns null after delivering to the listener directly.
                    return null;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            // REQ_TIMEOUT with one retry at double that time.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.REQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Recorded in oldRequest and sent[0] so its own auth failure can resend it.
            oldRequest = sent[0] = postRequest;
            VolleyAPICommunicator.getInstance().addToRequestQueue(postRequest, context);
        } else if (context != null) {
            responseListener.onError(context.getString(R.string.no_internet), requestType);
        }
    }

    /**
     * JSON GET Request
     *
     * @param context          : Current Activity Context
     * @param urlString        : URL String
     * @param token            : Auth headers are only sent when not empty
     * @param responseListener : Listener
     */
    public void makeServiceGetRequest(final Context context, final String urlString, final String token, final APIResponseListener responseListener) {
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("API url-->", urlString);
            final Object[] sent = new Object[1];
            // GET with a null body argument, so JsonObjectRequest sends no body.
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlString, null, response -> {
                // The URL is appended to the log tag so each logged reply can be matched to its
                // call.
                Utility.getInstance().logging("API res-->" + urlString, response.toString());
                final GlobalModel globalModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), GlobalModel.class);
                //noinspection ConstantConditions
                int responseCode = globalModel.getMessage().getMessageCode();
                // The body's messageCode, not the HTTP status, picks onResponse or onError.
                if (responseCode == 200) {
                    responseListener.onResponse(response);
                } else {
                    String msg = globalModel.getMessage().getMessage();
                    responseListener.onError(msg);
                }
            }, error -> {
                Utility.getInstance().logging("API ERROR-->", error.toString());
                if (error instanceof AuthFailureError) {
                    oldRequest = sent[0];
                    // requestType 0 is ignored here because the listener is an
                    // APIResponseListener.
                    makeServicePostRequestLogin(context, responseListener, 0);
                    return;
                }
                responseListener.onVolleyError(error);
            }) {
                /* Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer <hidden>");
                    // token must be non-null. When it is non-empty, both headers are built, and
                    // the bearer value comes from AdvisorPrefManager rather than this argument.
                    if (!token.isEmpty()) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                        headers.put("User-Agent", Constants.USER_AGENT);
                        return headers;
                    }
                    // When token is empty, Volley's base Request headers are returned, which is an
                    // empty map. Neither Authorization nor User-Agent is sent.
                    return super.getHeaders();
                }

                @Override
                public String getBodyContentType() {
                    // Declares a JSON content type even though the GET carries no body.
                    return "application/json";
                }
            };
            // REQ_TIMEOUT with one retry at double that time.
            req.setRetryPolicy(new DefaultRetryPolicy(Constants.REQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Recorded so an auth failure on this GET can be resent after login.
            oldRequest = sent[0] = req;
            // Adding request to request queue
            VolleyAPICommunicator.getInstance().addToRequestQueue(req, context);
        } else if (context != null) {
            // Offline: the no-internet string is read through getResources and passed to onError.
            responseListener.onError(context.getResources().getString(R.string.no_internet));
        }
    }

    /**
     * JSONCall GET Request with Custom Object Tag to Cancel the Request dynamically
     *
     * @param context          : Current Activity Context
     * @param tag              : Custom Tag
     * @param urlString        : URl String
     * @param token            : Auth headers are only sent when not empty
     * @param responseListener : Listener
     */
    public void makeServiceGetRequestForSearch(final Context context, final String tag, final String urlString, final String token, final APIResponseListener responseListener) {
        // Same handling as makeServiceGetRequest, except that the request is queued with the
        // caller's tag.
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("API url-->", urlString);
            final Object[] sent = new Object[1];
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlString, null, response -> {
                Utility.getInstance().logging("API res-->" + urlString, response.toString());
                // GlobalModel is used only to read the message block; the listener gets the
                // original JSONObject.
                GlobalModel globalModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), GlobalModel.class);
                @SuppressWarnings("ConstantConditions")
                int responseCode = globalModel.getMessage().getMessageCode();
                if (responseCode == 200) {
                    responseListener.onResponse(response);
                } else {
                    String msg = globalModel.getMessage().getMessage();
                    responseListener.onError(msg);
                }
            }, error -> {
                Utility.getInstance().logging("API ERROR-->", error.toString());
                if (error instanceof AuthFailureError) {
                    // Restores this request in oldRequest before the login, which re-queues it
                    // through the two-argument addToRequestQueue without passing the tag again.
                    oldRequest = sent[0];
                    makeServicePostRequestLogin(context, responseListener, 0);
                    return;
                }
                responseListener.onVolleyError(error);
            }) {
                /* Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer <hidden>");
                    // Only whether token is empty matters; the header carries the stored token.
                    // token must be non-null.
                    if (!token.isEmpty()) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                        headers.put("User-Agent", Constants.USER_AGENT);
                        return headers;
                    }
                    // When token is empty, Volley's base Request supplies an empty header map.
                    return super.getHeaders();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            req.setRetryPolicy(new DefaultRetryPolicy(Constants.REQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Recorded in oldRequest like the other GETs. The queue call that follows is the only
            // one in this class that passes a tag.
            oldRequest = sent[0] = req;
            // Adding request to request queue
            VolleyAPICommunicator.getInstance().addToRequestQueue(req, tag, context);
        } else if (context != null) {
            // Offline: reported through onError with no request made.
            responseListener.onError(context.getResources().getString(R.string.no_internet));
        }
    }

    /**
     * JSONObject GET Request
     *
     * @param context          : Current Activity Context
     * @param urlString        : URl String
     * @param token            : Auth headers are only sent when not empty
     * @param responseListener : Listener
     */
    public void makeUserViewPreferencesServiceGetRequest(final Context context, String urlString, final String token, final APIResponseListener responseListener) {
        // Same request and response handling as makeServiceGetRequest. The only differences are
        // that the response log tag omits the URL and urlString is not final.
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("API url-->", urlString);
            final Object[] sent = new Object[1];
            // Plain GET with no body. The result is routed by the body's messageCode as in the
            // other JSON GETs.
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlString, null, response -> {
                Utility.getInstance().logging("API res-->", response.toString());
                GlobalModel globalModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), GlobalModel.class);
                @SuppressWarnings("ConstantConditions")
                int responseCode = globalModel.getMessage().getMessageCode();
                if (responseCode == 200) {
                    responseListener.onResponse(response);
                } else {
                    String msg = globalModel.getMessage().getMessage();
                    responseListener.onError(msg);
                }
            }, error -> {
                Utility.getInstance().logging("API ERROR-->", error.toString());
                if (error instanceof AuthFailureError) {
                    oldRequest = sent[0];
                    makeServicePostRequestLogin(context, responseListener, 0);
                    return;
                }
                responseListener.onVolleyError(error);
            }) {
                /* Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer <hidden>");
                    // token must be non-null. When it is empty, no auth or User-Agent header is
                    // added.
                    if (!token.isEmpty()) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                        headers.put("User-Agent", Constants.USER_AGENT);
                        return headers;
                    }
                    return super.getHeaders();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            // REQ_TIMEOUT with one retry at double that time.
            req.setRetryPolicy(new DefaultRetryPolicy(Constants.REQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            oldRequest = sent[0] = req;
            // Adding request to request queue
            VolleyAPICommunicator.getInstance().addToRequestQueue(req, context);
        } else if (context != null) {
            responseListener.onError(context.getString(R.string.no_internet));
        }
    }

    /**
     * Load and Show Image from URL
     * @param networkImageView
     * @param fileUrl
     * @param context
     */
    public void loadImageFromURL(NetworkImageView networkImageView, String fileUrl, Context context) {
        // Any exception from the loader or the view is only printed, and the view is left as it
        // was.
        try {
            ImageLoader imageLoader = VolleyAPICommunicator.getInstance().getImageLoader(context);
            // Starts the load with a listener that shows nothing while loading, because the
            // default resource id is 0. If the load fails, it shows the system alert icon.
            imageLoader.get(fileUrl, ImageLoader.getImageListener(networkImageView, 0, android.R.drawable.ic_dialog_alert));
            // Then binds the URL to the NetworkImageView with the same loader, so the view also
            // loads the image itself.
            networkImageView.setImageUrl(fileUrl, imageLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds Authorization and User-Agent headers from the values passed in, whereas the request
    // classes here read the token from AdvisorPrefManager when they build headers.
    private Map<String, String> generateHeader(String token, String agent) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        headers.put("User-Agent", agent);
        return headers;
    }

    /**
     * Byte array GET Request
     *
     * @param context          : Current Activity Context
     * @param urlString        : URl String
     * @param responseListener : Listener
     */
    public void makeRequestGetReport(final Context context, final String urlString, final APIStringResponseListener responseListener) {
        // Downloads raw bytes through ByteArrayRequest. It checks connectivity but does not check
        // any messageCode.
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("UrlString-->", urlString);
            final Object[] sent = new Object[1];
            // The byte array reply goes to the listener as it is, with no messageCode check.
            ByteArrayRequest byteArrayRequest = new ByteArrayRequest(Request.Method.GET, urlString, response -> {
                Utility.getInstance().logging("API res-->", response.toString());
                responseListener.onResponse(response);
            }, error -> {
                Utility.getInstance().logging("API ERROR-->", error.toString());
                // An auth failure restores this request in oldRequest and logs in again, as the
                // JSON methods do.
                if (error instanceof AuthFailureError) {
                    oldRequest = sent[0];
                    makeServicePostRequestLogin(context, responseListener, 0);
                    return;
                }
                responseListener.onVolleyError(error);
            }) {
                // Pass the auth headers
                @Override
                public Map<String, String> getHeaders() {
                    // Always sends the stored bearer token and User-Agent. Unlike the JSON
                    // methods, there is no token argument to switch them off.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                    headers.put("User-Agent", Constants.USER_AGENT);
                    return headers;
                }
            };
            // REQ_TIMEOUT with one retry at double that time.
            byteArrayRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.REQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Recorded so a re-login can re-queue it through the ByteArrayRequest branch of the
            // login handler.
            oldRequest = sent[0] = byteArrayRequest;
            // Adding request to request queue
            VolleyAPICommunicator.getInstance().addToRequestQueue(byteArrayRequest, context);
        } else if (context != null) {
            // Offline: the no-internet message goes to onError.
            responseListener.onError(context.getString(R.string.no_internet));
        }
    }

    /**
     * XML GET Request
     *
     * @param context          : Current Activity Context
     * @param urlString        : URl String
     * @param responseListener : Listener
     */
    public void makeXmlReadRequest(final Context context, final String urlString, final APIResponseListener responseListener) {
        // No connectivity check and no auth headers. The whole setup is inside a try, so an
        // exception while building or queuing is only printed and the listener is not called.
        try {
            Utility.getInstance().logging("Livedata1:", urlString);
            StringRequest DetailrequestXml = new StringRequest(Request.Method.GET, urlString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The response is already a String; toString returns the same text.
                        String xmlResponse = response.toString();
                        // Removes a fixed three-character sequence wherever it appears before
                        // parsing. contains is checked first, so the regex replace runs only when
                        // the sequence is present.
                        if (xmlResponse.contains("\u00ef\u00bb\u00bf")) {
                            xmlResponse = xmlResponse.replaceAll("\u00ef\u00bb\u00bf", "");
                        }
                        Utility.getInstance().logging("Livedata1", "Response");
                        Utility.getInstance().logging("XMLResponse:-->", xmlResponse);
                        // XmlToJson turns the XML document into a JSONObject, which goes to
                        // onResponse. No messageCode check applies to XML replies.
                        JSONObject jsonObject = new XmlToJson.Builder(xmlResponse).build().toJson();
                        responseListener.onResponse(jsonObject);
                    } catch (Exception e) {
                        // Any failure in the conversion or in the listener is logged and reported
                        // to the listener's error callback.
                        Utility.getInstance().logging("JSON exception", e.getMessage());
                        e.printStackTrace();
                        responseListener.onError(e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors are passed through unchanged, with no retry or login.
                    responseListener.onVolleyError(error);
                }
            });
            // The XML queue is held in GlobalClass and created on first use from this context.
            // Later calls reuse it whatever context they pass.
            if (GlobalClass.XMLrequestQue == null) {
                GlobalClass.XMLrequestQue = Volley.newRequestQueue(context);
            }

            // REQ_TIMEOUT with one retry at double that time.
            DetailrequestXml.setRetryPolicy(new DefaultRetryPolicy(Constants.REQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding String request to request queue
            DetailrequestXml.setTag(context);
            // The request is tagged with the calling context just above, so a cancelAll on this
            // queue with that context removes it.
            GlobalClass.XMLrequestQue.add(DetailrequestXml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * XML GET Request with Request Type Reference
     * @param context
     * @param urlString
     * @param requestType
     * @param responseListener
     */
    public void makeXmlReadRequestWithReference(final Context context, final String urlString, final int requestType, final ApiResponseListenerWIthRefrence responseListener) {
        // Same as makeXmlReadRequest, but each callback also carries requestType. It also has no
        // connectivity check or auth.
        try {
            Utility.getInstance().logging("Livedata1:", "call3");
            StringRequest DetailrequestXml = new StringRequest(Request.Method.GET, urlString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        String xmlResponse = response.toString();
                        // Removes the same fixed sequence before conversion, checking with
                        // contains first.
                        if (xmlResponse.contains("\u00ef\u00bb\u00bf")) {
                            xmlResponse = xmlResponse.replaceAll("\u00ef\u00bb\u00bf", "");
                        }
                        Utility.getInstance().logging("Livedata1", "Response");
                        Utility.getInstance().logging("XMLResponse:-->", xmlResponse);
                        JSONObject jsonObject = new XmlToJson.Builder(xmlResponse).build().toJson();
                        // The converted JSONObject goes to the listener with the caller's
                        // requestType.
                        responseListener.onResponse(jsonObject, requestType);
                    } catch (Exception e) {
                        Utility.getInstance().logging("JSON exception", e.getMessage());
                        e.printStackTrace();
                        // A conversion failure, or an exception thrown by the listener, is
                        // reported to onError with requestType.
                        responseListener.onError(e.toString(), requestType);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors reach the listener with requestType and are not retried.
                    responseListener.onVolleyError(error, requestType);
                }
            });
            // Uses the same GlobalClass XML queue, creating it here if no earlier call has.
            if (GlobalClass.XMLrequestQue == null) {
                GlobalClass.XMLrequestQue = Volley.newRequestQueue(context);
            }
            DetailrequestXml.setRetryPolicy(new DefaultRetryPolicy(Constants.REQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding String request to request queue
            DetailrequestXml.setTag(context);
            // Tagged with the context before being added, so it can be cancelled together with the
            // other XML reads for that context.
            GlobalClass.XMLrequestQue.add(DetailrequestXml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * XML GET Request; on error an http URL is retried over https
     *
     * @param context          : Current Activity Context
     * @param urlString        : URl String
     * @param responseListener : Listener
     */
    public void makeNewsXmlReadRequest(final Context context, final String urlString, final APIResponseListener responseListener) {
        // XML read that retries once over https when an http URL fails. It sets no tag, uses
        // XMLREQ_TIMEOUT and skips the connectivity check.
        try {
            StringRequest DetailrequestXml = new StringRequest(Request.Method.GET, urlString, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        String xmlResponse = response.toString();
                        // Removes the same fixed sequence before the XML is converted.
                        if (xmlResponse.contains("\u00ef\u00bb\u00bf")) {
                            xmlResponse = xmlResponse.replaceAll("\u00ef\u00bb\u00bf", "");
                        }
                        Utility.getInstance().logging("XMLResponse:-->", xmlResponse);
                        JSONObject jsonObject = new XmlToJson.Builder(xmlResponse).build().toJson();
                        // The converted document goes to onResponse without any messageCode check.
                        responseListener.onResponse(jsonObject);
                    } catch (Exception e) {
                        Utility.getInstance().logging("JSON exception", e.getMessage());
                        e.printStackTrace();
                        responseListener.onError(e.toString());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (urlString.contains("http:")) {
                        // The retry uses the same listener and builds a fresh request.
                        makeNewsXmlReadRequest(context, urlString.replace("http", "https"), responseListener);
                    } else {
                        // An https URL, or the retried one, reports the Volley error directly.
                        responseListener.onVolleyError(error);
                    }
                }
            });
            // The shared XML queue is used, created once if it does not exist yet.
            if (GlobalClass.XMLrequestQue == null) {
                GlobalClass.XMLrequestQue = Volley.newRequestQueue(context);
            }
            // XMLREQ_TIMEOUT with one retry at double that time. The request is added untagged.
            DetailrequestXml.setRetryPolicy(new DefaultRetryPolicy(Constants.XMLREQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding String request to request queue
            GlobalClass.XMLrequestQue.add(DetailrequestXml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONOBJECT GET Request with Request Type Reference
     * @param context
     * @param urlString
     * @param token
     * @param requestType
     * @param responseListener
     */
    public void makeServiceGetRequestWithReference(final Context context, final String urlString, final String token, final int requestType, final ApiResponseListenerWIthRefrence responseListener) {
        // JSON GET that carries requestType through every callback, including a failed re-login.
        if (isNetworkAvailable(context)) {
            Utility.getInstance().logging("API url-->", urlString);
            final Object[] sent = new Object[1];
            // No body is sent. The URL is added to the response log tag, as in
            // makeServiceGetRequest.
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, urlString, null, response -> {
                Utility.getInstance().logging("API res-->" + urlString, response.toString());
                GlobalModel globalModel = Utility.getInstance().getGsonObject().fromJson(response.toString(), GlobalModel.class);
                // Here the body's messageCode decides again. For example, 200 calls
                // onResponse(response, requestType), and any other code calls onError with the
                // server's message.
                int responseCode = globalModel.getMessage().getMessageCode();
                if (responseCode == 200) {
                    responseListener.onResponse(response, requestType);
                } else {
                    String msg = globalModel.getMessage().getMessage();
                    responseListener.onError(msg, requestType);
                }
            }, error -> {
                Utility.getInstance().logging("API ERROR-->", error.toString());
                if (error instanceof AuthFailureError) {
                    // This method passes its own requestType to the login call, not 0.
                    oldRequest = sent[0];
                    makeServicePostRequestLogin(context, responseListener, requestType);
                    return;
                }
                // Other Volley errors reach the listener with requestType.
                responseListener.onVolleyError(error, requestType);
            })
            {
                /* Passing some request headers* */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Utility.getInstance().logging("Authorization", "Authorization :: Bearer <hidden>");
                    // token must be non-null and only switches the headers on. The bearer value is
                    // the token saved in AdvisorPrefManager.
                    if (!token.isEmpty()) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + AdvisorPrefManager.getToken(context));
                        headers.put("User-Agent", Constants.USER_AGENT);
                        return headers;
                    }
                    // When token is empty, Volley's base Request supplies an empty header map.
                    return super.getHeaders();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            // Uses XMLREQ_TIMEOUT, unlike the other GET methods, with one retry at double that
            // time.
            req.setRetryPolicy(new DefaultRetryPolicy(Constants.XMLREQ_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Recorded so that its own auth failure resends it after login.
            oldRequest = sent[0] = req;
            // Adding request to request queue
            VolleyAPICommunicator.getInstance().addToRequestQueue(req, context);
        } else if (context != null) {
            // Offline: the no-internet string goes to onError with requestType, and no request is
            // made.
            responseListener.onError(context.getResources().getString(R.string.no_internet), requestType);
        }
    }
}
