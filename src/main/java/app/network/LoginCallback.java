package app.network;

import app.account.SessionListener;

import async.OperationException;

/**
 * Result of the relogin after a 401: kind 0 sends the handler's request again with the new
 * session, or hands the login error to the handler.
 */
public final class LoginCallback implements SessionListener {
    /**
     * kind is not consulted, so every instance behaves as kind 0.
     */
    public final int kind;
    public final NetworkHandler handler;

    public LoginCallback(int kind, NetworkHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        // execute() reads the renewed token back into the session cookies before fetch().
        this.handler.execute();
    }

    @Override
    public void onError(OperationException exception) {
        // The handler gets the login error, not the original request's 401.
        this.handler.handleError(exception);
    }
}
