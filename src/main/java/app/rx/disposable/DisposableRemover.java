package app.rx.disposable;

import app.rx.Disposable;

/**
 * CompositeDisposable returns false once it has been disposed.
 */
public interface DisposableRemover {

    /**
     * Removes the {@link Disposable} from this container without disposing it.
     *
     * @param reference
     *            the disposable to remove, not null
     * @return {@code true} if the operation succeeded
     */
    boolean remove(Disposable reference);

}
