/*
 * Installs one process-wide RxJava error handler that receives errors no subscriber could take. It
 * unwraps the cause, drops I/O and interrupt errors, leaves a breadcrumb for every other error,
 * and passes null-pointer, illegal-argument and illegal-state errors to the current thread's
 * uncaught-exception handler. Everything else is written to a crash file and logged. install is
 * guarded so that repeated calls, such as from each API client's constructor, register the handler
 * only once.
 */
package com.dravelio.ring.common.network;

import com.dravelio.frame.dependency.xlog.CrashBreadcrumbs;
import com.dravelio.frame.dependency.xlog.CrashFileRecorder;

import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;

import logging.AppLogger;

/**
 * 全局 RxJava 错误处理器：忽略 IO 与中断异常，记录其余未投递的异常；
 * 空指针、非法参数与非法状态异常交给当前线程的未捕获异常处理器。
 */
public class RxErrorHandler {

    /**
     * volatile so the unlocked fast-path check in install sees a true value written by another
     * thread after the handler was set.
     */
    private static volatile boolean initialized;

    private RxErrorHandler() {
    }

    static String describeThrowable(Throwable throwable) {
        return safeMessage(throwable);
    }

    /**
     * Maps a null message to an empty string, so an IllegalStateException without a message gives
     * the breadcrumb text "IllegalStateException: ".
     */
    private static String safeMessage(Throwable throwable) {
        final String message = throwable.getMessage();
        return message != null ? message : "";
    }

    public static void install() {
        // Fast path with no locking; the check repeats inside the lock because two threads can
        // both pass this first test before either sets the flag.
        if (initialized) {
            return;
        }
        synchronized (RxErrorHandler.class) {
            if (initialized) {
                return;
            }
            // This replaces any error handler registered earlier on RxJavaPlugins.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new io.reactivex.functions.Consumer<Throwable>() {
                public void handleError(Throwable throwable) {
                    // RxJava wraps undeliverable errors, so the wrapped cause is examined; a
                    // wrapper whose cause is null is examined as itself.
                    final Throwable cause = throwable instanceof UndeliverableException
                            && throwable.getCause() != null
                            ? throwable.getCause()
                            : throwable;
                    // For example, an UndeliverableException wrapping a SocketTimeoutException,
                    // which is an IOException, ends here with no breadcrumb, crash file or log.
                    if (cause instanceof IOException || cause instanceof InterruptedException) {
                        return;
                    }
                    CrashBreadcrumbs.leave(
                            "RxError",
                            cause.getClass().getSimpleName() + ": " + describeThrowable(cause)
                    );
                    final boolean runtimeFailure =
                            cause instanceof NullPointerException
                                    || cause instanceof IllegalArgumentException
                                    || cause instanceof IllegalStateException;
                    if (runtimeFailure) {
                        final Thread handlerOwner = Thread.currentThread();
                        // A thread with no handler of its own returns its thread group, so this is
                        // null only for a thread that has terminated; in that case the crash file
                        // is the fallback.
                        final Thread.UncaughtExceptionHandler handler = handlerOwner.getUncaughtExceptionHandler();
                        if (handler != null) {
                            handler.uncaughtException(handlerOwner, cause);
                            return;
                        }
                        CrashFileRecorder.write("rx", handlerOwner, cause);
                        return;
                    }
                    // Every remaining type is recorded and logged but not rethrown, so the app
                    // keeps running.
                    CrashFileRecorder.write("rx", Thread.currentThread(), cause);
                    AppLogger.log("Undeliverable exception: " + cause);
                }

                @Override
                public void accept(Throwable o) {
                    // The Consumer contract calls accept, which hands off to handleError so the
                    // early returns above stay in one method.
                    handleError(o);
                }
            });
            initialized = true;
        }
    }
}
