/*
 * Turns a failed JSON POST into a possible retry. On each error it packs the stored response
 * class, body and both NetworkHandlers into a ModelConsumer. It then passes that consumer, the
 * error and the error listener to AuthSession.handleRedirect. The fields are typed Object and cast
 * back on every error.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of a JSON POST that keeps what is needed to resend it after a redirect.
 */
public final class ExecutorCallback implements Response.ErrorListener {
    public final Object body;
    public final Object responseClass;
    public final Object resultCallback;
    public final Object factory;
    public final Object errorListener;

    public ExecutorCallback(Class responseClass, Object body, NetworkHandler errorListener, NetworkHandler resultCallback, AuthSession factory) {
        this.factory = factory;
        this.errorListener = errorListener;
        this.body = body;
        this.responseClass = responseClass;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        AuthSession factory = (AuthSession)this.factory;
        NetworkHandler errorListener = (NetworkHandler)this.errorListener;
        Class responseClass = (Class)this.responseClass;
        NetworkHandler resultCallback = (NetworkHandler)this.resultCallback;
        // The result callback fills ModelConsumer's callback slot and the error listener its
        // listener slot, the order postJson takes them in.
        ModelConsumer consumer = new ModelConsumer(responseClass, this.body, resultCallback, errorListener, factory);
        AuthSession.handleRedirect(errorResponse, errorListener, consumer);
    }
}
