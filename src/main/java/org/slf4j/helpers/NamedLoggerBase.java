/*
 * Abstract SLF4J Logger whose only state is a name. Apart from getName, its concrete methods
 * forward to the Logger interface's default implementations. readResolve swaps a deserialized
 * instance for a factory logger.
 */
package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.slf4j.Marker;
import org.slf4j.event.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.spi.LoggingEventBuilder;

/**
 * Base for loggers known only by name. Subclasses supply every per-level logging method and
 * enabled check. The fluent at* builders, the Level-based check and the builder factory all use
 * the defaults of Logger.
 */
abstract class NamedLoggerBase implements Logger, Serializable {

    /**
     * Fixed so that the serialized form stays compatible across recompilations; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * Set by subclasses, since this class has no setter. It is serialized with the object and is
     * the only state readResolve uses.
     */
    protected String name;

    /**
     * Logger.super calls the interface default. That default returns a builder from
     * makeLoggingEventBuilder when isDebugEnabled is true, and a no-op builder otherwise, so a
     * disabled level builds no event.
     */
    public LoggingEventBuilder atDebug() {
        return Logger.super.atDebug();
    }

    public LoggingEventBuilder atError() {
        return Logger.super.atError();
    }

    public LoggingEventBuilder atInfo() {
        return Logger.super.atInfo();
    }

    /**
     * The default checks isEnabledForLevel, which maps the Level onto the matching is*Enabled
     * method, so subclasses control this only through those checks.
     */
    public LoggingEventBuilder atLevel(Level level) {
        return Logger.super.atLevel(level);
    }

    public LoggingEventBuilder atTrace() {
        return Logger.super.atTrace();
    }

    public LoggingEventBuilder atWarn() {
        return Logger.super.atWarn();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isEnabledForLevel(Level level) {
        return Logger.super.isEnabledForLevel(level);
    }

    @Override
    public LoggingEventBuilder makeLoggingEventBuilder(Level level) {
        return Logger.super.makeLoggingEventBuilder(level);
    }

    /**
     * From here down the methods are redeclared abstract: ten overloads for each of the five
     * levels, plus a plain and a Marker enabled check per level, sixty in all. None of them can
     * fall back to an interface default.
     */
    @Override
    public abstract void debug(String msg);

    @Override
    public abstract void debug(String s, Object o);

    @Override
    public abstract void debug(String s, Object o, Object o1);

    public abstract void debug(String s, Throwable throwable);

    public abstract void debug(String s, Object... objects);

    public abstract void debug(Marker marker, String s);

    public abstract void debug(Marker marker, String s, Object o);

    public abstract void debug(Marker marker, String s, Object o, Object o1);

    public abstract void debug(Marker marker, String s, Throwable throwable);

    public abstract void debug(Marker marker, String s, Object... objects);

    @Override
    public abstract void error(String msg);

    @Override
    public abstract void error(String s, Object o);

    @Override
    public abstract void error(String s, Object o, Object o1);

    @Override
    public abstract void error(String s, Throwable throwable);

    public abstract void error(String s, Object... objects);

    public abstract void error(Marker marker, String s);

    public abstract void error(Marker marker, String s, Object o);

    public abstract void error(Marker marker, String s, Object o, Object o1);

    public abstract void error(Marker marker, String s, Throwable throwable);

    public abstract void error(Marker marker, String s, Object... objects);

    @Override
    public abstract void info(String msg);

    @Override
    public abstract void info(String s, Object o);

    @Override
    public abstract void info(String s, Object o, Object o1);

    public abstract void info(String s, Throwable throwable);

    public abstract void info(String s, Object... objects);

    public abstract void info(Marker marker, String s);

    public abstract void info(Marker marker, String s, Object o);

    public abstract void info(Marker marker, String s, Object o, Object o1);

    public abstract void info(Marker marker, String s, Throwable throwable);

    public abstract void info(Marker marker, String s, Object... objects);

    /**
     * These checks feed isEnabledForLevel and so every at* builder above. Returning false from one
     * turns that level's builders into no-ops.
     */
    @Override
    public abstract boolean isDebugEnabled();

    public abstract boolean isDebugEnabled(Marker marker);

    @Override
    public abstract boolean isErrorEnabled();

    public abstract boolean isErrorEnabled(Marker marker);

    @Override
    public abstract boolean isInfoEnabled();

    public abstract boolean isInfoEnabled(Marker marker);

    @Override
    public abstract boolean isTraceEnabled();

    public abstract boolean isTraceEnabled(Marker marker);

    @Override
    public abstract boolean isWarnEnabled();

    public abstract boolean isWarnEnabled(Marker marker);

    @Override
    public abstract void trace(String msg);

    @Override
    public abstract void trace(String s, Object o);

    @Override
    public abstract void trace(String s, Object o, Object o1);

    public abstract void trace(String s, Throwable throwable);

    public abstract void trace(String s, Object... objects);

    public abstract void trace(Marker marker, String s);

    public abstract void trace(Marker marker, String s, Object o);

    public abstract void trace(Marker marker, String s, Object o, Object o1);

    public abstract void trace(Marker marker, String s, Throwable throwable);

    public abstract void trace(Marker marker, String s, Object... objects);

    @Override
    public abstract void warn(String msg);

    @Override
    public abstract void warn(String s, Object o);

    @Override
    public abstract void warn(String s, Object o, Object o1);

    public abstract void warn(String s, Throwable throwable);

    public abstract void warn(String s, Object... objects);

    public abstract void warn(Marker marker, String s);

    public abstract void warn(Marker marker, String s, Object o);

    public abstract void warn(Marker marker, String s, Object o, Object o1);

    public abstract void warn(Marker marker, String s, Throwable throwable);

    public abstract void warn(Marker marker, String s, Object... objects);

    /**
     * Java serialization calls this after reading the object and uses the returned value in place
     * of the instance it read. getName supplies the stored name, so the name must be set for the
     * lookup to find the same logger.
     */
    protected Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }
}
