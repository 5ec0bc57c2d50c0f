/*
 * Sends HTTP requests through one shared Volley queue and attaches a cookie header built from
 * cookies gathered out of earlier Set-Cookie response headers. Cookies, the last CacheTime value,
 * the remote-wipe flag, the application context and the singleton are static, so every caller
 * shares them. getInstance must run before any request method, because those methods read
 * appContext and AuthSession.instance. Each request method first checks connectivity and reports a
 * synthetic 625 error when offline. Otherwise it builds headers, sets a retry policy, turns
 * caching off and adds the request to the queue. handleRedirect keeps cookies from 301/307/308
 * responses, stores them as the account auth token and hands the Location header to the caller.
 */
package app.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import app.account.AccountHelper;

import androidx.core.util.Consumer;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jaltetec.didgah.common.configuration.LogoutRequest;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("squid:S3776")
public final class AuthSession {

    /**
     * Session cookies as name to value. This stays null until storeCookies first parses a
     * Set-Cookie header. Later responses overwrite entries with the same name and keep the others.
     */
    public static HashMap cookies;
    /**
     * Raw CacheTime header of the last response passed to storeCookies; null when that response
     * had no such header.
     */
    public static String cacheTime;
    /**
     * Recomputed by every storeCookies call and reset to false by every getInstance call, even
     * when the instance already exists.
     */
    public static boolean remoteWiped;
    private static final String KEY_COOKIE = "Cookie";
    private static final String KEY_USER_AGENT = "User-Agent";
    private static final String KEY_ACCEPT = "Accept";
    private static final String KEY_CONTENT_TYPE = "Content-Type";
    private static final String KEY_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String APPLICATION_JSON_VALUE = "application/json";
    private static final String ANY_VALUE = "*/*";
    private static final String UTF8_VALUE = "UTF-8";
    public static final String USER_AGENT_VALUE;
    /**
     * Status code of the synthetic VolleyError that each request method reports when
     * isNetworkAvailable is false; nothing is sent in that case.
     */
    public static final int NO_INTERNET_RESPONSE_CODE = 625;
    /**
     * Set by the constructor and read by isNetworkAvailable, handleRedirect and queue creation.
     * Until an instance exists, isNetworkAvailable throws a NullPointerException.
     */
    public static Context appContext;
    /**
     * Lowercase attribute names that parseCookies discards, so only real cookie name=value pairs
     * reach the cookie map.
     */
    public static final ArrayList cookieAttributeNames = new ArrayList();

    static {
        cookieAttributeNames.add("expires");
        cookieAttributeNames.add("domain");
        cookieAttributeNames.add("path");
        cookieAttributeNames.add("secure");
        cookieAttributeNames.add("httponly");
        cookieAttributeNames.add("samesite");

        // Model and brand joined by a single space.
        USER_AGENT_VALUE = Build.MODEL + ' ' + Build.BRAND;
    }

    /**
     * Lazily created singleton; every request method adds to this instance's queue rather than to
     * the queue of the object it was called on.
     */
    public static AuthSession instance;
    public RequestQueue requestQueue;

    /**
     * Stores the application-level context in the static field that all later static calls use,
     * and creates the Volley queue.
     */
    public AuthSession(Context context) {
        appContext = context.getApplicationContext();
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(appContext);
        }
        this.requestQueue = requestQueue;
        new LruCache(10);
        new HashMap();
        new HashMap();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call creates the instance; later calls ignore the argument and return the
     * same object.
     */
    public static synchronized AuthSession getInstance(Application application) {
        remoteWiped = false;
        if (AuthSession.instance == null) {
            AuthSession.instance = new AuthSession(application);
        }
        return AuthSession.instance;
    }

    public static synchronized AuthSession getInstance(Context context) {
        remoteWiped = false;
        if (AuthSession.instance == null) {
            AuthSession.instance = new AuthSession(context);
        }
        return AuthSession.instance;
    }

    /**
     * Drops the responses cached by the shared queue, so later requests are answered by the server
     * for the newly chosen financial database.
     */
    public static synchronized void reset() {
        if (instance != null && instance.requestQueue != null) {
            instance.requestQueue.getCache().clear();
        }
    }

    /**
     * True while the active network is connected or connecting. Returns false when there is no
     * active network or no ConnectivityManager.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    /**
     * Cookie is added only for a non-empty cookie map. Content-Type is added only when hasContent
     * is true: the body-carrying posts pass true and GETs pass false.
     */
    public final HashMap buildHeaders(boolean hasContent) {
        HashMap headers = new HashMap();
        if (cookies != null && !cookies.isEmpty()) {
            headers.put(KEY_COOKIE, buildCookieHeader());
        }
        headers.put(KEY_USER_AGENT, USER_AGENT_VALUE);
        headers.put(KEY_ACCEPT, ANY_VALUE);
        if (hasContent) {
            headers.put(KEY_CONTENT_TYPE, APPLICATION_JSON_VALUE);
        }
        headers.put(KEY_ACCEPT_ENCODING, UTF8_VALUE);
        return headers;
    }

