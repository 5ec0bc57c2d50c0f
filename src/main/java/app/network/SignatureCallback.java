/*
 * Error listener for body-less string requests. On an error it builds a ConfigConsumer that can
 * send the request again to a given URL. It gives that consumer, with the error and the stored
 * error listener, to AuthSession.handleRedirect. Its kind decides both the retry type and how the
 * stored listeners are cast.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaltetec.didgah.common.configuration.LogoutRequest;

/**
 * Error listener of a body-less request: kinds 0 and 1 resend it after a redirect.
 */
public final class SignatureCallback implements Response.ErrorListener {
    /**
     * Kind 0 needs LogoutRequest listeners despite the NetworkHandler-typed constructor; otherwise
     * the casts below throw.
     */
    public final int kind;
    /**
     * These three are stored as Object and cast back on every error to the type the kind requires.
     */
    public final Object factory;
    public final Object errorListener;
    public final Object resultCallback;

    public SignatureCallback(AuthSession factory, NetworkHandler errorListener, NetworkHandler resultCallback, int kind) {
        this.kind = kind;
        this.factory = factory;
        this.errorListener = errorListener;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        switch(this.kind) {
            // Kind 0 retries as a string GET for LogoutRequest callers; other kinds retry
            // as a POST for NetworkHandlers.
            case 0: {
                AuthSession factory = (AuthSession)this.factory;
                LogoutRequest errorListener = (LogoutRequest)this.errorListener;
                LogoutRequest resultCallback = (LogoutRequest)this.resultCallback;
                // ConfigConsumer kind 1 leads to getRaw; the result callback becomes its listener
                // and the error listener stays its error listener.
                AuthSession.handleRedirect(errorResponse, errorListener, new ConfigConsumer(factory, resultCallback, errorListener, 1));
                return;
            }
            default: {
                AuthSession factory = (AuthSession)this.factory;
                NetworkHandler errorListener = (NetworkHandler)this.errorListener;
                NetworkHandler resultCallback = (NetworkHandler)this.resultCallback;
                // ConfigConsumer kind 0 leads to postRaw, with the listeners in the same order.
                AuthSession.handleRedirect(errorResponse, errorListener, new ConfigConsumer(factory, resultCallback, errorListener, 0));
                return;
            }
        }
    }
}
