package common;

import contexts.ExecutionContext;

/** The last resort for an exception that no handler took. */
public final class FallbackHandler {

    public static void handle(ExecutionContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
