/*
 * Receives a token request's outcome; LoginCallback calls one method per result.
 */
package app.account;

import async.OperationException;

public interface SessionListener {
    void onSuccess();

    void onError(OperationException exception);
}