    /**
     * Joins every cookie as name=value followed by "; ", then trims only the trailing space. For
     * example, {a=1, b=2} gives "a=1; b=2;" in HashMap order. An empty map gives an empty string
     * and a null map gives null.
     */
    public static String buildCookieHeader() {
        if (cookies == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        ArrayList list = new ArrayList(cookies.keySet());
        for (Object o : list) {
            String cookieName = (String) o;
            out.append(cookieName)
                    .append("=")
                    .append((String) cookies.get(cookieName))
                    .append("; ");
        }

        return out.toString().trim();
    }

    public static void storeCookies(NetworkResponse response) {
        // A failure while parsing or merging is swallowed, so the remote-wipe and CacheTime
        // headers below are still read.
        try {
            String cookiesVal = response.headers.get("Set-Cookie");
            if (!TextUtils.isEmpty(cookiesVal)) {
                HashMap newCookies = parseCookies(cookiesVal);
                // The first parsed map is adopted as is. Later ones are merged key by key, so
                // same-name cookies are replaced and others survive.
                if (cookies == null) {
                    cookies = newCookies;
                } else if (newCookies != null) {
                    for (Object key : newCookies.keySet()) {
                        cookies.put(key, newCookies.get(key));
                    }
                }
            }
        }
        catch (Exception ignored) {
        }

        String strRemoteWiped = response.headers.get("remote-wipe");
        // True only when the header contains "true", so a response without the header clears a
        // previously set flag.
        remoteWiped = strRemoteWiped != null && strRemoteWiped.contains("true");
        cacheTime = response.headers.get("CacheTime");
    }

    /**
     * Splits on ';' and keeps segments that have at least one character after '='. Attribute names
     * are dropped case-insensitively, while cookie names keep their case. For example, "SID=abc;
     * Path=/; HttpOnly" gives {SID=abc}: Path is an attribute and HttpOnly has no '='. "x=" is
     * skipped because '=' is its last character.
     */
    public static HashMap parseCookies(String cookiesVal) {
        if (cookiesVal == null) {
            return null;
        }
        String[] cookiesSplit = cookiesVal.split(";");
        HashMap portionsMap = new HashMap();
        for (String cookiesPortion : cookiesSplit) {
            cookiesPortion = cookiesPortion.trim();
            int equalsIndex = cookiesPortion.indexOf("=");
            if (equalsIndex >= 0 && equalsIndex < cookiesPortion.trim().length() - 1) {
                String name = cookiesPortion.trim().substring(0, equalsIndex);
                String lowerName = name.trim().toLowerCase();
                if (!cookieAttributeNames.contains(lowerName)) {
                    portionsMap.put(name.trim(), cookiesPortion.trim().substring(equalsIndex + 1).trim());
                }
            }
        }
        return portionsMap;
    }

    // On a 301/307/308 response, keeps the new cookies, stores them as the account's auth token
    // and follows the Location header when there is one.
    public static void handleRedirect(VolleyError error, final Response.ErrorListener errorListener, Consumer<String> redirectAction) {
        // Any other status, including 302, a null error or a missing response goes straight to
        // errorListener without touching cookies.
        if (error == null || error.networkResponse == null || (error.networkResponse.statusCode != 301 && error.networkResponse.statusCode != 307 && error.networkResponse.statusCode != 308)) {
            errorListener.onErrorResponse(error);
            return;
        }

        storeCookies(error.networkResponse);
        String cookieHeader = buildCookieHeader();
        // The token type is "Full access". The token is written only when a context exists, the
        // cookie header is non-empty and an account is found.
        if (appContext != null && !TextUtils.isEmpty(cookieHeader)) {
            Account account = AccountHelper.getAccount(appContext);
            if (account != null) {
                AccountManager.get(appContext).setAuthToken(account, "Full access", cookieHeader);
            }
        }

        String location = null;
        if (error.networkResponse != null && error.networkResponse.headers != null) {
            location = error.networkResponse.headers.get("Location");
        }

        // Without a Location header the redirect is reported as an error, although its cookies and
        // token were already stored.
        if (location != null) {
            redirectAction.accept(location);
        } else {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Uses redirect-following mode, with 3 retries and a fixed 60-second timeout.
     */
    public final void get(String redirectedUrl, final Class classOfT, final Response.Listener successListener, final Response.ErrorListener errorListener) {
        enqueueGet(redirectedUrl, classOfT, successListener, errorListener, true, 60_000);
    }

    /**
     * Successes go to successListener. Errors go to a ResponseCallback that carries the same
     * timeout, listeners, result type, this session and redirect flag.
     */
    public final void enqueueGet(String urlString, final Class classOfT, final Response.Listener successListener, final Response.ErrorListener errorListener, final boolean hasRedirect, final int timeout) {
        if (!isNetworkAvailable()) {
            errorListener.onErrorResponse(new VolleyError(new NetworkResponse(NO_INTERNET_RESPONSE_CODE, null, false, 0L, null)));
            return;
        }

        Request request = new JsonRequest(urlString, classOfT, buildHeaders(false), successListener, new ResponseCallback(timeout, errorListener, successListener, classOfT, this, hasRedirect));

        // The only difference is the retry count: 3 for redirect-following requests, 0
        // otherwise.
        if (hasRedirect) {
            // With a backoff multiplier of 0, Volley keeps the same timeout for each retry, so up
            // to 4 attempts of timeout milliseconds each are made.
            request.setRetryPolicy(new DefaultRetryPolicy(timeout, 3, 0f));
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 0f));
        }
        // Responses are kept out of the Volley cache, so each call goes to the network.
        request.setShouldCache(false);

        // Add the request to the shared queue.
        AuthSession session = AuthSession.instance;
        // The queue is recreated from appContext if it was dropped. If getInstance never ran,
        // session is null and this line throws.
        if (session.requestQueue == null) {
            session.requestQueue = Volley.newRequestQueue(appContext);
        }
        session.requestQueue.add(request);
    }

    /**
     * Sends content as JSON with a Content-Type header. The retry count is 0, the same as a GET
     * without redirects.
     */
    public final void postJson(String urlString, final Object content, final Class classOfT, final NetworkHandler successCallback, final NetworkHandler errorCallback) {
        if (!isNetworkAvailable()) {
            errorCallback.onErrorResponse(new VolleyError(new NetworkResponse(NO_INTERNET_RESPONSE_CODE, null, false, 0L, null)));
            return;
        }

        // Unlike enqueueGet, errors go to an ExecutorCallback that also holds the content and
        // result type.
        Request jsonRequest = new JsonRequest(urlString, content, classOfT, buildHeaders(true), successCallback, new ExecutorCallback(classOfT, content, errorCallback, successCallback, this));
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60_000, 0, 0f));
        jsonRequest.setShouldCache(false);

