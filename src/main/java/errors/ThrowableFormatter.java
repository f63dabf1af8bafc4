/*
 * Renders a Throwable as stack-trace text through StackTraceFilter. convert casts its argument, so
 * any non-Throwable object throws ClassCastException.
 */
package errors;

import stacktrace.StackTraceFilter;

public class ThrowableFormatter implements ErrorFormatter {

    @Override
    public String convert(Object object) {
        return toMessage((Throwable) object);
    }

    public String toMessage(Throwable throwable) {
        return StackTraceFilter.toStackTraceString(throwable);
    }
}
