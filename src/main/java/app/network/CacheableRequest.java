/*
 * Carries string requests for the session factory: mode 1 is a POST with no body and mode 0 a GET,
 * and the mode number is also passed to Volley as the method. Headers come from the AuthSession.
 * Each response has its cookies stored through AuthSession.storeCookies before it is decoded to a
 * string. The string is then handed to the NetworkHandler read under the lock. The two public
 * constructors differ only in the mode they set and the listener type they accept, so mode and the
 * Volley method number must stay in step.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jaltetec.didgah.common.configuration.LogoutRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * String request whose mode picks its behaviour: 1 is a bodyless POST for a NetworkHandler, 0 a
 * GET for a LogoutRequest.
 */
public final class CacheableRequest extends Request {

    /**
     * Receives the decoded body; a null handler means the response is dropped without notice.
     */
    public final NetworkHandler handler;
    public final Object lock = new Object();
    /**
     * Selects the body, header and parsing branches; 1 means a bodyless POST, and any other value
     * takes the default branches. It stays 0 when only the plain constructor is used.
     */
    public int mode;
    /**
     * Must be set before the request is sent, since getHeaders calls it in every mode.
     */
    public AuthSession factory;

    public CacheableRequest(int method, String url, NetworkHandler result, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.handler = result;
    }

    public CacheableRequest(AuthSession factory, String url, NetworkHandler result, SignatureCallback errorListener) {
        // Method 1 is Volley's POST; mode is assigned after the chained call because the plain
        // constructor leaves it at 0.
        this(1, url, result, errorListener);
        this.mode = 1;
        this.factory = factory;
    }

    public CacheableRequest(AuthSession factory, String url, LogoutRequest result, SignatureCallback errorListener) {
        // Method 0 is Volley's GET, matching mode 0.
        this(0, url, result, errorListener);
        this.mode = 0;
        this.factory = factory;
    }

    @Override
    public final void deliverResponse(Object data) {
        String response = (String)data;
        NetworkHandler handler;
        synchronized (this.lock) {
            handler = this.handler;
        }
        if (handler != null) {
            // Delivery goes through onResponse(), which unregisters the handler and applies the progress
            // policy.
            handler.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Mode 1 sends no body at all; other modes fall back to Volley's default body, built from
        // getParams.
        switch (this.mode) {
            case 1:
                return null;
            default:
                return super.getBody();
        }
    }

    @Override
    public final Map getHeaders() {
        Map headers;
        // Both modes ask the session for headers with false as the only argument.
        switch (this.mode) {
            case 0:
                headers = this.factory.buildHeaders(false);
                return headers;
            default:
                headers = this.factory.buildHeaders(false);
                return headers;
        }
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        NetworkResponse parsedResponse;
        switch (this.mode) {
            case 0:
                AuthSession.storeCookies(networkResponse);
                return this.parse(networkResponse);
            default:
                // An empty successful response is rebuilt with an explicitly empty body
                String dataString = new String(networkResponse.data);
                if (networkResponse.statusCode == 200 && dataString.isEmpty()) {
                    parsedResponse = new NetworkResponse(
                            networkResponse.statusCode,
                            "".getBytes(),
                            networkResponse.headers,
                            networkResponse.notModified
                    );
                } else {
                    parsedResponse = networkResponse;
                }
                // Cookies are stored from the rebuilt response, which keeps the original headers,
                // so the empty-body case still records them.
                AuthSession.storeCookies(parsedResponse);
                return this.parse(parsedResponse);
        }
    }

    public final Response parse(NetworkResponse networkResponse) {
        byte[] data = networkResponse.data;
        Map headers = networkResponse.headers;
        String parsed;
        Cache.Entry cacheEntry;
        try {
            // Uses the charset named in the response headers. If the JVM does not support it, the
            // catch falls through to the platform default charset below, so a string is still
            // delivered instead of an error.
            String string = new String(data, HttpHeaderParser.parseCharset(headers));
            // The cache entry is derived from the response headers and travels with the successful
            // result.
            cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
            return Response.success(string, cacheEntry);
        }
        catch (UnsupportedEncodingException ignored) {
        }

        parsed = new String(data);
        cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
        return Response.success(parsed, cacheEntry);
    }
}
