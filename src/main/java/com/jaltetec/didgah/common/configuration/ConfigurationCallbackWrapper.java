package com.jaltetec.didgah.common.configuration;

import async.OperationException;

/**
 * Configuration callback with empty answers; subclasses override the results they wait for.
 */
public abstract class ConfigurationCallbackWrapper implements Configuration.ConfigurationCallback {

    @Override
    public void onStandardRequestSent(int requestCode) {
    }

    @Override
    public void onTrialRegistered(int requestCode) {
    }

    @Override
    public void onReConfigurationDone(int requestCode) {
    }

    /**
     * Errors are dropped unless a subclass overrides this.
     */
    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
    }
}
