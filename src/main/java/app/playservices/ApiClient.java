/*
 * Declares the operations of a client for a remote service: connecting and disconnecting with
 * state checks, setting an attribution tag and callbacks, requesting the remote service for a set
 * of scopes, and querying features, scopes, sign-in need and client version.
 */
package app.playservices;

import com.google.android.gms.common.Feature;

import app.ui.callbacks.MultiDelegate;

import app.internal.ConnectionCallbacks;
import app.internal.RemoteServiceCallback;

import java.util.Set;

public interface ApiClient {

    boolean isConnecting();

    boolean isConnected();

    void setAttributionTag(String attributionTag);

    void connect();

    void disconnect();

    void setConnectionCallbacks(ConnectionCallbacks callbacks);

    void setStatusCallbacks(MultiDelegate callback);

    boolean requiresSignIn();

    String getEndpointPackageName();

    void getRemoteService(RemoteServiceCallback callback, Set scopes);

    Feature[] getAvailableFeatures();

    Set getScopes();

    int getClientVersion();
}
