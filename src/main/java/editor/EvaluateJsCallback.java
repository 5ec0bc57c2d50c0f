package editor;

import android.webkit.ValueCallback;

/**
 * For scripts whose result is not needed: the page answers getOutput() through bridge.onOutput.
 */
public final class EvaluateJsCallback implements ValueCallback<String> {

    /**
     * Keeps no state, so one instance can serve any number of scripts.
     */
    @Override
    public void onReceiveValue(String value) {
    }
}
