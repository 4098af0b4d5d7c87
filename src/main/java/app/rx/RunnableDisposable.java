/*
 * Disposable that runs a stored Runnable at most once. dispose() atomically swaps the Runnable for
 * null and runs it only if it received a non-null value, so repeated or concurrent calls run it
 * once.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {

    @Override
    public final void dispose() {
        if (get() != null) {
            Runnable action = getAndSet(null);
            if (action != null) {
                action.run();
            }
        }
    }

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }

    public RunnableDisposable(Runnable value) {
        super(value);
    }
}
