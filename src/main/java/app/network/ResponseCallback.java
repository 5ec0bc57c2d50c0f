/*
 * Error listener for GETs. Each error builds a fresh RequestConsumer from the stored timeout,
 * listeners, response class, session and redirect flag. That consumer is passed, with the error
 * and the stored error listener, to AuthSession.handleRedirect. A new consumer per error means no
 * state carries over between retries.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResponseCallback implements Response.ErrorListener {
    public final AuthSession factory;
    public final int timeout;
    public final Response.ErrorListener listener;
    public final Class responseClass;
    public final Response.Listener callback;
    public final boolean hasRedirect;

    public ResponseCallback(int timeout, Response.ErrorListener listener, Response.Listener callback, Class responseClass, AuthSession factory, boolean hasRedirect) {
        super();
        this.factory = factory;
        this.listener = listener;
        this.responseClass = responseClass;
        this.callback = callback;
        this.hasRedirect = hasRedirect;
        this.timeout = timeout;
    }

    /**
     * All fields are passed to a RequestConsumer so a retry uses the same timeout, class and
     * redirect flag.
     */
    @Override
    public final void onErrorResponse(VolleyError errorResponse) {
        RequestConsumer consumer = new RequestConsumer(timeout, listener, callback, responseClass, factory, hasRedirect);
        // The same error listener is given to handleRedirect and kept inside the consumer for the
        // retried request.
        AuthSession.handleRedirect(errorResponse, listener, consumer);
    }
}
