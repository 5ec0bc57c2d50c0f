/*
 * Resends a JSON POST once a URL is known. accept takes that URL as a String and calls
 * AuthSession.postObject with the body object and both listeners stored at construction.
 * ObjectCallback creates it for AuthSession.handleRedirect.
 */
package app.network;

import androidx.core.util.Consumer;

import com.android.volley.Response;

public final class DataConsumer implements Consumer {
    public final AuthSession factory;
    public final Object object;
    public final Response.Listener callback;
    public final Response.ErrorListener listener;

    public DataConsumer(Response.ErrorListener errorListener, Response.Listener resultCallback, Object object, AuthSession factory) {
        this.factory = factory;
        this.object = object;
        this.callback = resultCallback;
        this.listener = errorListener;
    }

    @Override
    public final void accept(Object obj) {
        factory.postObject(
            ((String)obj),
            object,
             callback,
            listener
        );
    }
}
