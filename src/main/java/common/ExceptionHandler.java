package common;

import contexts.ExecutionContext;

/** Handles an exception that the work of a context did not catch. */
public interface ExceptionHandler {

    void handleException(ExecutionContext context, Throwable exception);

    final class Key implements ExecutionContext.Key<ExceptionHandler> {
        public static final Key INSTANCE = new Key();
    }
}
