package app.network;

import androidx.core.util.Consumer;

import com.jaltetec.didgah.common.configuration.LogoutRequest;

/**
 * Resends a request to the URL handed to accept; kind 0 posts for NetworkHandlers, other kinds GET
 * a string for LogoutRequest.
 */
public final class ConfigConsumer implements Consumer {
    public final int kind;
    public final AuthSession factory;
    public final NetworkHandler listener;
    public final NetworkHandler errorListener;

    public ConfigConsumer(AuthSession requestFactory, NetworkHandler listener, NetworkHandler errorListener, int kind) {
        this.kind = kind;
        this.factory = requestFactory;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public final void accept(Object obj) {
        // Any kind other than 0 requires both listeners to be LogoutRequest, or the cast
        // fails.
        switch(this.kind) {
            case 0:
                this.factory.postRaw(((String)obj), this.listener, this.errorListener);
                return;
            default:
                this.factory.getRaw(((String)obj), ((LogoutRequest)this.listener), ((LogoutRequest)this.errorListener));
        }
    }
}
