/*
 * Writes errors to AppLogger with a "privacy: " prefix.
 */
package app.export;

import logging.AppLogger;

public final class PrivacyErrorLogger implements ErrorSink {
    @Override
    public void error(String message, Throwable throwable) {
        if (throwable == null) {
            AppLogger.e("privacy: " + message);
            return;
        }
        // Only the exception's simple class name is logged, never its message or stack trace, so
        // exception text stays out of the log.
        AppLogger.e("privacy: " + message + ", type=" + throwable.getClass().getSimpleName());
    }
}
