/*
 * Replaces the process-wide default uncaught exception handler once. It then passes every uncaught
 * throwable, except a QuitCockroachException, to the given handler.
 */
package com.fennera.fa.base.utils.crash;

/**
 * 接管线程中未捕获的异常，交给ExceptionHandler处理，不让应用退出
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static boolean installed = false;

    private Cockroach() {
    }

    public static synchronized void install(final ExceptionHandler exceptionHandler) {
        // Later calls are ignored, even when they pass a different handler.
        if (installed) {
            return;
        }
        installed = true;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // With a null handler, or for a QuitCockroachException, the throwable is not
                // passed anywhere.
                if (exceptionHandler != null && !(e instanceof QuitCockroachException)) {
                    exceptionHandler.handlerException(t, e);
                }
            }
        });
    }
}
