package app.network;

import i3.q_2;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON request in three modes: 1 GET parsed to a class, 0 POST parsed to a class, 2 POST returning
 * the raw string.
 */
public final class JsonRequest extends i3.n {

    public final HashMap headers;
    public final Class responseClass;
    public final q_2 callback;
    public final h8.f parser;
    public String body;
    public q_2 listener;
    public final int mode;

    public JsonRequest(String url, Class responseClass, HashMap headers, q_2 result, ResponseCallback request) {
        super(0, url, request);
        this.mode = 1;
        this.responseClass = responseClass;
        this.headers = headers;
        this.callback = result;
        this.parser = new h8.f();
    }

    public JsonRequest(String url, Object requestObject, Class responseClass, HashMap headers, NetworkHandler result, ExecutorCallback request) {
        super(1, url, request);
        this.mode = 0;
        this.responseClass = responseClass;
        this.headers = headers;
        this.callback = result;
        this.parser = new h8.f();
        // The body is serialized once here; later changes to the request object are not sent.
        this.body = this.parser.f(requestObject);
    }

    public JsonRequest(String url, Object requestObject, HashMap headers, q_2 result, ObjectCallback errorListener) {
        super(1, url, errorListener);
        this.mode = 2;
        this.responseClass = null;
        this.headers = headers;
        this.listener = result;
        this.callback = null;
        this.parser = new h8.f();
        this.body = this.parser.f(requestObject);
    }

    @Override
    public final void b(Object response) {
        // A string result goes to listener when set (mode 2); everything else goes to callback.
        if (response instanceof String) {
            q_2 listener = this.listener;
            if (listener != null) {
                listener.a(((String)response));
                return;
            }
        }
        q_2 callback = this.callback;
        if (callback != null) {
            callback.a(response);
        }
    }

    @Override
    public final byte[] e() {
        String body = this.body;
        if (body == null) {
            return null;
        }
        // The body is always sent as UTF-8, matching the content type.
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final String f() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final Map h() {
        HashMap headers = this.headers;
        if (headers != null) {
            return headers;
        }
        // Null headers become an empty map, so callers never get null.
        Map emptyMap = Collections.emptyMap();
        return emptyMap;
    }

    @Override
    public final b2.q_2 n(i3.j_2 networkResponse) {
        // All modes parse the same way; mode only changes constructor setup.
        switch (this.mode) {
            case 0:
                RequestFactory.inspectResponse(networkResponse);
                return this.parse(networkResponse);
            case 1:
                RequestFactory.inspectResponse(networkResponse);
                return this.parse(networkResponse);
            default:
                RequestFactory.inspectResponse(networkResponse);
                return this.parse(networkResponse);
        }
    }

    public final b2.q_2 parse(i3.j_2 networkResponse) {
        i3.b_2 cache;
        b2.q_2 response;
        Map headers = networkResponse.c;
        byte[] data = networkResponse.b;
        Class responseClass = this.responseClass;
        // With a response class, bad charset or malformed JSON becomes an error response instead
        // of throwing.
        if (responseClass != null) {
            try {
                String string = new String(data, o7.b_2.F((Map)headers));
                Object object = this.parser.c(responseClass, string);
                cache = o7.b_2.E(networkResponse);
                response = new b2.q_2(object, cache);
            }
            catch (UnsupportedEncodingException | h8.n exception) {
                i3.a_2 error = new i3.a_2(exception);
                response = new b2.q_2(error);
            }
        } else {
            String dataString;
            try {
                dataString = new String(data, o7.b_2.F((Map)headers));
            }
            catch (UnsupportedEncodingException unusedException) {
                // Without a class, an unsupported charset falls back to the platform default.
                dataString = new String(data);
            }
            cache = o7.b_2.E(networkResponse);
            response = new b2.q_2(dataString, cache);
        }
        return response;
    }
}
