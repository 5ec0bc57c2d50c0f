package app.network;

import b2.q_2;

import com.jaltetec.didgah.common.configuration.StandardRequestSender;

import i3.p_2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * String request whose mode picks its behaviour: 1 is a bodyless POST for a NetworkHandler, 0 a
 * GET for a StandardRequestSender.
 */
public final class CacheableRequest extends i3.n {

    public final NetworkHandler handler;
    /**
     * The handler is read under this lock before use.
     */
    public final Object lock = new Object();
    public int mode;
    public RequestFactory factory;

    public CacheableRequest(int method, String url, NetworkHandler result, p_2 errorListener) {
        super(method, url, errorListener);
        this.handler = result;
    }

    public CacheableRequest(RequestFactory factory, String url, NetworkHandler result, SignatureCallback request) {
        this(1, url, result, request);
        this.mode = 1;
        this.factory = factory;
    }

    public CacheableRequest(RequestFactory factory, String url, StandardRequestSender result, SignatureCallback request) {
        this(0, url, result, request);
        this.mode = 0;
        this.factory = factory;
    }

    @Override
    public final void b(Object data) {
        String response = (String)data;
        NetworkHandler handler;
        synchronized (this.lock) {
            handler = this.handler;
        }
        if (handler != null) {
            // Delivery goes through a(), which unregisters the handler and applies the progress
            // policy.
            handler.a(response);
        }
    }

    @Override
    public byte[] e() {
        switch (this.mode) {
            case 1:
                // Mode 1 posts with no body, whatever the base class would send.
                return null;
            default:
                return super.e();
        }
    }

    @Override
    public final Map h() {
        Map headers;
        switch (this.mode) {
            case 0:
                // Both modes use the same headers from buildHeaders(false).
                headers = this.factory.buildHeaders(false);
                return headers;
            default:
                headers = this.factory.buildHeaders(false);
                return headers;
        }
    }

    @Override
    public final q_2 n(i3.j_2 networkResponse) {
        i3.j_2 parsedResponse;
        switch (this.mode) {
            case 0:
                // Every response is inspected first, so remote wipe and cache headers are seen
                // before parsing.
                RequestFactory.inspectResponse(networkResponse);
                return this.parse(networkResponse);
            default:
                // An empty successful response is rebuilt with an explicitly empty body
                String dataString = new String(networkResponse.b);
                if (networkResponse.a == 200 && dataString.isEmpty()) {
                    parsedResponse = new i3.j_2(
                            networkResponse.a,
                            "".getBytes(),
                            networkResponse.c,
                            networkResponse.e
                    );
                } else {
                    parsedResponse = networkResponse;
                }
                RequestFactory.inspectResponse(parsedResponse);
                return this.parse(parsedResponse);
        }
    }

    public final q_2 parse(i3.j_2 networkResponse) {
        byte[] data = networkResponse.b;
        Map headers = networkResponse.c;
        String parsed;
        i3.b_2 cacheEntry;
        try {
            // Decodes with the charset from the headers and falls back to the platform default if
            // it is unsupported.
            String string = new String(data, o7.b_2.F((Map)headers));
            cacheEntry = o7.b_2.E(networkResponse);
            return new q_2(string, cacheEntry);
        }
        catch (UnsupportedEncodingException ignored) {
        }

        parsed = new String(data);
        cacheEntry = o7.b_2.E(networkResponse);
        return new q_2(parsed, cacheEntry);
    }
}
