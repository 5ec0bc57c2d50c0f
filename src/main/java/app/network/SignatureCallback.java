package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaltetec.didgah.common.configuration.LogoutRequest;

/**
 * Error listener of a body-less request: kinds 0 and 1 resend it after a redirect.
 */
public final class SignatureCallback implements Response.ErrorListener {
    public final int kind;
    public final Object owner;
    public final Object input;
    public final Object second;

    public SignatureCallback(AuthSession factory, NetworkHandler errorListener, NetworkHandler resultCallback, int kind) {
        this.kind = kind;
        this.owner = factory;
        this.input = errorListener;
        this.second = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        switch(this.kind) {
            // Kind 0 retries as a string GET for LogoutRequest callers; other kinds retry
            // as a POST for NetworkHandlers.
            case 0: {
                AuthSession factory = (AuthSession)this.owner;
                LogoutRequest errorListener = (LogoutRequest)this.input;
                LogoutRequest resultCallback = (LogoutRequest)this.second;
                // The consumer gets its kind flipped: request kind 0 maps to consumer kind 1 and
                // back.
                AuthSession.handleRedirect(errorResponse, errorListener, new ConfigConsumer(factory, resultCallback, errorListener, 1));
                return;
            }
            default: {
                AuthSession factory = (AuthSession)this.owner;
                NetworkHandler errorListener = (NetworkHandler)this.input;
                NetworkHandler resultCallback = (NetworkHandler)this.second;
                AuthSession.handleRedirect(errorResponse, errorListener, new ConfigConsumer(factory, resultCallback, errorListener, 0));
                return;
            }
        }
    }
}
