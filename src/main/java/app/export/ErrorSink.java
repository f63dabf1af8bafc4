/*
 * Receives an error message together with its cause for reporting.
 */
package app.export;

public interface ErrorSink {
    void error(String message, Throwable throwable);
}
