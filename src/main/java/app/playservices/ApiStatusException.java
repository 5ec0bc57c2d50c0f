/*
 * Exception carrying a Play services Status, passed straight to the StatusException constructor.
 */
package app.playservices;

import com.google.android.gms.common.api.Status;

import app.api.StatusException;

public final class ApiStatusException extends StatusException {
    public ApiStatusException(Status status) {
        super(status);
    }
}
