/*
 * Holds one Disposable in an AtomicReference; dispose delegates to DisposableHelper on it.
 */
package app.rx.disposable;

import app.rx.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
