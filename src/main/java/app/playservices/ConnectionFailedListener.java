/*
 * Receives the ConnectionResult of a failed connection through onConnectionFailed.
 */
package app.playservices;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
