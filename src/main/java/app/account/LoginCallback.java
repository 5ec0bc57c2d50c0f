/*
 * Turns the AccountManager result of an auth-token request into one SessionListener call. The call
 * is onSuccess when the returned bundle holds a non-empty token, and onError with an
 * OperationException otherwise.
 */
package app.account;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.text.TextUtils;

import async.OperationException;

import java.io.IOException;

public final class LoginCallback implements AccountManagerCallback<Bundle> {

    public final SessionListener mSessionListener;

    public LoginCallback(SessionListener sessionListener) {
        mSessionListener = sessionListener;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        try {
            // getResult throws if the request was cancelled or failed. AccountManager invokes run
            // only after completion, so this call does not wait.
            Bundle bundle = future.getResult();
            String accessToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
            if (!TextUtils.isEmpty(accessToken)) {
                mSessionListener.onSuccess();
            } else
                mSessionListener.onError(new OperationException("Session id is null", -1));
        } catch (OperationCanceledException | AuthenticatorException | IOException e) {
            // Failures are told apart only by exact message text. LOGIN_IN_PROGRESS maps to code
            // 2000 and any other message maps to -1. isNotConnected is set only when the message
            // is exactly NETWORK_NOT_CONNECTED.
            if (TextUtils.equals(e.getMessage(), "LOGIN_IN_PROGRESS"))
                mSessionListener.onError(new OperationException("LOGIN_IN_PROGRESS", 2000));
            else {
                OperationException exception = new OperationException(e.getMessage(), -1);
                exception.isNotConnected = TextUtils.equals(e.getMessage(), "NETWORK_NOT_CONNECTED");
                mSessionListener.onError(exception);
            }
        }
    }
}
