package com.jaltetec.didgah.common.configuration;

import androidx.fragment.app.FragmentActivity;

import async.ErrorListener;
import core.AppModule;
import app.network.ProgressPolicy;

/**
 * Entry points of the configuration requests the app sends to the server.
 */
public class Configuration {

    /**
     * Each request reports to its callback with the caller's request code; failures arrive as
     * onExceptionOccurred.
     */
    public interface ConfigurationCallback extends ErrorListener {
        /**
         * Each result carries back the request code that was passed to the sending method.
         */
        void onStandardRequestSent(int requestCode);

        void onTrialRegistered(int requestCode);

        void onReConfigurationDone(int requestCode);
    }

    /**
     * Asks the server for the standard (paid) version of this app's module.
     */
    public static void sendStandardVersionRequest(int requestCode, FragmentActivity activity, ConfigurationCallback callback) {
        // Progress is shown under DISMISS_AUTOMATICALLY; the activity is passed both as the host
        // and as the sender's context.
        new StandardRequestSender(activity, ProgressPolicy.DISMISS_AUTOMATICALLY, activity, callback, requestCode).execute();
    }

    /**
     * Registers a trial of the module for the signed-in user.
     */
    public static void registerUserTrial(int requestCode, FragmentActivity activity, ConfigurationCallback callback, AppModule module) {
        // The module travels to the server as its ordinal, so reordering AppModule changes what is
        // sent.
        new TrialRequestSender(activity, ProgressPolicy.DISMISS_AUTOMATICALLY, activity, callback, requestCode, module).execute();
    }
}
