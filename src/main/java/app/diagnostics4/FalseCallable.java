/*
 * A Callable that always returns Boolean.FALSE, for callers that need a fixed negative result.
 */
package app.diagnostics4;

import java.util.concurrent.Callable;

public final class FalseCallable implements Callable {
    @Override
    public final Object call() {
        return Boolean.FALSE;
    }
}
