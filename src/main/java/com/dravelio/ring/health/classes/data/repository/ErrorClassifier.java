/*
 * Reduces a failure to a short diagnostic string such as "category=TIMEOUT,
 * cause=SocketTimeoutException". describeError first follows getCause() past wrappers that
 * classify as UNKNOWN. It then classifies the throwable it stopped on, names its class and, for
 * Retrofit HTTP errors, appends the status code.
 */
package com.dravelio.ring.health.classes.data.repository;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

public final class ErrorClassifier {

    private ErrorClassifier() {
    }

    /**
     * The first match wins, so order matters. SocketTimeoutException extends
     * InterruptedIOException, so it is checked before IO_INTERRUPTED or timeouts would be reported
     * as interruptions, and CancellationException extends IllegalStateException, so it is checked
     * before INVALID_RESPONSE.
     */
    private static String classifyError(Throwable throwable) {
        if (throwable instanceof UnknownHostException) {
            return "DNS";
        }
        if (throwable instanceof SocketTimeoutException) {
            return "TIMEOUT";
        }
        if (throwable instanceof SSLException) {
            return "TLS";
        }
        if (throwable instanceof ConnectException) {
            return "CONNECTION";
        }
        if (throwable instanceof HttpException) {
            return "HTTP";
        }
        if (throwable instanceof JsonParseException || throwable instanceof JsonIOException) {
            return "PARSING";
        }
        if (throwable instanceof CancellationException) {
            return "CANCELLED";
        }
        // Also catches the IllegalStateException that ClassTypeListMapper throws for a rejected
        // response.
        if (throwable instanceof IllegalStateException) {
            return "INVALID_RESPONSE";
        }
        if (throwable instanceof InterruptedIOException) {
            return "IO_INTERRUPTED";
        }
        return "UNKNOWN";
    }

    // Walks the cause chain (at most 8 levels) until a known category is found.
    private static Throwable unwrapRootCause(Throwable throwable) {
        Throwable current = throwable;
        int depth = 0;
        // A RuntimeException wrapping a ConnectException moves one level down and yields
        // "category=CONNECTION, cause=ConnectException". If nothing matches within the limit, the
        // deepest throwable reached is reported as UNKNOWN.
        while (depth < 8 && "UNKNOWN".equals(classifyError(current))) {
            Throwable cause = current.getCause();
            // Stops at the end of the chain, and also when a throwable reports itself as its own
            // cause, which would otherwise loop on the same object.
            if (cause == null || cause == current) {
                break;
            }
            current = cause;
            depth++;
        }
        return current;
    }

    public static String describeError(Throwable throwable) {
        Throwable root = unwrapRootCause(throwable);
        StringBuilder builder = new StringBuilder();
        builder.append("category=").append(classifyError(root));
        builder.append(", cause=").append(root.getClass().getSimpleName());
        if (root instanceof HttpException) {
            // For an HTTP 404 the result ends with ", httpStatus=404".
            builder.append(", httpStatus=").append(((HttpException) root).code());
        }
        return builder.toString();
    }
}
