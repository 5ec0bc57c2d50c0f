/*
 * Turns a failed asynchronous or network operation into one exception that carries the response
 * status, the raw body, a parsed ServerError and flags for offline, timeout and certificate
 * failures. The String constructor keeps the text as the body and tries to read it as ServerError
 * JSON. The Exception constructor first delegates to it with the message and stack trace, then
 * refines the fields from the cause. It either copies them from another AsyncOperationException or
 * reads the Volley error's SSL cause and network response. getMessage joins the status, the base
 * message, the body and the type into one report.
 */
package com.jaltetec.didgah.common.async;

import android.util.Log;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

import app.network.AuthSession;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import json.GsonParser;

public final class AsyncOperationException extends Exception
{
    public boolean isNotConnected;
    /**
     * True only when the wrapped exception is a Volley TimeoutError.
     */
    public boolean isConnectionError;
    public boolean isCertificateError;
    public String responseBody;
    // Status code of the network response
    public int errorCode;
    /**
     * Stays null whenever the body cannot be parsed as ServerError JSON.
     */
    public ServerError serverError;
    /**
     * Set only for a Volley error whose cause is an SSL or certificate exception.
     */
    public String certificateErrorMessage;
    /**
     * The exception-wrapping constructor passes -1, which getMessage leaves out of the report.
     */
    public final int exceptionType;

    public AsyncOperationException(String throwableString, int exceptionType)
    {
        super(throwableString);
        this.responseBody = throwableString;

        this.exceptionType = exceptionType;

        // Any parse failure is swallowed, so a plain-text body just leaves serverError null.
        try
        {
            final GsonParser gson = new GsonParser();
            this.serverError = gson.fromJson(ServerError.class, responseBody);
        }
        catch (Exception ex)
        {
        }
    }

    public AsyncOperationException(Exception ex)
    {
        // Until it is replaced below, responseBody holds this message-plus-stack-trace text.
        this(ex.getMessage() + "\n" + Log.getStackTraceString(ex), -1);

        this.isConnectionError = ex instanceof TimeoutError;

        // exceptionType stays -1 here and is not taken from the wrapped exception.
        if (ex instanceof AsyncOperationException)
        {
            final AsyncOperationException exception = (AsyncOperationException) ex;
            this.isNotConnected = exception.isNotConnected;
            this.responseBody = exception.responseBody;
            this.errorCode = exception.errorCode;
            this.serverError = exception.serverError;
            this.isCertificateError = exception.isCertificateError;
        }
        else if (ex instanceof VolleyError)
        {
            final Throwable cause = ex.getCause();
            // Both the current and the legacy javax certificate exception types count as
            // certificate errors.
            if (cause instanceof SSLException ||
                    cause instanceof CertificateException ||
                    cause instanceof javax.security.cert.CertificateException ||
                    cause instanceof CertPathValidatorException)
            {
                this.isCertificateError = true;

                this.certificateErrorMessage = cause.getMessage();
                if (this.certificateErrorMessage != null)
                {
                    try
                    {
                        // Keep only the readable part after the first colon
                        final int index = this.certificateErrorMessage.indexOf(":");
                        if (index >= 0)
                        {
                            this.certificateErrorMessage = this.certificateErrorMessage.substring(index + 1).trim();
                        }
                    }
                    catch (Exception ignore)
                    {
                    }
                }
            }

            final NetworkResponse response = ((VolleyError) ex).networkResponse;
            if (response != null)
            {
                this.errorCode = response.statusCode;

                // The offline status keeps its message-based body and skips decoding the response
                // data.
                if (this.errorCode == AuthSession.NO_INTERNET_RESPONSE_CODE)
                {
                    this.isNotConnected = true;
                }
                else
                {
                    try
                    {
                        // The body is decoded as UTF-8; if the response has no data, the resulting
                        // exception is caught and the earlier body stays.
                        this.responseBody = new String(response.data, 0, response.data.length, StandardCharsets.UTF_8);

                        final GsonParser gson = new GsonParser();
                        this.serverError = gson.fromJson(ServerError.class, responseBody);
                    }
                    catch (Throwable t) { }
                }
            }
        }
    }

    // Not supported: always fails
    public AsyncOperationException()
    {
        super();
        throw null;
    }

    @Override
    public final String getMessage()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("Error Code: ");
        sb.append(errorCode);
        sb.append("\n");
        // With status 404, base message "m", body "b" and type -1, the report is "Error Code:
        // 404\nm\nb". When the body was never replaced it equals the base message, so that text
        // appears twice.
        sb.append(responseBody != null ? super.getMessage() + "\n" + responseBody : super.getMessage());
        sb.append(exceptionType < 0 ? "" : "\nException type: " + exceptionType);
        return sb.toString();
    }

    /**
     * Gson fills these fields by matching JSON keys to field names; returnValue takes whatever
     * JSON shape the server sends.
     */
    public static class ServerError implements Serializable
    {
        public int type;
        public int referenceCode;
        public Object returnValue;
        public String referenceSoftwareGuid;
    }
}
