/*
 * Sends a request whose body is JSON produced by Gson. The response is either mapped by Gson into
 * a given class or returned as a string. Each constructor fixes a mode: 1 is a GET with a response
 * class and no body, 0 a POST with a JSON body and a response class, and 2 a POST with a JSON body
 * whose reply is kept as a string. parseNetworkResponse stores cookies through AuthSession and
 * decodes the reply, and deliverResponse routes the value to listener or callback.
 */
package app.network;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class JsonRequest extends Request {

    public final HashMap headers;
    public final Class responseClass;
    /**
     * Set in modes 0 and 1 and null in mode 2; it receives any value that listener does not take.
     */
    public final Response.Listener callback;
    public final Gson parser;
    public String body;
    /**
     * Set only in mode 2, where it receives the String result.
     */
    public Response.Listener listener;
    public final int mode;

    public JsonRequest(String url, Class responseClass, HashMap headers, Response.Listener result, ResponseCallback errorListener) {
        // Method 0 is Volley's GET; body stays null, so getBody sends nothing.
        super(0, url, errorListener);
        this.mode = 1;
        this.responseClass = responseClass;
        this.headers = headers;
        this.callback = result;
        this.parser = new Gson();
    }

    public JsonRequest(String url, Object requestObject, Class responseClass, HashMap headers, NetworkHandler result, ExecutorCallback errorListener) {
        super(1, url, errorListener);
        this.mode = 0;
        this.responseClass = responseClass;
        this.headers = headers;
        this.callback = result;
        this.parser = new Gson();
        // The body is serialized once here, so later changes to requestObject are not sent.
        this.body = this.parser.toJson(requestObject);
    }

    public JsonRequest(String url, Object requestObject, HashMap headers, Response.Listener result, ObjectCallback errorListener) {
        super(1, url, errorListener);
        this.mode = 2;
        // A null class makes parse return the raw string, which deliverResponse then hands to
        // listener.
        this.responseClass = null;
        this.headers = headers;
        this.listener = result;
        this.callback = null;
        this.parser = new Gson();
        this.body = this.parser.toJson(requestObject);
    }

    @Override
    public final void deliverResponse(Object response) {
        // Strings go to listener when one is set; otherwise callback receives the value, and with
        // neither set the response is dropped.
        if (response instanceof String) {
            Response.Listener listener = this.listener;
            if (listener != null) {
                listener.onResponse(((String)response));
                return;
            }
        }
        Response.Listener callback = this.callback;
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    @Override
    public final byte[] getBody() {
        String body = this.body;
        if (body == null) {
            return null;
        }
        // Encoded as UTF-8 to match the charset declared in getBodyContentType.
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = this.headers;
        if (headers != null) {
            return headers;
        }
        // A request built without headers sends none rather than failing on null.
        return Collections.emptyMap();
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        // Every mode stores cookies before parsing, so a session cookie is kept even if decoding
        // then fails.
        switch (this.mode) {
            case 0:
                AuthSession.storeCookies(networkResponse);
                return this.parse(networkResponse);
            case 1:
                AuthSession.storeCookies(networkResponse);
                return this.parse(networkResponse);
            default:
                AuthSession.storeCookies(networkResponse);
                return this.parse(networkResponse);
        }
    }

    public final Response parse(NetworkResponse networkResponse) {
        Cache.Entry cache;
        Response response;
        Map headers = networkResponse.headers;
        byte[] data = networkResponse.data;
        Class responseClass = this.responseClass;
        if (responseClass != null) {
            try {
                String string = new String(data, HttpHeaderParser.parseCharset(headers));
                // A body that is not valid JSON for responseClass becomes a ParseError, which
                // Volley delivers to the error listener instead of the callback.
                Object object = this.parser.fromJson(string, responseClass);
                cache = HttpHeaderParser.parseCacheHeaders(networkResponse);
                response = Response.success(object, cache);
            }
            catch (UnsupportedEncodingException | JsonSyntaxException exception) {
                ParseError error = new ParseError(exception);
                response = Response.error(error);
            }
        } else {
            String dataString;
            try {
                dataString = new String(data, HttpHeaderParser.parseCharset(headers));
            }
            catch (UnsupportedEncodingException unusedException) {
                // Unlike the class branch, an unsupported charset here falls back to the platform
                // default instead of producing an error.
                dataString = new String(data);
            }
            cache = HttpHeaderParser.parseCacheHeaders(networkResponse);
            response = Response.success(dataString, cache);
        }
        return response;
    }
}
