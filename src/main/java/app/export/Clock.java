/*
 * Puts reading the current time in milliseconds behind a replaceable interface.
 */
package app.export;

public interface Clock {
    long currentTimeMillis();
}
