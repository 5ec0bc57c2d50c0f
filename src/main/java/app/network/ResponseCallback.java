package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for GET requests that keeps everything needed to resend the same request.
 */
public final class ResponseCallback implements Response.ErrorListener {
    public final AuthSession factory;
    public final int method;
    public final Response.ErrorListener listener;
    public final Class responseClass;
    public final Response.Listener callback;
    public final boolean shouldCache;

    public ResponseCallback(int method, Response.ErrorListener listener, Response.Listener callback, Class responseClass, AuthSession factory, boolean shouldCache) {
        super();
        this.factory = factory;
        this.listener = listener;
        this.responseClass = responseClass;
        this.callback = callback;
        this.shouldCache = shouldCache;
        this.method = method;
    }

    /**
     * All fields are passed to a RequestConsumer so a retry uses the same method, class and cache
     * flag.
     */
    @Override
    public final void onErrorResponse(VolleyError errorResponse) {
        int method = this.method;
        Response.ErrorListener listener = this.listener;
        Response.Listener callback = this.callback;
        Class responseClass = this.responseClass;
        AuthSession factory = this.factory;
        boolean shouldCache = this.shouldCache;
        RequestConsumer consumer = new RequestConsumer(method, listener, callback, responseClass, factory, shouldCache);
        AuthSession.handleRedirect(errorResponse, listener, consumer);
    }
}