        // Add the request to the shared queue.
        AuthSession session = AuthSession.instance;
        if (session.requestQueue == null) {
            session.requestQueue = Volley.newRequestQueue(appContext);
        }
        session.requestQueue.add(jsonRequest);
    }

    public final void postObject(String urlString, final Object content, final Response.Listener successListener, final Response.ErrorListener errorListener) {
        if (!isNetworkAvailable()) {
            errorListener.onErrorResponse(new VolleyError(new NetworkResponse(NO_INTERNET_RESPONSE_CODE, null, false, 0L, null)));
            return;
        }

        // No result type is given. The JsonRequest and ObjectCallback get only the content, the
        // listeners and this session.
        Request jsonRequest = new JsonRequest(urlString, content, buildHeaders(true), successListener, new ObjectCallback(errorListener, successListener, content, this));
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60_000, 0, 0f));
        jsonRequest.setShouldCache(false);

        // Add the request to the shared queue.
        AuthSession session = AuthSession.instance;
        if (session.requestQueue == null) {
            session.requestQueue = Volley.newRequestQueue(appContext);
        }
        session.requestQueue.add(jsonRequest);
    }

    /**
     * GET with the same retry count 3 as a redirect-following get.
     * SignatureCallback receives 0 here and 1 in postRaw.
     */
    public final void getRaw(String urlString, final LogoutRequest successCallback, final LogoutRequest errorCallback) {
        if (!isNetworkAvailable()) {
            errorCallback.onErrorResponse(new VolleyError(new NetworkResponse(NO_INTERNET_RESPONSE_CODE, null, false, 0L, null)));
            return;
        }

        // Both the request and its SignatureCallback receive this session.
        Request rawRequest = new CacheableRequest(this, urlString, successCallback, new SignatureCallback(this, errorCallback, successCallback, 0));
        rawRequest.setRetryPolicy(new DefaultRetryPolicy(60_000, 3, 0f));
        rawRequest.setShouldCache(false);

        // Add the request to the shared queue.
        AuthSession session = AuthSession.instance;
        if (session.requestQueue == null) {
            session.requestQueue = Volley.newRequestQueue(appContext);
        }
        session.requestQueue.add(rawRequest);
    }

    /**
     * POST without a body from this side. Its retry count is 0.
     */
    public final void postRaw(String urlString, final NetworkHandler successCallback, final NetworkHandler errorCallback) {
        if (!isNetworkAvailable()) {
            errorCallback.onErrorResponse(new VolleyError(new NetworkResponse(NO_INTERNET_RESPONSE_CODE, null, false, 0L, null)));
            return;
        }

        Request rawRequest = new CacheableRequest(this, urlString, successCallback, new SignatureCallback(this, errorCallback, successCallback, 1));
        // A single 60-second attempt with no retries.
        rawRequest.setRetryPolicy(new DefaultRetryPolicy(60_000, 0, 0f));
        rawRequest.setShouldCache(false);

        // Add the request to the shared queue.
        AuthSession session = AuthSession.instance;
        if (session.requestQueue == null) {
            session.requestQueue = Volley.newRequestQueue(appContext);
        }
        session.requestQueue.add(rawRequest);
    }

}
