/*
 * Error listener paired with DataConsumer. On each error it wraps the stored body object, result
 * listener, error listener and AuthSession in a DataConsumer. It hands that consumer, with the
 * error and the error listener, to AuthSession.handleRedirect, so a URL passed to the consumer
 * resends the same POST.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ObjectCallback implements Response.ErrorListener {
    public final AuthSession factory;
    public final Response.ErrorListener listener;
    public final Object object;
    public final Response.Listener callback;

    public ObjectCallback(Response.ErrorListener errorListener, Response.Listener resultCallback, Object object, AuthSession factory) {
        this.factory = factory;
        this.listener = errorListener;
        this.object = object;
        this.callback = resultCallback;
    }

    @Override 
    public final void onErrorResponse(VolleyError errorResponse) {
        DataConsumer dataConsumer = new DataConsumer(
                listener,
                callback,
                object,
                factory
        );
        AuthSession.handleRedirect(
                errorResponse,
                listener,
                dataConsumer
        );
    }
}
