/*
 * Wraps failures from background work and network requests into one exception. It carries the HTTP
 * status, the server's response text and its parsed ServerError, plus flags for timeouts, being
 * offline and certificate problems. getMessage combines these into a single text.
 */
package async;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jaltetec.didgah.common.async.AsyncOperationException.ServerError;

import java.nio.charset.StandardCharsets;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

import app.network.AuthSession;

public final class OperationException extends Exception {
    public ServerError serverError;
    public String serverMessage;
    public int errorCode;
    public boolean isConnectionError;
    public boolean isNotConnected;
    /**
     * Set to -1 when built from another exception; getMessage appends the type only when it is 0
     * or greater.
     */
    public final int exceptionType;
    public String certificateMessage;
    public boolean isCertificateError;

    public OperationException(String message, int exceptionType) {
        super(message);
        this.serverMessage = message;
        this.exceptionType = exceptionType;
        // A message that is not ServerError JSON just leaves serverError null; parse errors are
        // swallowed.
        try {
            this.serverError = new Gson().fromJson(this.serverMessage, ServerError.class);
        }
        catch (Exception exception) {
        }
    }

    public OperationException(Exception exception) {
        // The message is the cause's message followed by its full stack trace on the next line;
        // for an OperationException cause, its overridden getMessage is used.
        this(exception.getMessage() + "\n" + Log.getStackTraceString(exception), -1);
        this.isConnectionError = exception instanceof TimeoutError;
        // Wrapping an OperationException copies its flags and server data, so wrapping it again
        // keeps errorCode and serverError.
        if (exception instanceof OperationException) {
            OperationException operationException = (OperationException)exception;
            this.isNotConnected = operationException.isNotConnected;
            this.serverMessage = operationException.serverMessage;
            this.errorCode = operationException.errorCode;
            this.serverError = operationException.serverError;
            this.isCertificateError = operationException.isCertificateError;
            return;
        }
        if (exception instanceof VolleyError) {
            NetworkResponse networkResponse;
            Throwable throwable = exception.getCause();
            // Only the direct cause is checked, and CertificateException from both
            // javax.security.cert and java.security.cert counts.
            if (throwable instanceof SSLException || throwable instanceof CertificateException || throwable instanceof javax.security.cert.CertificateException || throwable instanceof CertPathValidatorException) {
                this.isCertificateError = true;
                String message = throwable.getMessage();
                this.certificateMessage = message;
                if (message != null) {
                    try {
                        // Keeps the trimmed text after the first colon, so "Prefix: detail text"
                        // gives "detail text"; with no colon, the whole message is kept.
                        int index = message.indexOf(":");
                        if (index >= 0) {
                            this.certificateMessage = this.certificateMessage.substring(index + 1).trim();
                        }
                    }
                    catch (Exception exception2) {
                    }
                }
            }
            if ((networkResponse = ((VolleyError)exception).networkResponse) != null) {
                this.errorCode = networkResponse.statusCode;
                // The offline status stops here, so its response body is never read into
                // serverMessage.
                if (this.errorCode == AuthSession.NO_INTERNET_RESPONSE_CODE) {
                    this.isNotConnected = true;
                    return;
                }
                try {
                    // The body is decoded as UTF-8 before parsing, so a body that Gson rejects
                    // still leaves the decoded text in serverMessage.
                    this.serverMessage = new String(networkResponse.data, StandardCharsets.UTF_8);
                    this.serverError = new Gson().fromJson(this.serverMessage, ServerError.class);
                    return;
                }
                catch (Throwable throwable2) {
                    return;
                }
            }
        }
    }

    @Override
    public final String getMessage() {
        String message = "Error Code: " + this.errorCode + "\n";
        // Example: new OperationException("boom", 3) gives "Error Code: 0\nboom\nboom\nException
        // type: 3", since serverMessage starts out equal to the message.
        message += this.serverMessage != null ? super.getMessage() + "\n" + this.serverMessage : super.getMessage();
        String typeSuffix = exceptionType >= 0 ? "\nException type: " + exceptionType : "";
        return message + typeSuffix;
    }
}
